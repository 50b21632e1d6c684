/*
 * Hosts the festival app's main screen. It has a left navigation drawer that swaps fragments in a
 * single frame, and a right drawer that loads, lists and removes the user's favourites through
 * JSON requests. Fragment switching goes through showFragment and openFragment, which keep one
 * back-stack entry per fragment class. A back-stack listener reads each visible fragment's
 * "position" argument to highlight the matching drawer row. The favourites requests pass through
 * fetchFavourites and handleFavouritesResponse into three lists that one adapter shows.
 * currentFragment and toolbarExpanded are shared state that the click, back and drawer handlers
 * all read.
 */
package com.wm.hype.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hypefestival.R;
import com.google.firebase.crash.FirebaseCrash;
import com.wm.hype.MyApplication;
import com.wm.hype.adapter.DrawerAdapter;
import com.wm.hype.adapter.FavouritesAdapter;
import com.wm.hype.fragment.ArtistDetailFragment;
import com.wm.hype.fragment.ArtistLineUpFragment;
import com.wm.hype.fragment.BaseFragment;
import com.wm.hype.fragment.DashboardFragment;
import com.wm.hype.fragment.FaqFragment;
import com.wm.hype.fragment.HypeFestivalFragment;
import com.wm.hype.fragment.NotificationFragment;
import com.wm.hype.fragment.SchedulesFragment;
import com.wm.hype.fragment.SettingsFragment;
import com.wm.hype.fragment.SocialFragment;
import com.wm.hype.fragment.StagesFragment;
import com.wm.hype.fragment.TicketFragment;
import com.wm.hype.fragment.VendorDetailFragment;
import com.wm.hype.fragment.VendorsFragment;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.DrawerFavouritesVo;
import com.wm.hype.model.DrawerItem;
import com.wm.hype.model.ProfessionalListVo;
import com.wm.hype.model.SchedulesListVo;
import com.wm.hype.model.VendorsListVo;
import com.wm.hype.network.ApiClient;
import com.wm.hype.network.ApiRequest;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.util.DialogHelper;
import com.wm.hype.views.ItemSpacingDecoration;
import com.wm.hype.views.RetryView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class DashBoardActivity extends BaseActivity implements View.OnClickListener {

    private ImageView menuLeftButton, logoImage, userImage, closeImage, backImage, feedImage;
    private TextView versionText;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private RetryView retryLayoutHelper;
    private LinearLayoutManager drawerLayoutManager, layoutManager;
    private RecyclerView drawerRecycler, recyclerView;
    public static String dashboardName = "Dashboard";
    private BaseFragment currentFragment = null;
    private DrawerAdapter drawerAdapter;
    /**
     * The order of rows added by populateDrawerItems defines the indexes that showFragment
     * switches on.
     */
    private ArrayList<DrawerItem> drawerItems = new ArrayList<>();
    /**
     * These three lists are handed to FavouritesAdapter once and then refilled in place, so the
     * lists are never reassigned.
     */
    private ArrayList<ProfessionalListVo> professionals = new ArrayList<>();
    private ArrayList<VendorsListVo> vendors = new ArrayList<>();
    private ArrayList<SchedulesListVo> schedules = new ArrayList<>();
    private FavouritesAdapter favouritesAdapter;
    private ActionBarDrawerToggle drawerToggle;
    private com.github.a.a.a_2 networkMonitor;
    private View drawerPanel;
    /**
     * toolbarExpanded records the last setToolbarExpanded call, so that closing the favourites
     * drawer can restore the logo to the matching visibility.
     */
    private boolean firstLaunch, toolbarExpanded;
    /**
     * Initialized when the activity object is built, so everything below uses this one manager
     * instance.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();


    private DrawerItem createDrawerItem(String name, int resourceId) {
        DrawerItem item = new DrawerItem();
        item.setDrawerItem(name, resourceId);
        return item;
    }

    /**
     * Keeps the left drawer's highlight in step with the fragment on screen, including after back
     * presses and programmatic pops.
     */
    private class BackStackListener implements FragmentManager.OnBackStackChangedListener {

        @Override
        public void onBackStackChanged() {
            if (fragmentManager != null) {
                // Detail fragments carry a bundle without "position", so getInt falls back to 0
                // and the first row is highlighted. A fragment with no arguments at all throws,
                // and that is caught in selectFragmentPosition.
                selectFragmentPosition(findVisibleFragment());
            }
        }
    }

    /**
     * Only a successful response goes on to onFavouriteRemoved, which reloads the list. A failure
     * just shows the server's message, and the list stays as it was.
     */
    private void onRemoveFavouriteResult(int position, BaseVo baseVo) {
        try {
            if (baseVo.isOK()) {
                DialogHelper.showAlert(this, getResources().getString(R.string.success_remove_fav));
                onFavouriteRemoved(position);
            } else {
                DialogHelper.showAlert(this, baseVo.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }


    /**
     * The progress spinner is hidden before the status is checked, so it goes away on both success
     * and failure.
     */
    private void handleFavouritesResponse(BaseVo baseVo) {
        retryLayoutHelper.hideProgress();
        if (baseVo.isOK()) {
            try {
                DrawerFavouritesVo drawerFavouritesVo = (DrawerFavouritesVo) baseVo.getData();
                // The lists are cleared before refilling so a reload replaces the old entries
                // instead of appending duplicates. Any missing list in the response leaves that
                // section empty.
                professionals.clear();
                vendors.clear();
                schedules.clear();
                recyclerView.setVisibility(View.VISIBLE);
                if (drawerFavouritesVo != null) {
                    if (drawerFavouritesVo.getProfessionalsList() != null)
                        professionals.addAll(drawerFavouritesVo.getProfessionalsList());
                    if (drawerFavouritesVo.getVendorsList() != null)
                        vendors.addAll(drawerFavouritesVo.getVendorsList());
                    if (drawerFavouritesVo.getSchedulesListVos() != null) {
                        // Sorts the response's own schedule list in place by show date before
                        // copying it, so the drawer shows schedules in date order.
                        Collections.sort(drawerFavouritesVo.getSchedulesListVos(), SchedulesListVo.byShowDate);
                        schedules.addAll(drawerFavouritesVo.getSchedulesListVos());
                    }
                }
                refreshFavouritesAdapter();
                // Checked after the refresh because the count covers all three lists. For example,
                // 0 professionals, 0 vendors and 0 schedules hide the list and show the no-data
                // message.
                if (favouritesAdapter.getItemCount() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    retryLayoutHelper.showEmptyMessage(getString(R.string.no_data_available));
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            retryLayoutHelper.showError(baseVo.getMessage());
        }
    }

    /**
     * Maps the adapter's item type to an endpoint and to the JSON key that carries the token:
     * professionals use "professionalToken", vendors "vendorToken" and schedules "showToken". A
     * type matching none of them sends no request.
     */
    private void requestFavourite(String token, int position, int type) {
        if (type == FavouritesAdapter.TYPE_PROFESSIONAL) {
            removeFavouriteRequest("https://api.eventapp.example/Services.svc/FavouriteProfessional", "professionalToken", token, position);
        }

        if (type == FavouritesAdapter.TYPE_VENDOR) {
            removeFavouriteRequest("https://api.eventapp.example/Services.svc/FavouriteVendors", "vendorToken", token, position);
        }
        if (type == FavouritesAdapter.TYPE_SCHEDULE) {
            removeFavouriteRequest("https://api.eventapp.example/Services.svc/SetFavouriteSchedules", "showToken", token, position);
        }
    }

    /**
     * The dialog and which arguments are accepted only to match the button callback and are not
     * used.
     */
    private void confirmRemoveFavourite(String token, int position, int type, DialogInterface dialog, int which) {
        requestFavourite(token, position, type);
    }

    private void onFavouritesLoaded(BaseVo baseVo) {
        handleFavouritesResponse(baseVo);
    }

    private void selectFragmentPosition(androidx.fragment.app.Fragment currentFragment) {
        if (currentFragment != null) {
            try {
                // The "position" stored by showFragment or onCreate is the drawer index that gets
                // highlighted.
                selectDrawerItem(currentFragment.getArguments().getInt("position"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void selectDrawerItem(int drawerPosition) {
        drawerAdapter.setSelected(drawerPosition);
    }

    private void showFragmentAt(int pos) {
        showFragment(pos);
    }

    private void setupDrawerToggle() {
        // The same toggle listens to both drawers, so each callback checks which drawer moved
        // where that matters.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                try {
                    // Hides the soft keyboard so it does not cover an open drawer. A failure here
                    // is logged and the drawer keeps opening.
                    DialogHelper.KeyboardHelper.hideKeyboard(DashBoardActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // the favourites drawer reloads its list each time
                if (drawerView.getId() == R.id.drawer1) {
                    onRefresh();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Undoes the icon hiding done when the favourites drawer was opened from iv_feed.
                // The logo only comes back if the toolbar is currently expanded.
                feedImage.setVisibility(View.VISIBLE);
                if (toolbarExpanded)
                    logoImage.setVisibility(View.VISIBLE);
                else
                    logoImage.setVisibility(View.INVISIBLE);
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        // Aligns the toggle's indicator with the drawer's current open or closed state right after
        // attaching.
        drawerToggle.syncState();
    }

    private void populateDrawerItems() {
        // Index 0, and every index after it must match the case of the same number in
        // showFragment. Inserting a row here shifts every later position.
        drawerItems.add(createDrawerItem(getString(R.string.welcome), R.drawable.welcome));
        drawerItems.add(createDrawerItem(getString(R.string.artists_line_up), R.drawable.line_up));
        drawerItems.add(createDrawerItem(getString(R.string.Marketplace), R.drawable.vendor));
        drawerItems.add(createDrawerItem(getString(R.string.stages), R.drawable.stages));
        drawerItems.add(createDrawerItem(getString(R.string.schedules), R.drawable.schedules));
        drawerItems.add(createDrawerItem(getString(R.string.tickets), R.drawable.ticket));
        drawerItems.add(createDrawerItem(getString(R.string.map), R.drawable.map));
        drawerItems.add(createDrawerItem(getString(R.string.the_hype_festival), R.drawable.hype_festival));
        drawerItems.add(createDrawerItem(getString(R.string.faq_info), R.drawable.faq));
        drawerItems.add(createDrawerItem(getString(R.string.news_social), R.drawable.news));
        drawerItems.add(createDrawerItem(getString(R.string.settings), R.drawable.contact));
        drawerItems.add(createDrawerItem(getString(R.string.Notification), R.drawable.notification));
    }

    /**
     * The lint check is suppressed because the orientation constant comes from OrientationHelper
     * rather than from LinearLayoutManager's own annotated constants.
     */
    @SuppressLint("WrongConstant")
    private void setupLayoutManagers() {
        drawerLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        drawerRecycler.setLayoutManager(drawerLayoutManager);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Must run after setContentView and before setupLayoutManagers and setupAdapters, which use
     * the recyclers found here.
     */
    private void bindViews() {
        drawerPanel = findViewById(R.id.drawer);
        drawerRecycler = (RecyclerView) findViewById(R.id.drawerRecyclerLeft);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        closeImage = (ImageView) findViewById(R.id.iv_close);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        menuLeftButton = (ImageView) findViewById(R.id.menuLeft);
        menuLeftButton.setOnClickListener(this);
        toolbar = (Toolbar) findViewById(R.id.htab_toolbar);
        logoImage = (ImageView) findViewById(R.id.iv_logo);
        backImage = (ImageView) findViewById(R.id.iv_back);
        feedImage = (ImageView) findViewById(R.id.iv_feed);
        feedImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        userImage = (ImageView) findViewById(R.id.iv_user);
        userImage.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.txt_app_version);
        // If the package lookup fails, the version name is null and the label ends in the text
        // "null".
        versionText.setText(getString(R.string.app_version) + " " + getAppVersionName());
    }

    private void setupAdapters() {
        drawerAdapter = new DrawerAdapter(drawerItems, this);
        drawerRecycler.setAdapter(drawerAdapter);
        // The favourites recycler gets its spacing now, but its adapter is only attached after the
        // first favourites response.
        drawerRecycler.addItemDecoration(new ItemSpacingDecoration(getApplicationContext()));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getApplicationContext()));
    }

    private void refreshFavouritesAdapter() {
        try {
            // The adapter is created lazily on the first response. After that it is only notified,
            // because it already holds the three shared lists.
            if (favouritesAdapter == null) {
                favouritesAdapter = new FavouritesAdapter(this, professionals, vendors, schedules);
                recyclerView.setAdapter(favouritesAdapter);
            } else {
                favouritesAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchFavourites() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("languageTypeValue", AppPrefs.getLanguageType(this));
            jsonObject.put("userToken", AppPrefs.getUserToken(this));
            jsonObject.put("offset", MyApplication.getTimeZoneOffset());
            ApiRequest apiRequest = ApiRequest.create(jsonObject.toString(), DrawerFavouritesVo.parseType());
            // The spinner shows only when nothing is displayed yet, so reloading a list that
            // already has items updates it without flashing progress. This relies on onRefresh
            // having created retryLayoutHelper.
            if (favouritesAdapter == null || favouritesAdapter.getItemCount() == 0) {
                retryLayoutHelper.showProgress();
            }
            // The response is parsed into DrawerFavouritesVo and handed to
            // handleFavouritesResponse through onFavouritesLoaded.
            ApiClient.execute(this, "https://api.eventapp.example/Services.svc/GetFavouritesList", apiRequest,
                    baseVo -> onFavouritesLoaded(baseVo), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first visible fragment in the manager's list order, or null when none is
     * visible, for example mid-transaction.
     */
    private androidx.fragment.app.Fragment findVisibleFragment() {
        for (androidx.fragment.app.Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Reads versionName for this package from the package manager. It returns null when the lookup
     * throws NameNotFoundException.
     */
    private String getAppVersionName() {
        String versionName = null;
        try {
            PackageInfo packageInfo = getApplication().getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void retryFetch() {
        fetchFavourites();
    }

    /**
     * The context argument is unused. If an artist detail is already current, the drawer only
     * closes and no new detail opens, so the token passed in is ignored.
     */
    public void openProfessionalFragment(Context context, String professionalToken) {
        if (!(currentFragment instanceof ArtistDetailFragment)) {
            Bundle bundle = new Bundle();
            androidx.fragment.app.Fragment fragment = new ArtistDetailFragment();
            // Closes the right (favourites) drawer, since artist details are opened from a
            // favourites entry.
            drawerLayout.closeDrawer(Gravity.END);
            bundle.putString("ptoken", professionalToken);
            fragment.setArguments(bundle);
            openFragment(fragment);
        } else
            drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * Removal asks for confirmation first. The message is built as the confirm text, the item
     * title, then the list text, each separated by a space.
     */
    public void showRemoveConfirmation(String title, String token, int position, int type) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.successfully_remove) + " " + title + " " + getString(R.string.from_favourite_list))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                    dismissDialog(dialog, which);
                }).setPositiveButton(getString(R.string.OK),
                (dialog, which) -> {
                    confirmRemoveFavourite(token, position, type, dialog, which);
                }).show();
    }

    /**
     * The body holds the item token under the given key plus the user token. The reply is parsed
     * as a plain BaseVo, and the adapter position travels with it to onRemoveFavouriteResult.
     */
    public void removeFavouriteRequest(String url, String key, String value, int position) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);
            jsonObject.put("userToken", AppPrefs.getUserToken(this));
            ApiRequest apiRequest = ApiRequest.create(jsonObject.toString(), BaseVo.class);
            ApiClient.execute(this, url, apiRequest, baseVo -> onRemoveFavouriteResult(position, baseVo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setToolbarExpanded(boolean expanded) {
        toolbarExpanded = expanded;
        if (expanded) {
            logoImage.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.VISIBLE);
            // On the dashboard the back button stays hidden while the logo still shows.
            if (currentFragment instanceof DashboardFragment)
                backImage.setVisibility(View.INVISIBLE);
            toolbar.setBackgroundResource(R.drawable.toolbar_bg);
            // The listener is re-attached on every expanded call. Setting it again simply replaces
            // the previous one.
            backImage.setOnClickListener((view) -> onBackClicked(view));
        } else {
            logoImage.setVisibility(View.INVISIBLE);
            backImage.setVisibility(View.INVISIBLE);
            toolbar.setBackgroundResource(R.drawable.nav_with_logo_part);
        }
    }

    @Override
    protected void onFavouriteRemoved(int position) {
        super.onFavouriteRemoved(position);
        // When any one list held a single item, all three lists are emptied before the reload.
        // That makes getItemCount drop to zero, so fetchFavourites shows the progress spinner
        // while it reloads.
        if (professionals.size() == 1 || schedules.size() == 1 || vendors.size() == 1) {
            professionals.clear();
            schedules.clear();
            vendors.clear();
        }
        fetchFavourites();
    }

    @Override
    public void openFragment(androidx.fragment.app.Fragment fr) {
        // currentFragment takes the passed instance even when the back stack is popped to an
        // earlier fragment of the same class and this instance is never added. The instanceof
        // checks elsewhere still match because the class is the same.
        currentFragment = (BaseFragment) fr;
        try {
            // The class name is the back-stack entry name, so each fragment class has at most one
            // entry.
            String backStateName = fr.getClass().getName();
            //fragment not in back stack, create it.
            if (!fragmentManager.popBackStackImmediate(backStateName, 0)) {
                try {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // The very first fragment is placed without animation. Every later replacement
                    // slides, with the pop animations used when going back.
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        ft.replace(R.id.frame_layout, fr);
                        ft.addToBackStack(backStateName);
                    } else {
                        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.silde_out_left, R.anim.slide_right_out, R.anim.slide_right_in);
                        ft.replace(R.id.frame_layout, fr);
                        ft.addToBackStack(backStateName);
                    }
                    ft.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes both drawers first and opens the chosen screen 250 ms later, so the swap starts only
     * after the drawer's close has begun.
     */
    public void selectMenuPosition(int position) {
        drawerLayout.closeDrawers();
        new Handler().postDelayed(() -> {
            showFragmentAt(position);
        }, 250);
    }

    /**
     * Unlike openProfessionalFragment there is no guard here. If a vendor detail is already in the
     * back stack, openFragment pops back to it and this new instance and its token are not shown.
     */
    public void openVendorFragment(String vendorToken) {
        Bundle bundle = new Bundle();
        androidx.fragment.app.Fragment fragment = new VendorDetailFragment();
        drawerLayout.closeDrawer(Gravity.END);
        bundle.putString("vtoken", vendorToken);
        fragment.setArguments(bundle);
        openFragment(fragment);
    }

    /**
     * Turns a drawer index into a fragment and tags it with that same index as "position" for the
     * back-stack listener.
     */
    public void showFragment(int position) {
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                // The dashboard is always rebuilt. openFragment then pops back to the existing
                // dashboard entry when there is one.
                currentFragment = new DashboardFragment();
                bundle.putInt("position", 0);
                break;
            case 1:
                // Every case from here on returns early when the current fragment is already that
                // type, so tapping the open screen's row again does nothing.
                if (!(currentFragment instanceof ArtistLineUpFragment)) {
                    currentFragment = new ArtistLineUpFragment();
                    bundle.putInt("position", 1);
                } else return;
                break;
            case 2:
                if (!(currentFragment instanceof VendorsFragment)) {
                    currentFragment = new VendorsFragment();
                    bundle.putInt("position", 2);
                } else return;
                break;
            case 3:
                if (!(currentFragment instanceof StagesFragment)) {
                    currentFragment = new StagesFragment();
                    bundle.putInt("position", 3);
                } else return;
                break;
            case 4:
                if (!(currentFragment instanceof SchedulesFragment)) {
                    currentFragment = new SchedulesFragment();
                    bundle.putInt("position", 4);
                } else return;
                break;
            case 5: //ticket fragment
                if (!(currentFragment instanceof TicketFragment)) {
                    currentFragment = new TicketFragment();
                    bundle.putInt("position", 5);
                } else return;
                break;
            case 6: //event map
                // The map opens as a separate activity, and the highlight is reset to the first
                // row because no fragment changes.
                openActivity(EventMapImageActivity.class);
                selectDrawerItem(0);
                return;
            case 7:
                if (!(currentFragment instanceof HypeFestivalFragment)) {
                    currentFragment = new HypeFestivalFragment();
                    bundle.putInt("position", 7);
                } else return;
                break;
            case 8:
                if (!(currentFragment instanceof FaqFragment)) {
                    currentFragment = new FaqFragment();
                    bundle.putInt("position", 8);
                } else return;
                break;
            case 9:
                if (!(currentFragment instanceof SocialFragment)) {
                    currentFragment = new SocialFragment();
                    bundle.putInt("position", 9);
                } else return;
                break;
            case 10:
                if (!(currentFragment instanceof SettingsFragment)) {
                    currentFragment = new SettingsFragment();
                    bundle.putInt("position", 10);
                } else return;
                break;

            case 11: //notifications fragment
                if (!(currentFragment instanceof NotificationFragment)) {
                    currentFragment = new NotificationFragment();
                    bundle.putInt("position", 11);
                } else return;
                break;
            default:
                // Indexes outside 0 to 11 are ignored.
                return;
        }
        currentFragment.setArguments(bundle);
        openFragment(currentFragment);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (retryLayoutHelper == null)
            retryLayoutHelper = new RetryView((FrameLayout) findViewById(R.id.fav_retry_layout), this, () -> retryFetch());
        fetchFavourites();
    }

    @Override
    public void onBackPressed() {
        try {
            // An open drawer is closed first and the press goes no further. The left drawer is
            // checked before the right one.
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
                return;
            }
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
                return;
            }
            // With only the first fragment left, the activity finishes instead of popping to an
            // empty frame.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {

                finish();

                return;
            }
            super.onBackPressed();
            // Re-reads the fragment on screen so that later instanceof checks reflect the fragment
            // that is now showing.
            currentFragment = (BaseFragment) findVisibleFragment();
        } catch (Exception e) {
            Toast.makeText(this, "Called" , Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_logo:
                // popBackStack is queued rather than run at once, so the count stays fixed during
                // the loop. With 4 entries it queues 3 pops and leaves only the bottom entry.
                for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount() - 1; i++) {
                    getSupportFragmentManager().popBackStack();
                }
                // Only marks the current type as dashboard for later checks; this instance is
                // never attached to the screen.
                currentFragment = new DashboardFragment();
                break;
            case R.id.iv_feed:
                drawerLayout.openDrawer(Gravity.END);
                // Both icons are hidden while the favourites drawer is open. The close handler and
                // onDrawerClosed restore them.
                logoImage.setVisibility(View.INVISIBLE);
                feedImage.setVisibility(View.INVISIBLE);
                // The drawer open listener also calls onRefresh for drawer1, so opening through
                // this button may request the list more than once.
                onRefresh();
                break;
            case R.id.iv_user:
                openActivity(EditProfileActivity.class);
                break;
            case R.id.iv_close:
                feedImage.setVisibility(View.VISIBLE);
                // Repeats onDrawerClosed's icon restore so the icons are back at once when the
                // close button is pressed.
                if (toolbarExpanded)
                    logoImage.setVisibility(View.VISIBLE);
                else
                    logoImage.setVisibility(View.INVISIBLE);
                drawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.menuLeft:
                drawerLayout.openDrawer(Gravity.START);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        // The first-time flag is read and then cleared, so only the very first launch sees true.
        firstLaunch = AppPrefs.isFirstTime(this);
        if (firstLaunch)
            AppPrefs.setFirstTime(this, false);
        networkMonitor = new com.github.a.a.a_2(this);
        networkMonitor.a();
        // The order matters: items must exist before the adapter is built, views before layout
        // managers and adapters, and the drawer layout before the toggle.
        populateDrawerItems();
        bindViews();
        setupLayoutManagers();
        setupAdapters();
        setupDrawerToggle();
        // dashboardName is a public static, so a value of "Setting" set elsewhere makes the next
        // launch start on settings.
        currentFragment = dashboardName.equalsIgnoreCase("Setting") ? new SettingsFragment() : new DashboardFragment();
        if (getIntent().hasExtra("data"))
            if (getIntent().getExtras().getInt("data") == 1)
                currentFragment = new NotificationFragment();
        Bundle bundle = new Bundle();
        // The position has to agree with the drawer indexes: 11 for notifications, 10 for
        // settings, 0 otherwise.
        bundle.putInt("position", currentFragment instanceof NotificationFragment ? 11 : currentFragment instanceof SettingsFragment ? 10 : 0);
        currentFragment.setArguments(bundle);
        openFragment(currentFragment);
        if (fragmentManager != null)
            fragmentManager.addOnBackStackChangedListener(new BackStackListener());
        FirebaseCrash.report(new Exception("new version app"));

        // Runs the launch intent through onNewIntent, so its extras are handled the same way as
        // those of a later intent.
        onNewIntent(getIntent());

    }

    @Override
    protected void onDestroy() {
        networkMonitor.b();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An int extra "data" equal to 1 opens notifications at drawer index 11. A missing extra
        // reads as 0 and changes nothing.
        if (intent.getIntExtra("data", 0) == 1) {
            currentFragment = new NotificationFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", 11);
            currentFragment.setArguments(bundle);
            openFragment(currentFragment);
        }
        // Whenever the extra is present the highlight moves to the first row. Its boolean value
        // only decides whether the FLAG extra is logged.
        if (intent.hasExtra("REFRESH_DASHBOARD")) {
            if (intent.getExtras().getBoolean("REFRESH_DASHBOARD"))
                Log.d("EVENTAPP", "onNewIntent: FLAG " + intent.getStringExtra("FLAG"));
            selectDrawerItem(0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
