/*
 * Pairs a view with the path it asked for. deliver compares that path against the view's tag, so a
 * view retagged for another path never gets the stale image, and clearing the tag ends the wait.
 */
package com.mivorio.dev716166.app778149;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Hands a decoded image to its view, unless the view was rebound to another path meanwhile. */
public final class ThumbnailRequest {
    final ImageView view;
    final String assetPath;

    public ThumbnailRequest(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    void deliver(BitmapDrawable drawable) {
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
