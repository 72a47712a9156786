/*
 * Values for getAdMode in InterstitialHelperBase subclasses, each naming the point at which
 * showOrRun's action runs; InterstitialTimingTest checks all four.
 */
package com.mivorio.dev716166.app778149;

/** When InterstitialHelperBase runs the action that an interstitial ad comes before. */
public final class ActionTiming {
    /** Before the ad. */
    public static final int RUN_FIRST = 0;
    /** As soon as the ad is shown. */
    public static final int RUN_AFTER_SHOW = 1;
    /** When the ad is finished. */
    public static final int RUN_ON_FINISH = 2;
    /** When the ad is finished or fails. */
    public static final int RUN_ON_FINISH_OR_FAIL = 3;

    /**
     * No instances; the class only holds the constants.
     */
    private ActionTiming() {
    }
}
