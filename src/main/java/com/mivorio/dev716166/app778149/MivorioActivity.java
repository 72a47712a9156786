/*
 * Sets each screen's theme before the framework builds it, and fills in layout, title and page
 * tracking through initializeActivity. It also answers the two ad switches that AdLoader reads,
 * and the end of the task's root activity closes the analytics session.
 */
package com.mivorio.dev716166.app778149;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** Base of the app's screens: theme, layout, title, page view tracking and the ad switches. */
public abstract class MivorioActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the theme is in place when the window's views are built.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The session lasts as long as the task: it ends when the task's root activity finishes.
        if (isFinishing() && isTaskRoot()) {
            Analytics.endSession();
        }
    }

    /**
     * Default theme; subclasses override it.
     */
    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void initializeActivity() {
        // The layout comes first, so the title and tracking apply to a built screen.
        setMainLayout();
        setTitle(getActivityTitle());
        Analytics.trackPageView(getScreenName());
    }

    protected abstract boolean shouldShowAds();

    protected abstract boolean showAds();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract void setMainLayout();

    public abstract String[] getPageClassNames();

    public static class AdHelper {
        /** The ad network "none" turns ads off. */
        public boolean shouldShow(Activity activity, String adNetwork) {
            // Any other value, null included, means ads may show.
            return !"none".equals(adNetwork);
        }
    }
}
