// Stand-in for com.google.android.material.appbar.CollapsingToolbarLayout (Material Components): the collapsing part of an app bar.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Children are stacked as in a FrameLayout; no title is drawn here, enabled or not. */
public class CollapsingToolbarLayout extends FrameLayout {

    private boolean mCollapsingTitleEnabled = true;

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleEnabled(boolean enabled) {
        mCollapsingTitleEnabled = enabled;
    }
}
