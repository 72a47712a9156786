/*
 * Contract each ad kind fills for AdLoader, which asks isAvailable and canShow, compares
 * getPriority, then calls show.
 */
package com.mivorio.dev716166.app778149;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** One ad placement of one kind; AdLoader shows the available slot of highest priority. */
public abstract class AdSlot {
    protected abstract boolean isAvailable();

    protected abstract boolean canShow(Activity activity, View afterView);

    /**
     * Returns whether the ad was shown.
     */
    public abstract boolean show(Activity activity, ViewGroup layout, int alignToViewRule);

    protected abstract int getPriority();
}
