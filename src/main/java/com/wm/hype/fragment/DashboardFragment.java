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

        // The lambda is cast to the listener type so that the right a() overload is chosen.
        appBar.a((AppBarLayout.c) (appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout, verticalOffset));

    }

    private void setupViewPager(ViewPager viewPager) {
        DashboardPagerAdapter adapter = new DashboardPagerAdapter(q());
        adapter.addFragment(ProfessionalListFragment.newInstance("ALL"), a(R.string.ARTISTS));
        adapter.addFragment(VendorListFragment.newInstance(a(R.string.FOOD)), a(R.string.FOOD));
        viewPager.setAdapter(adapter);
    }


    // Tells the activity whether the app bar is fully collapsed.
    private void onOffsetChanged(AppBarLayout appBarLayout, int verOffset) {

        try {

            ((BaseActivity) n()).setProgressVisible(Math.abs(verOffset) - appBarLayout.getTotalScrollRange() == 0);

        } catch (Exception e) {

        }
    }

    private void setupCollapsingTitle() {
        collapsingToolbar.setTitleEnabled(false);
    }

    private void setupTabs() {
        // Only two pages are added, so a limit of 2 keeps both pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // adapter's titles.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.a(new TabLayout.g(tabLayout));
    }

    private void applyTabFont() {
        // This assumes the tab strip is child 0 and each tab is a ViewGroup. It must run after
        // setupTabs, once the tab views exist.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(n().getAssets(), "fonts/URWDIN_BoldItalic.ttf"));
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
     * The fragments and titles lists are parallel; addFragment keeps them the same length so each
     * position has a title.
     */
    private class DashboardPagerAdapter extends androidx.e.a.n {

        private List<androidx.e.a.d> fragments = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        public DashboardPagerAdapter(androidx.e.a.i fm) {
            super(fm);
        }

        @Override
        public androidx.e.a.d a(int position) {
            return fragments.get(position);
        }

        public void addFragment(androidx.e.a.d fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int b() {
            return fragments.size();
        }

        @Override
        public CharSequence b(int position) {
            return titles.get(position);
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        // pageTitle must not be null here. Because it is cleared before the second check, the
        // EditProfileActivity case also falls into the else branch and sets up the tabs. The
        // CompleteSignUpActivity case skips the setup.
        if (AppGlobals.pageTitle.equalsIgnoreCase("EditProfileActivity")) {

            Intent intent = new Intent(n(), EditProfileActivity.class);
            a(intent);
            AppGlobals.pageTitle = "";


        } if (AppGlobals.pageTitle.equalsIgnoreCase("CompleteSignUpActivity")) {

            Intent intent = new Intent(n(), CompleteSignUpActivity.class);
            a(intent);
            AppGlobals.pageTitle = "";


        } else {

            View view = y();

            bindViews(view);

            addOffsetListener();

            setupCollapsingTitle();
            setupTabs();
            applyTabFont();

        }

    }

}
