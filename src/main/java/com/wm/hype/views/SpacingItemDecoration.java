/*
 * Adds a fixed bottom inset to every item, the last one included, and sets no other side.
 */
package com.wm.hype.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given gap, in pixels, below each item of a list.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The value is used as pixels; ItemSpacingDecoration passes a dp value already converted.
        outRect.bottom = spacing;
    }
}
