/*
 * Detects whether the target player app is installed by asking the package manager for its package
 * info. The result is either a package name that can go into intents, or null.
 */
package poweramp;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Finds the music player that the presets are made for.
 */
public final class PlayerPackageHelper {

    public static final String PLAYER_PACKAGE = "com.maxmpz.audioplayer";

    /**
     * The player's package name when that package is installed, else null.
     */
    public static String getPlayerPackageName(Context context) {
        try {
            // Only the lookup matters here; the returned info is discarded and a missing package
            // surfaces as the caught exception.
            context.getPackageManager().getPackageInfo(PLAYER_PACKAGE, 0);
            return PLAYER_PACKAGE;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
