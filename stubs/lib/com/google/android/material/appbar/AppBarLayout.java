// Stand-in for com.google.android.material.appbar.AppBarLayout (Material Components): a vertical app bar that reports its scroll offset.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The collapsing toolbar children scroll away (XML can set no scroll flags here, so they count as
 * scroll|exitUntilCollapsed); the list below collapses and expands the bar through setExpanded, in
 * place of CoordinatorLayout's behavior. The offset is kept as a negative top margin. Listeners
 * hear the offset on each layout, as the library's behavior tells them on laying the bar out.
 */
public class AppBarLayout extends LinearLayout {

    public interface BaseOnOffsetChangedListener<T extends AppBarLayout> {
        void onOffsetChanged(T appBarLayout, int verticalOffset);
    }

    public interface OnOffsetChangedListener extends BaseOnOffsetChangedListener<AppBarLayout> {
        @Override
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    private final List<OnOffsetChangedListener> mListeners = new ArrayList<>();
    private int mOffset;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** The height that can scroll away: the collapsing toolbar children. */
    public final int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CollapsingToolbarLayout) {
                range += getChildAt(i).getHeight();
            }
        }
        return range;
    }

    /**
     * The bar jumps to the new offset at once, while the library animates it once the bar is laid
     * out; nothing changes here when the layout params carry no margins.
     */
    public void setExpanded(boolean expanded) {
        int offset = expanded ? 0 : -getTotalScrollRange();
        if (offset != mOffset && getLayoutParams() instanceof MarginLayoutParams) {
            mOffset = offset;
            ((MarginLayoutParams) getLayoutParams()).topMargin = offset;
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (OnOffsetChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onOffsetChanged(this, mOffset);
        }
    }
}
