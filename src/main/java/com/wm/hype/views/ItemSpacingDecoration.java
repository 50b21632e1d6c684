/*
 * Converts 4dp to pixels with the screen density, cutting off any fraction; a density of 2.625
 * gives 10 px.
 */
package com.wm.hype.views;

import android.content.Context;

/**
 * Leaves a small gap (4dp) below each item of a list.
 */
public class ItemSpacingDecoration extends SpacingItemDecoration {

    public ItemSpacingDecoration(Context context) {
        super((int) (4 * context.getResources().getDisplayMetrics().density));
    }
}
