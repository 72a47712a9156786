/*
 * Interstitial backed by a single slot: loaded means the slot is available, and showing is left to
 * the slot. A failed show is reported through onAdFailed, so an action waiting under
 * RUN_ON_FINISH_OR_FAIL still runs.
 */
package com.mivorio.dev716166.app778149;

import android.app.Activity;

/** The app's interstitial, over its interstitial ad slot. */
class InterstitialHelper extends InterstitialHelperBase {
    private final AdSlot slot = new NullInterstitialAd();

    @Override
    protected boolean showAd(Activity activity) {
        if (slot.show(activity, null, 0)) {
            return true;
        }
        onAdFailed();
        return false;
    }

    @Override
    protected boolean canShowAd() {
        // Needs both the base's canShow switch and a loaded slot.
        return canShow && isLoaded();
    }

    @Override
    protected int getAdMode() {
        return ActionTiming.RUN_ON_FINISH_OR_FAIL;
    }

    @Override
    protected void loadAd() {
        // The slot has no ad to fetch; its availability is its loaded state.
    }

    @Override
    protected boolean isLoaded() {
        return slot.isAvailable();
    }
}
