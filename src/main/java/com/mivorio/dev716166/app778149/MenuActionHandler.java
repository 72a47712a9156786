/*
 * Static helpers for activities: the lookup of the manifest theme and the handling of the up
 * button.
 */
package com.mivorio.dev716166.app778149;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.MenuItem;

final class MenuActionHandler {
    private MenuActionHandler() {
    }

    /** The theme that the manifest gives the activity, or 0 when it gives none. */
    static int resolveThemeResId(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // An activity that the package manager cannot find is treated as having no theme.
            return 0;
        }
    }

    /** Up (home) finishes the activity; other items are left to the caller. */
    static boolean handleItemSelected(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            // True tells the framework the item was consumed; false lets other handlers run.
            return true;
        }
        return false;
    }
}
