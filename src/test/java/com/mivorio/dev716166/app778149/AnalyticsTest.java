/*
 * Checks the analytics session through the log that TestSupport collects: what the application's
 * start writes, and what a page view adds. It also checks that only the task root's finish ends
 * the session, after which every call is dropped.
 */
package com.mivorio.dev716166.app778149;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * The property each logged event carries.
     */
    private static final String PACKAGE = "package_name=com.mivorio.dev716166.app778149";

    @Test
    public void launchStartsTheSessionAndLogsIt() {
        assertTrue(Analytics.isAnalyticsEnabled());
        // Robolectric runs the application's onCreate before the test, which starts the session;
        // these are its lines, in order.
        assertEquals(Arrays.asList(
                "session started for com.mivorio.dev716166.app778149",
                "property " + PACKAGE,
                "event app_launch {" + PACKAGE + "}"), TestSupport.analyticsLog());

        Analytics.trackPageView("");
        assertTrue(TestSupport.analyticsLog().contains("event page_view {" + PACKAGE + "}"));
    }

    @Test
    public void sessionEndsWhenTheTaskRootFinishesAndThenNothingIsLogged() {
        ActivityController<Gallery143942_Content> viewer = PhotoViewerTest.viewer(PhotoViewerTest.viewerIntent(0));
        // Not the root, so onDestroy leaves the session open even though the activity is
        // finishing.
        shadowOf(viewer.get()).setIsTaskRoot(false);
        viewer.get().finish();
        viewer.destroy();
        assertTrue(Analytics.isAnalyticsEnabled());

        ActivityController<Gallery143942> index = Robolectric.buildActivity(Gallery143942.class).setup();
        // finish() before destroy makes isFinishing true in onDestroy, and this activity stays the
        // task root.
        index.get().finish();
        index.destroy();
        assertFalse(Analytics.isAnalyticsEnabled());
        assertTrue(TestSupport.analyticsLog().contains("session ended"));

        int logged = TestSupport.analyticsLog().size();
        Analytics.trackPageView("Photo");
        Analytics.trackBannerImpression();
        // A second endSession adds nothing either.
        Analytics.endSession();
        assertEquals(logged, TestSupport.analyticsLog().size());
    }
}
