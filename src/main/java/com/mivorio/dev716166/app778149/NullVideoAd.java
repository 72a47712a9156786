/*
 * Gives the video ad slot a no-op implementation whose checks and show call always fail and whose
 * priority stays fixed at zero.
 */
package com.mivorio.dev716166.app778149;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A video ad slot that is never available and never shows anything.
 */
public final class NullVideoAd extends AdSlot {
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
        // Returns false immediately, performing no work on the activity or layout.
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }
}
