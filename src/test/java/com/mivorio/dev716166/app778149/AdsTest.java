/*
 * Checks that neither the index nor the viewer places an ad: the AdHelper switch, the empty
 * contentAdLayout on both screens, and the absence of banner events in the analytics log.
 */
package com.mivorio.dev716166.app778149;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void theAppsSettingsAndSlotsAddNoAdView() {
        MivorioActivity.AdHelper helper = new MivorioActivity.AdHelper();
        Gallery143942 index = Robolectric.buildActivity(Gallery143942.class).setup().get();
        // Only the exact string none turns ads off.
        assertFalse(helper.shouldShow(index, "none"));
        assertTrue(helper.shouldShow(index, "banner"));

        Gallery143942_Content viewer = PhotoViewerTest.viewer(PhotoViewerTest.viewerIntent(0)).get();
        for (MivorioActivity screen : new MivorioActivity[] {index, viewer}) {
            assertEquals(0, ((ViewGroup) screen.findViewById(R.id.contentAdLayout)).getChildCount());
        }
        // loadBanner tracks an impression only after a slot shows, so any banner_ad event would
        // mean a banner was shown.
        for (String message : TestSupport.analyticsLog()) {
            assertFalse(message.startsWith("event banner_ad"));
        }
    }
}
