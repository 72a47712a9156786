/*
 * Turns a dp spacing into pixels once, then gives every item that inset on all four sides.
 */
package com.mivorio.dev716166.app778149;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Puts the same spacing, given in dp, around each grid cell. */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    GridSpacingDecoration(Context context, float dp) {
        // For example, 4 dp at density 2 gives 8 px, rounded to whole pixels.
        spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each side gets the full spacing, so two neighbours end up 2*spacing apart while an outer
        // edge gets 1*spacing.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
