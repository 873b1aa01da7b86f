/*
 * Pads every side of each RecyclerView item by one pixel amount, worked out once from dp.
 */
package com.elnorix.BeachesWallpaperG;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing, given in dp, around each item of a RecyclerView.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(Context context, float dp) {
        // Converts dp to pixels: 4 dp at density 2.0 gives 8 px.
        spacing = Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Neighbouring items end up 16 px apart in that example, while items at the edge get 8 px.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
