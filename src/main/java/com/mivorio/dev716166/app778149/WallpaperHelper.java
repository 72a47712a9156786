/*
 * Fallback to the wallpaper picker: isFallbackAvailable checks, through the application context,
 * that some activity handles ACTION_SET_WALLPAPER, and runFallback starts it, so the check must
 * come first.
 */
package com.mivorio.dev716166.app778149;

import android.app.Activity;
import android.content.Intent;

/** The system wallpaper picker, for when the "set as" chooser cannot start. */
final class WallpaperHelper {
    private WallpaperHelper() {
    }

    static boolean useChooser() {
        return false;
    }

    static boolean isFallbackAvailable() {
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        // Needs MivorioApplication.onCreate to have run.
        return picker.resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    static void runFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
