// Stand-in for com.google.android.material.tabs.TabLayout (Material Components): a row of tabs tied to a ViewPager.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

/**
 * As in the library, child 0 is the tab strip and each tab is a ViewGroup holding its TextView.
 * The tabs share the width; the selected one is marked selected and drawn in full, the others
 * dimmed. Tapping a tab shows its page.
 */
public class TabLayout extends HorizontalScrollView {

    private final LinearLayout mTabStrip;
    private ViewPager mViewPager;
    private int mSelectedPosition = -1;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per page title of the pager's adapter and keeps tabs and pages in step. */
    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mTabStrip.removeAllViews();
        mSelectedPosition = -1;
        if (viewPager == null) {
            return;
        }
        // Each call adds a new listener and none is removed, unlike the library, which takes the
        // one it added before off the earlier pager.
        viewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            // Tabs are built once from the adapter's count; later changes to the adapter don't
            // rebuild them, as the library's adapter observer would.
            for (int i = 0; i < adapter.getCount(); i++) {
                mTabStrip.addView(createTabView(adapter.getPageTitle(i), i));
            }
            selectTab(viewPager.getCurrentItem());
        }
    }

    private View createTabView(CharSequence title, int position) {
        Context context = getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(padding, padding, padding, padding);
        tab.setClickable(true);
        tab.setOnClickListener(v -> {
            selectTab(position);
            if (mViewPager != null) {
                mViewPager.setCurrentItem(position);
            }
        });
        TextView text = new TextView(context);
        text.setText(title);
        text.setAllCaps(true);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return tab;
    }

    void selectTab(int position) {
        if (position == mSelectedPosition || position < 0 || position >= mTabStrip.getChildCount()) {
            return;
        }
        mSelectedPosition = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tab = mTabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setAlpha(i == position ? 1f : 0.6f);
        }
    }

    /** Selects the tab of the page that the pager shows. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private final WeakReference<TabLayout> mTabLayoutRef;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            mTabLayoutRef = new WeakReference<>(tabLayout);
        }

        /**
         * Nothing follows the swipe here; the library slides its indicator and scrolls the strip
         * while the page moves.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            TabLayout tabLayout = mTabLayoutRef.get();
            if (tabLayout != null) {
                tabLayout.selectTab(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
