/*
 * Builds the dashboard: a collapsing app bar over a ViewPager with two tabs, the professional list
 * and the food vendor list. onActivityCreated first checks the shared AppGlobals.pageTitle for a
 * pending edit-profile or complete-sign-up screen, launches it and clears the flag. On the setup
 * path it binds views, attaches an app-bar offset listener that reports the collapsed state to the
 * host activity, sets up the tabs and applies a font asset to the tab labels.
 */
package com.wm.hype.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.hypefestival.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.wm.hype.activity.BaseActivity;
import com.wm.hype.activity.CompleteSignUpActivity;
import com.wm.hype.activity.EditProfileActivity;
import com.wm.hype.util.AppGlobals;

import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends BaseFragment {

    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBar;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private void addOffsetListener() {

        // The lambda is cast to the listener type so that the right addOnOffsetChangedListener() overload is chosen.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout, verticalOffset));

    }

    /**
     * Tab order follows the order of the addFragment calls: ARTISTS with the ALL filter at
     * position 0, then FOOD at position 1.
     */
    private void setupViewPager(ViewPager viewPager) {
        DashboardPagerAdapter adapter = new DashboardPagerAdapter(getChildFragmentManager());
        adapter.addFragment(ProfessionalListFragment.newInstance("ALL"), getString(R.string.ARTISTS));
        adapter.addFragment(VendorListFragment.newInstance(getString(R.string.FOOD)), getString(R.string.FOOD));
        viewPager.setAdapter(adapter);
    }


    // Tells the activity whether the app bar is fully collapsed.
    private void onOffsetChanged(AppBarLayout appBarLayout, int verOffset) {

        // The bar counts as collapsed when the absolute offset equals the total scroll range. For
        // example, a range of 300 with an offset of -300 gives true, and an offset of -120 gives
        // false. Exceptions, such as a null activity, are ignored.
        try {

            ((BaseActivity) getActivity()).setToolbarExpanded(Math.abs(verOffset) - appBarLayout.getTotalScrollRange() == 0);

        } catch (Exception e) {

        }
    }

    private void setupCollapsingTitle() {
        collapsingToolbar.setTitleEnabled(false);
    }

    /**
     * The offscreen limit of 2 covers both pages, so neither is torn down on a swipe. The tabs are
     * linked to the pager after its adapter is set.
     */
    private void setupTabs() {
        viewPager.setOffscreenPageLimit(2);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    /**
     * Walks the TabLayout's child views. The first child holds one group per tab, and any TextView
     * inside a tab gets the font. It must run after setupTabs has created the tabs. The typeface
     * is loaded from assets once for each label.
     */
    private void applyTabFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/URWDIN_BoldItalic.ttf"));
                }
            }
        }
    }

    private void bindViews(View view) {
        collapsingToolbar = view.findViewById(R.id.htab_collapse_toolbar);
        appBar = view.findViewById(R.id.htab_appbar);
        viewPager = view.findViewById(R.id.htab_viewpager);
        tabLayout = view.findViewById(R.id.htab_tabs);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment is the only writer and keeps
     * them aligned by index, and getCount uses the fragment list.
     */
    private class DashboardPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        private List<androidx.fragment.app.Fragment> fragments = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        public DashboardPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(androidx.fragment.app.Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Checks the shared global title set elsewhere; each match launches its screen and resets
        // the title to an empty string.
        if (AppGlobals.pageTitle.equalsIgnoreCase("EditProfileActivity")) {

            Intent intent = new Intent(getActivity(), EditProfileActivity.class);
            startActivity(intent);
            AppGlobals.pageTitle = "";


        } if (AppGlobals.pageTitle.equalsIgnoreCase("CompleteSignUpActivity")) {

            Intent intent = new Intent(getActivity(), CompleteSignUpActivity.class);
            startActivity(intent);
            AppGlobals.pageTitle = "";


        } else {

            // Setup runs only on this path, and in this order: views first, then the listener,
            // then the tabs, then the font pass.
            View view = getView();

            bindViews(view);

            addOffsetListener();

            setupCollapsingTitle();
            setupTabs();
            applyTabFont();

        }

    }

}
