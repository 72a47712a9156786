/*
 * Supplies an interstitial ad slot that reports itself unavailable, refuses every show request and
 * reports priority zero, regardless of the activity, view or layout passed.
 */
package com.mivorio.dev716166.app778149;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An interstitial ad slot that is never available and never shows anything.
 */
public final class NullInterstitialAd extends AdSlot {
    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    protected final boolean canShow(Activity activity, View afterView) {
        return false;
    }

    /**
     * Ignores the alignment rule and layout entirely, leaving the screen unchanged.
     */
    @Override
    public final boolean show(Activity activity, ViewGroup layout, int alignToViewRule) {
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }
}
