// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView): stacks items in a vertical or horizontal list.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    final int mOrientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** Reverse layout is not supported here; the flag is accepted and ignored. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientation = orientation;
    }

    /** Columns across the list: 1 here, the span count in a grid. */
    int spanCount() {
        return 1;
    }

    /** Columns the item takes, from 1 to spanCount(). */
    int spanSize(int position) {
        return 1;
    }

    /**
     * Lays the items out in rows of spanCount() columns along the scroll direction; an item that
     * does not fit in what is left of a row starts the next one. Decoration offsets and margins
     * surround each item.
     */
    @Override
    int[] measureAndPlace(RecyclerView parent, int widthSpec, int heightSpec) {
        boolean vertical = mOrientation == VERTICAL;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPadStart = vertical ? parent.getPaddingLeft() : parent.getPaddingTop();
        int crossPadding = vertical ? parent.getPaddingLeft() + parent.getPaddingRight()
                : parent.getPaddingTop() + parent.getPaddingBottom();
        int mainPadStart = vertical ? parent.getPaddingTop() : parent.getPaddingLeft();
        int mainPadding = vertical ? parent.getPaddingTop() + parent.getPaddingBottom()
                : parent.getPaddingLeft() + parent.getPaddingRight();
        int crossSpace = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding);
        int mainSpace = Math.max(0, MeasureSpec.getSize(mainSpec) - mainPadding);
        int spans = spanCount();

        int mainPos = 0;
        int maxCross = 0;
        int rowExtent = 0;
        int spanIndex = 0;
        // Every child is measured and placed, even one far outside the viewport, whereas the
        // library lays out only enough children to fill the visible area.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int span = spanSize(parent.getChildAdapterPosition(child));
            if (spanIndex + span > spans) {
                mainPos += rowExtent;
                rowExtent = 0;
                spanIndex = 0;
            }
            Rect insets = parent.getItemDecorInsets(child);
            int crossInsets = vertical ? insets.left + insets.right + lp.leftMargin + lp.rightMargin
                    : insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            int mainInsets = vertical ? insets.top + insets.bottom + lp.topMargin + lp.bottomMargin
                    : insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int crossLp = vertical ? lp.width : lp.height;
            int mainLp = vertical ? lp.height : lp.width;

            int cellStart = spans == 1 ? 0 : crossSpace * spanIndex / spans;
            int cellEnd = spans == 1 ? crossSpace : crossSpace * (spanIndex + span) / spans;
            int cellParentSpec = spans == 1
                    ? MeasureSpec.makeMeasureSpec(crossSpace, MeasureSpec.getMode(crossSpec))
                    : MeasureSpec.makeMeasureSpec(cellEnd - cellStart, MeasureSpec.EXACTLY);
            int childCrossSpec = ViewGroup.getChildMeasureSpec(cellParentSpec, crossInsets, crossLp);
            int childMainSpec;
            if (mainLp >= 0) {
                childMainSpec = MeasureSpec.makeMeasureSpec(mainLp, MeasureSpec.EXACTLY);
            } else if (mainLp == ViewGroup.LayoutParams.MATCH_PARENT
                    && MeasureSpec.getMode(mainSpec) != MeasureSpec.UNSPECIFIED) {
                childMainSpec = MeasureSpec.makeMeasureSpec(Math.max(0, mainSpace - mainInsets),
                        MeasureSpec.EXACTLY);
            } else {
                childMainSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            if (vertical) {
                child.measure(childCrossSpec, childMainSpec);
            } else {
                child.measure(childMainSpec, childCrossSpec);
            }
            int childCross = vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
            int childMain = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();

            int crossOffset = crossPadStart + cellStart
                    + (vertical ? insets.left + lp.leftMargin : insets.top + lp.topMargin);
            int mainOffset = mainPadStart + mainPos
                    + (vertical ? insets.top + lp.topMargin : insets.left + lp.leftMargin);
            lp.mLeft = vertical ? crossOffset : mainOffset;
            lp.mTop = vertical ? mainOffset : crossOffset;

            rowExtent = Math.max(rowExtent, childMain + mainInsets);
            maxCross = Math.max(maxCross, cellStart + childCross + crossInsets);
            spanIndex += span;
        }
        mainPos += rowExtent;
        int crossSize = (spans == 1 ? maxCross : Math.max(maxCross, crossSpace)) + crossPadding;
        int mainSize = mainPos + mainPadding;
        return vertical ? new int[] {crossSize, mainSize} : new int[] {mainSize, crossSize};
    }
}
