/*
 * Runs a caller's action around an interstitial ad, timed by getAdMode: RUN_FIRST and
 * RUN_AFTER_SHOW run it inside showOrRun, RUN_ON_FINISH waits for onAdFinished, and
 * RUN_ON_FINISH_OR_FAIL also runs it from onAdFailed. Subclasses supply the ad calls and report
 * outcomes through those two final callbacks, each of which also tells AdLoader the interstitial
 * is done. The file also keeps static audio state that a nested broadcast receiver updates.
 */
package com.mivorio.dev716166.app778149;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    private Runnable pendingAction;
    boolean canShow = true;

    abstract protected boolean showAd(Activity activity);
    abstract protected boolean canShowAd();
    abstract protected int getAdMode();
    abstract protected void loadAd();
    abstract protected boolean isLoaded();

    /**
     * Clearing after the run means a later callback finds nothing to run a second time.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected final void onAdFinished() {
        if (getAdMode() == ActionTiming.RUN_ON_FINISH || getAdMode() == ActionTiming.RUN_ON_FINISH_OR_FAIL) {
            runPendingAction();
        }
        AdLoader.onInterstitialDone();
    }

    protected void onAdClosed() {
    }

    protected final void onAdFailed() {
        if (getAdMode() == ActionTiming.RUN_ON_FINISH_OR_FAIL) {
            runPendingAction();
        }
        AdLoader.onInterstitialDone();
    }

    /**
     * Stores the action, then runs it at once whenever canShowAd is false, whatever the mode;
     * returns canShowAd's result.
     */
    public final boolean showOrRun(Runnable action) {
        pendingAction = action;

        if (getAdMode() == ActionTiming.RUN_FIRST) {
            runPendingAction();
            AdLoader.onInterstitialDone();
        }

        boolean adLoaded = canShowAd();

        if (!adLoaded || getAdMode() == ActionTiming.RUN_AFTER_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialDone();
        }

        return adLoaded;
    }

    static AudioItem currentItem;
    static boolean resumeRequested;
    static Context appContext;
    static AudioServiceReceiver serviceReceiver;

    /**
     * Only a Paused state with resumeRequested set changes anything: it stores the intent's item
     * in currentItem and clears the request.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String stateStr = intent.getStringExtra("");
                    AudioPlayer.State state = AudioPlayer.State.valueOf(stateStr);

                    switch (state) {
                        case Paused:
                            if (resumeRequested) {
                                currentItem = intent.getParcelableExtra("");
                                resumeRequested = false;
                            }
                            break;
                    }
                }
            }
        }
    }
}
