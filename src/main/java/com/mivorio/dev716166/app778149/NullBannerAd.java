/*
 * Fills the banner ad slot with a stand-by implementation whose availability and display checks
 * always answer false, whatever arguments arrive.
 */
package com.mivorio.dev716166.app778149;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A banner ad slot that is never available and never shows anything.
 */
public final class NullBannerAd extends AdSlot {
    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    protected final boolean canShow(Activity activity, View afterView) {
        return false;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup layout, int alignToViewRule) {
        // Returns false without touching the layout or activity, so no view is added.
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }
}
