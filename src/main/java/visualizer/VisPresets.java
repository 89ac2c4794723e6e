/*
 * Builds the catalogue of thirteen visualizer presets from parallel arrays, where one index gives
 * a preset's icon, title, clip and package. The constructor removes the entry for the running
 * package, keeping its icon and clip as selectedIcon and selectedRaw, then records for each
 * remaining package whether it is installed. The trimmed lists stay aligned, and getCurrentPackage
 * reads them at the public index.
 */
package visualizer;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import newfree.poweramp.vis.R;

public class VisPresets {

    public final int[] nameIds;
    public final int[] rawIds;
    public final String[] packageNames;

    public final ArrayList<Integer> icons;
    public final ArrayList<Integer> names;
    public final ArrayList<Integer> raws;
    public final ArrayList<String> packages = new ArrayList<>();
    public final HashMap<String, Boolean> installed = new HashMap<>();

    /**
     * Position in the trimmed packages list; getCurrentPackage throws unless it stays within 0 to
     * 11.
     */
    public int index = 0;
    public final int selectedIcon;
    public final int selectedRaw;
    public final String currentPackage;

    @SuppressLint("QueryPermissionsNeeded")
    public VisPresets(PackageManager packageManager, String packageName) {
        // All four arrays must keep the same length and order; moving an entry in only one array
        // pairs an icon with another preset's package.
        int[] iconIds = new int[] {R.drawable.psk, R.drawable.pr_free, R.drawable.pr_spectrum, R.drawable.pr_best, R.drawable.pr_best_ii, R.drawable.pr_best_iii,
                R.drawable.pr_white, R.drawable.pr_ice, R.drawable.pr_fire, R.drawable.pr_nature, R.drawable.pr_modern, R.drawable.pr_club, R.drawable.pr_cloud};
        nameIds = new int[] {R.string.name_psk, R.string.name_free, R.string.name_spectrum, R.string.name_best, R.string.name_best_ii, R.string.name_best_iii,
                R.string.name_white, R.string.name_ice, R.string.name_fire, R.string.name_nature, R.string.name_modern, R.string.name_club, R.string.name_cloud};
        rawIds = new int[] {R.raw.psk, R.raw.free, R.raw.spectrum, R.raw.best, R.raw.best_ii, R.raw.best_iii,
                R.raw.white, R.raw.ice, R.raw.fire, R.raw.nature, R.raw.modern, R.raw.club, R.raw.cloud};
        packageNames = new String[] {"com.powermilk.spectrumkit", "newfree.poweramp.vis", "spectrum.poweramp.vis", "best.poweramp.vis", "best2.poweramp.vis", "extra3.poweramp.vis",
                "white.poweramp.vis", "ice.poweramp.vis", "fire.poweramp.vis", "nature.poweramp.vis", "modern.poweramp.vis", "club.poweramp.vis", "cloud.poweramp.vis"};
        icons = new ArrayList<>();
        names = new ArrayList<>();
        raws = new ArrayList<>();

        for (int i = 0; i < iconIds.length; i++) icons.add(iconIds[i]);
        for (int id : rawIds) raws.add(id);
        for (int id : nameIds) names.add(id);
        packages.addAll(Arrays.asList(packageNames));

        // packageName must be one of packageNames. Otherwise indexOf returns -1 and the get and
        // remove calls throw.
        currentPackage = packageName;
        List<PackageInfo> packList = packageManager.getInstalledPackages(0);
        // Example: for spectrum.poweramp.vis ownIndex is 2, so pr_spectrum and R.raw.spectrum
        // become the selected pair and all lists shrink to twelve, shifting best to index 2.
        int ownIndex = packages.indexOf(packageName);
        selectedIcon = icons.get(ownIndex);
        selectedRaw = raws.get(ownIndex);
        // ownIndex is a primitive int, so this is remove by position, not by value.
        packages.remove(ownIndex);
        icons.remove(ownIndex);
        raws.remove(ownIndex);
        names.remove(ownIndex);

        // Each package starts as false and flips to true on the first name match in the installed
        // list.
        for (String vis : packages) {
            installed.put(vis, false);

            for (PackageInfo packageInfo : packList) {
                if (packageInfo.packageName.equals(vis)) {
                    installed.put(vis, true);
                    break;
                }
            }
        }
    }

    public boolean isDefaultPackage() {
        return currentPackage.equals("newfree.poweramp.vis") || currentPackage.equals("spectrum.poweramp.vis");
    }

    public String getCurrentPackage() {
        return packages.get(index);
    }
}
