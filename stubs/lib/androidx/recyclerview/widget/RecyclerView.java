// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView): shows an adapter's items as child views.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Every item is bound and kept as a child view, in adapter order (no recycling); the LayoutManager
 * stacks them, and scrollBy moves over them. A notify binds again: holders whose view type is unchanged are
 * bound anew, as recycled holders would be.
 */
public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mItemAnimator = new DefaultItemAnimator();
    final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    final State mState = new State();
    private boolean mBinding;
    private boolean mRebindPending;
    private int mContentWidth, mContentHeight;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mObservers.remove(this);
        }
        removeAllViews();
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mObservers.add(this);
        }
        bindAll();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        bindAll();
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setItemAnimator(ItemAnimator animator) {
        // The animator is only stored and never run, while the library animates added, removed,
        // moved and changed items with it.
        mItemAnimator = animator;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        requestLayout();
        invalidate();
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder.getAdapterPosition();
            }
        }
        // A view that belongs to no holder gives NO_POSITION here, whereas the library throws
        // IllegalArgumentException for a view whose parent is another ViewGroup.
        return NO_POSITION;
    }

    void bindAll() {
        if (mAdapter == null || mLayout == null) {
            return;
        }
        if (mBinding) {
            mRebindPending = true;
            return;
        }
        mBinding = true;
        try {
            do {
                mRebindPending = false;
                rebind();
            } while (mRebindPending);
        } finally {
            mBinding = false;
        }
        requestLayout();
        invalidate();
    }

    void bindItem(int position) {
        if (mAdapter == null || mLayout == null || mBinding) {
            bindAll();
            return;
        }
        if (position < 0 || position >= mHolders.size() || position >= mAdapter.getItemCount()
                || mAdapter.getItemViewType(position) != mHolders.get(position).mItemViewType) {
            bindAll();
            return;
        }
        mBinding = true;
        try {
            mAdapter.bindViewHolder(mHolders.get(position), position);
        } finally {
            mBinding = false;
        }
        if (mRebindPending) {
            bindAll();
        }
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private void rebind() {
        int count = mAdapter.getItemCount();
        mState.mItemCount = count;
        for (int pos = 0; pos < count; pos++) {
            int type = mAdapter.getItemViewType(pos);
            ViewHolder holder = pos < mHolders.size() ? mHolders.get(pos) : null;
            if (holder == null || holder.mItemViewType != type) {
                ViewHolder fresh = mAdapter.createViewHolder(this, type);
                if (holder != null) {
                    removeView(holder.itemView);
                    mHolders.set(pos, fresh);
                } else {
                    mHolders.add(fresh);
                }
                addView(fresh.itemView, pos);
                holder = fresh;
            }
            mAdapter.bindViewHolder(holder, pos);
        }
        while (mHolders.size() > count) {
            removeView(mHolders.remove(mHolders.size() - 1).itemView);
        }
    }

    /** The sum of the decorations' offsets for a child. */
    Rect getItemDecorInsets(View child) {
        Rect insets = new Rect();
        Rect tmp = new Rect();
        for (ItemDecoration decoration : mItemDecorations) {
            tmp.set(0, 0, 0, 0);
            decoration.getItemOffsets(tmp, child, this, mState);
            insets.left += tmp.left;
            insets.top += tmp.top;
            insets.right += tmp.right;
            insets.bottom += tmp.bottom;
        }
        return insets;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        int[] size = mLayout.measureAndPlace(this, widthSpec, heightSpec);
        mContentWidth = size[0];
        mContentHeight = size[1];
        setMeasuredDimension(resolveSize(size[0], widthSpec), resolveSize(size[1], heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.mLeft, lp.mTop, lp.mLeft + child.getMeasuredWidth(),
                    lp.mTop + child.getMeasuredHeight());
        }
    }

    /**
     * A drag over the list. Scrolling down first collapses an app bar beside the list's ancestors,
     * scrolling up at the top expands it, as CoordinatorLayout's scrolling behavior would.
     */
    @Override
    public void scrollBy(int x, int y) {
        for (android.view.ViewParent p = getParent(); y != 0 && p instanceof ViewGroup; p = p.getParent()) {
            for (int i = 0; i < ((ViewGroup) p).getChildCount(); i++) {
                View child = ((ViewGroup) p).getChildAt(i);
                if (child instanceof com.google.android.material.appbar.AppBarLayout && (y > 0 || getScrollY() + y <= 0)) {
                    ((com.google.android.material.appbar.AppBarLayout) child).setExpanded(y < 0);
                }
            }
        }
        // Here the view's own scroll offset moves, clamped to the content, on both axes. The
        // library moves only along an axis the layout manager can scroll, offsets the children
        // rather than itself, and keeps getScrollX and getScrollY at 0.
        scrollTo(Math.max(0, Math.min(getScrollX() + x, mContentWidth - getWidth())),
                Math.max(0, Math.min(getScrollY() + y, mContentHeight - getHeight())));
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // This is always WRAP_CONTENT both ways and needs no layout manager, whereas the library
        // asks the LayoutManager and throws IllegalStateException when none is set.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        int mLeft;
        int mTop;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        final ArrayList<RecyclerView> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when"
                        + " created. Ensure that you are not passing 'true' to the attachToRoot"
                        + " parameter of LayoutInflater.inflate(..., boolean attachToRoot)");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            onBindViewHolder(holder, position);
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(mObservers)) {
                rv.bindAll();
            }
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView rv : new ArrayList<>(mObservers)) {
                rv.bindItem(position);
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }
    }

    /** Places the children; see LinearLayoutManager and GridLayoutManager. */
    public abstract static class LayoutManager {
        /** Measures and positions every child; returns the content's {width, height}. */
        abstract int[] measureAndPlace(RecyclerView parent, int widthSpec, int heightSpec);
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class ItemAnimator {
    }

    public static class State {

        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }
    }
}
