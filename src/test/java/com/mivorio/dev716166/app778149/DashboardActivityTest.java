/*
 * Drives a minimal dashboard page through Robolectric. It checks the action bar and the page
 * index, the content ad check and its layout, and the options menu's share chooser and up button.
 * Page's static flags configure each run before setup creates the activity.
 */
package com.mivorio.dev716166.app778149;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    /** A dashboard page as the app would declare one, with the index layout's contentAdLayout. */
    public static class Page extends DashboardActivity {
        /**
         * These flags are static because Robolectric constructs the activity itself, so start sets
         * them before building it.
         */
        static boolean hideBar;
        static boolean contentAd;
        /**
         * Counts calls to shouldShowAds, the first half of AdLoader's check.
         */
        int adChecks;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Runs before super.onCreate, so the layout, title and page view are set before
            // DashboardActivity's onCreate runs.
            initializeActivity();
            super.onCreate(savedInstanceState);
        }

        @Override
        protected boolean hasContentAd() {
            return contentAd;
        }

        @Override
        protected boolean hideActionBar() {
            return hideBar;
        }

        @Override
        protected boolean shouldShowAds() {
            adChecks++;
            return true;
        }

        @Override
        protected boolean showAds() {
            return true;
        }

        @Override
        protected String getScreenName() {
            return "Dashboard";
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }

        @Override
        protected void setMainLayout() {
            setContentView(R.layout.photo_index_main);
        }

        @Override
        public String[] getPageClassNames() {
            // Page sits at index 1 here, which is the pageIndex the first test expects.
            return new String[] {"Gallery143942", "DashboardActivityTest$Page"};
        }
    }

    private static Page start(boolean hideBar, boolean contentAd) {
        Page.hideBar = hideBar;
        Page.contentAd = contentAd;
        return Robolectric.buildActivity(Page.class).setup().get();
    }

    @Test
    public void findsItsPageIndexAndLoadsItsContentAd() {
        Page page = start(false, true);
        assertTrue(page.getSupportActionBar().isShowing());
        assertEquals(1, page.pageIndex);
        // One shouldShowAds call for the one content ad, and the layout still gets no child view.
        assertEquals(1, page.adChecks);
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void hidesTheActionBarWithoutLookingForItsIndex() {
        Page page = start(true, false);
        assertFalse(page.getSupportActionBar().isShowing());
        // With the bar hidden, the index stays -1; with contentAd off, shouldShowAds is never
        // called.
        assertEquals(-1, page.pageIndex);
        assertEquals(0, page.adChecks);
    }

    @Test
    public void sharesTheAppAndGoesUpFromTheOptionsMenu() {
        Page page = start(false, false);
        assertTrue(shadowOf(page).getOptionsMenu().findItem(R.id.share).isVisible());
        assertTrue(shadowOf(page).clickMenuItem(R.id.share));
        // TestSupport returns the SEND intent held inside the chooser titled Share using.
        Intent send = TestSupport.startedChooser(page, "Share using");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The app name from app_name, followed by the store link built from the package name.
        assertEquals("Wallpaper Gallery: https://play.google.com/store/apps/details?id=com.mivorio.dev716166.app778149",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // An item other than home is not consumed and leaves the activity open.
        assertFalse(page.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertFalse(page.isFinishing());
        assertTrue(page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(page.isFinishing());
    }
}
