package visualizer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import poweramp.PlayerPackageHelper;

/**
 * The action string comes from VisAdapter's clickActions list. "this" opens the player's visualizer
 * settings, "dud" does nothing, and anything else is taken as a package id for a store page.
 */
public class VisPresetClickListener implements View.OnClickListener {

    public final String action;

    public VisPresetClickListener(String action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        Context ctx = view.getContext();

        while (ctx instanceof ContextWrapper && !(ctx instanceof Activity)) ctx = ((ContextWrapper) ctx).getBaseContext();

        PackageManager pm = ctx.getPackageManager();

        if (action.equals("this")) {
            Intent intent = null;

            if (PlayerPackageHelper.getPlayerPackageName(ctx) != null)
                intent = new Intent(Intent.ACTION_MAIN).setClassName(PlayerPackageHelper.getPlayerPackageName(ctx), "com.maxmpz.audioplayer.preference.SettingsActivity").putExtra("open", "vis")
                        .putExtra("vis_presets_pak", ctx.getPackageName());

            // Falls back to the player's store page when the player package is unknown or nothing
            // resolves the settings intent.
            if (intent == null || pm.queryIntentActivities(intent, 0).size() <= 0)
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.maxmpz.audioplayer"));

            ctx.startActivity(intent);
        } else if (action.equals("dud")) {
            // no action for this entry
        } else {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + action)));
        }
    }
}
