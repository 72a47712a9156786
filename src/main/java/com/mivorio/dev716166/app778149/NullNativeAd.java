/*
 * Stands in for the native ad slot: each of its four overrides returns a constant, false or zero,
 * and reads none of its arguments.
 */
package com.mivorio.dev716166.app778149;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A native ad slot that is never available and never shows anything.
 */
public final class NullNativeAd extends AdSlot {
    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    protected final boolean canShow(Activity activity, View afterView) {
        return false;
    }

    /**
     * Reports failure without adding anything to the given layout.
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
