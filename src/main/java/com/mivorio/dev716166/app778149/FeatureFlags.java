/*
 * Fixed feature switches, plus the plain-text share that recommends the app.
 */
package com.mivorio.dev716166.app778149;

import android.app.Activity;
import android.content.Intent;

/** The app's switches, and its recommendation to share. */
final class FeatureFlags {
    private FeatureFlags() {
    }

    static boolean isWallpaperDisabled() {
        return false;
    }

    /** A chooser around a plain-text message that recommends the app: its name and store link. */
    static Intent createShareIntent(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The link is built from getPackageName, so it follows the installed package id;
        // DashboardActivityTest checks the full text.
        intent.putExtra(Intent.EXTRA_TEXT, appName + ": https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // The chooser takes its title from share_using and wraps the SEND intent as its target.
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
