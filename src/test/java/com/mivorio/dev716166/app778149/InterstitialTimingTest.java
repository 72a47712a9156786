/*
 * Exercises InterstitialHelperBase.showOrRun through a stub whose adReady answers showAd,
 * canShowAd and isLoaded, and whose mode is fixed; runs counts how often the action ran. Later
 * onAdFinished and onAdFailed calls check that each timing runs its action at most once.
 */
package com.mivorio.dev716166.app778149;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

/** When showOrRun runs its action, for each timing, with an ad that can show and without. */
public class InterstitialTimingTest {
    private static final class Helper extends InterstitialHelperBase {
        final int mode;
        final boolean adReady;

        Helper(int mode, boolean adReady) {
            this.mode = mode;
            this.adReady = adReady;
        }

        @Override
        protected boolean showAd(Activity activity) {
            return adReady;
        }

        @Override
        protected boolean canShowAd() {
            // The base's canShow can still veto a ready ad, as the last test does.
            return canShow && adReady;
        }

        @Override
        protected int getAdMode() {
            return mode;
        }

        @Override
        protected void loadAd() {
        }

        @Override
        protected boolean isLoaded() {
            return adReady;
        }
    }

    /**
     * JUnit builds a new test instance for each test method, so runs starts at 0; the loops reset
     * it for each mode.
     */
    private int runs;

    private final Runnable action = new Runnable() {
        @Override
        public void run() {
            runs++;
        }
    };

    @Test
    public void runFirstAndRunAfterShowRunAtOnceAndOnlyOnce() {
        for (int mode : new int[] {ActionTiming.RUN_FIRST, ActionTiming.RUN_AFTER_SHOW}) {
            runs = 0;
            Helper helper = new Helper(mode, true);
            // True reports an ad, yet these timings run the action immediately.
            assertTrue(helper.showOrRun(action));
            assertEquals(1, runs);
            // Neither end event runs the action again.
            helper.onAdFinished();
            helper.onAdFailed();
            assertEquals(1, runs);
        }
    }

    @Test
    public void runOnFinishWaitsForTheEndAndNotForAFailure() {
        Helper helper = new Helper(ActionTiming.RUN_ON_FINISH, true);
        assertTrue(helper.showOrRun(action));
        assertEquals(0, runs);
        helper.onAdFailed();
        // For this timing, a failure does not count as the end.
        assertEquals(0, runs);
        helper.onAdFinished();
        // The second finish finds nothing pending.
        helper.onAdFinished();
        assertEquals(1, runs);
    }

    @Test
    public void runOnFinishOrFailRunsOnAFailure() {
        Helper helper = new Helper(ActionTiming.RUN_ON_FINISH_OR_FAIL, true);
        helper.showOrRun(action);
        assertEquals(0, runs);
        // The failure runs the action; the finish after it does not.
        helper.onAdFailed();
        helper.onAdFinished();
        assertEquals(1, runs);
    }

    @Test
    public void withoutAnAdEveryTimingRunsAtOnce() {
        for (int mode : new int[] {ActionTiming.RUN_ON_FINISH, ActionTiming.RUN_ON_FINISH_OR_FAIL}) {
            runs = 0;
            // With no ready ad, showOrRun returns false and runs the action at once, even for
            // timings that would otherwise wait.
            assertFalse(new Helper(mode, false).showOrRun(action));
            assertEquals(1, runs);
        }
        Helper cannotShow = new Helper(ActionTiming.RUN_ON_FINISH, true);
        // A ready ad with canShow switched off behaves as no ad.
        cannotShow.canShow = false;
        runs = 0;
        assertFalse(cannotShow.showOrRun(action));
        assertEquals(1, runs);
    }
}
