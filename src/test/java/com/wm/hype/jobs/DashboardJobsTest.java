/*
 * Starts the app on the dashboard and checks its tabs, the collapsing toolbar logo, the paged
 * artists grid and the twelve-entry left drawer. It also checks drawer navigation with its single
 * highlight, back-stack behaviour, the connectivity receiver's lifetime, that every activity
 * opens, and the favourites drawer. backend posts JSON straight to the service as the seed user,
 * bypassing the app. This lets tests add favourites or log out on the server before the app loads.
 * Helpers read views from dash, which startDashboard sets. count, currentPage and highlighted turn
 * on-screen state into numbers that the tests compare.
 */
package com.wm.hype.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.hypefestival.R;
import com.wm.hype.AppRunner;
import com.wm.hype.activity.*;
import com.wm.hype.fragment.*;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1, 2, 3 and 17: the start, the dashboard, drawer navigation, the favourites drawer, the network monitor. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    /**
     * Set by startDashboard. Every helper except the static ones reads from it, so a test must
     * start the dashboard before using them.
     */
    private DashBoardActivity dash;

    @Before
    public void setUp() {
        AppRunner.reset();
    }

    /**
     * The cast throws if AppRunner.start returns an activity that is not DashBoardActivity.
     */
    private void startDashboard() throws Exception {
        dash = (DashBoardActivity) AppRunner.start();
    }

    /** The fragment whose view frame_layout shows. */
    private Fragment shown() {
        // Compares the parent by identity with the frame view and returns the first visible match,
        // or null.
        View frame = dash.findViewById(R.id.frame_layout);
        for (Fragment f : dash.getSupportFragmentManager().getFragments())
            if (f.isVisible() && f.getView().getParent() == frame) return f;
        return null;
    }

    /**
     * Covers only rows the RecyclerView has laid out. With twelve entries all on screen, index i
     * matches drawer position i.
     */
    private List<TextView> drawerEntries() {
        ViewGroup list = dash.findViewById(R.id.drawerRecyclerLeft);
        List<TextView> entries = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) entries.add(list.getChildAt(i).findViewById(R.id.txt));
        return entries;
    }

    /** The one highlighted drawer entry. */
    private int highlighted() {
        // Returns -1 when no entry has the highlight color. Asserting that found is still -1 on a
        // second match makes the test fail if two entries are highlighted. The cast assumes every
        // entry background is a ColorDrawable.
        int found = -1;
        for (TextView entry : drawerEntries()) {
            if (((ColorDrawable) entry.getBackground()).getColor() == 0xFFE1E1E1) {
                assertEquals(-1, found);
                found = drawerEntries().indexOf(entry);
            }
        }
        return found;
    }

    /**
     * Also checks that the drawer is open before the pick and closed after the settle, so every
     * navigation tests the drawer closing.
     */
    private void openEntry(int position) throws InterruptedException {
        dash.findViewById(R.id.menuLeft).performClick();
        assertTrue(dash.findViewById(R.id.drawer).isShown());
        drawerEntries().get(position).performClick();
        host.StartApp.settle(600);
        assertFalse(dash.findViewById(R.id.drawer).isShown());
    }

    private int visible(int id) {
        return dash.findViewById(id).getVisibility();
    }

    /** Visible views with this id under the root. */
    private static int count(View root, int id) {
        // Counts only views that host.StartApp.shownViews returns, so off-screen or hidden rows
        // are not counted.
        int n = 0;
        for (View view : host.StartApp.shownViews(root)) if (view.getId() == id) n++;
        return n;
    }

    /** The page that the pager shows. */
    private static View currentPage(ViewGroup pager) {
        // The page scrolled into view is the child whose left edge equals scrollX. For example,
        // with a pager 1080 wide on its second page, the child at left 1080 matches. Returns null
        // mid-scroll.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        return null;
    }

    /** A call to the backend for the seed user, as the app sends it, with these extra JSON members. */
    private static String backend(String call, String members) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://backend.example/Services.svc/" + call).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"userToken\":\"UT-5c1e9a7b\"" + members + "}").getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Sends a favourite call for one token, with the JSON key that this call expects.
     */
    private static void favour(String call, String key, String token) throws Exception {
        backend(call, ",\"" + key + "\":\"" + token + "\"");
    }

    @Test
    public void startOpensTheDashboardWithTabsToolbarAndDrawer() throws Exception {
        startDashboard();
        assertTrue(shown() instanceof DashboardFragment);
        AppRunner.text(dash, dash.getString(R.string.ARTISTS));
        AppRunner.text(dash, dash.getString(R.string.FOOD));
        assertEquals(View.INVISIBLE, visible(R.id.iv_logo)); // app bar expanded: its banner holds the logo
        assertEquals(View.INVISIBLE, visible(R.id.iv_back));
        assertEquals(View.VISIBLE, visible(R.id.iv_feed));
        // Scrolling the grid down 200 collapses the app bar, so the logo moves into the toolbar.
        // Scrolling 400 back, more than was scrolled, expands it fully again.
        View grid = currentPage(dash.findViewById(R.id.htab_viewpager)).findViewById(R.id.recycler_view);
        grid.scrollBy(0, 200);
        host.StartApp.settle(100);
        assertEquals(View.VISIBLE, visible(R.id.iv_logo)); // collapsed: the toolbar shows it
        grid.scrollBy(0, -400);
        host.StartApp.settle(100);
        assertEquals(View.INVISIBLE, visible(R.id.iv_logo));
        // The drawer holds twelve entries in this fixed order. drawerOpensEachScreen relies on the
        // same order.
        AppRunner.tap(dash.findViewById(R.id.menuLeft));
        int[] names = {R.string.welcome, R.string.artists_line_up, R.string.Marketplace, R.string.stages, R.string.schedules,
                R.string.tickets, R.string.map, R.string.the_hype_festival, R.string.faq_info, R.string.news_social,
                R.string.settings, R.string.Notification};
        List<TextView> entries = drawerEntries();
        assertEquals(12, entries.size());
        for (int i = 0; i < names.length; i++) assertEquals(dash.getString(names[i]), entries.get(i).getText().toString());
    }

    @Test
    public void artistsGridPagesWithItsFooterAndFoodTabShowsVendors() throws Exception {
        startDashboard();
        ViewGroup pager = dash.findViewById(R.id.htab_viewpager);
        View page = currentPage(pager);
        // The first page shows 18 thumbnails. Load more brings the total to 21 and removes the
        // footer, so the second page held 3 and there is no third.
        assertEquals(18, count(page, R.id.iv_thumb));
        AppRunner.tap(dash, dash.getString(R.string.load_more));
        assertEquals(21, count(page, R.id.iv_thumb));
        assertEquals(0, count(page, R.id.txt_load_more));
        // Taps the tab itself, the label's parent. The food tab shows 6 vendors.
        AppRunner.tap((View) AppRunner.text(dash, dash.getString(R.string.FOOD)).getParent());
        assertEquals(6, count(currentPage(pager), R.id.iv_thumb));
    }

    @Test
    public void artistsGridOfOneTypeShowsThatType() throws Exception {
        startDashboard();
        // The fragment is built for the DJS type only, so 7 thumbnails means the grid holds just
        // that type.
        dash.openFragment(ProfessionalListFragment.newInstance("DJS"));
        AppRunner.settle();
        AppRunner.settle();
        assertEquals(7, count(shown().getView(), R.id.iv_thumb));
    }

    @Test
    public void drawerOpensEachScreenAndHighlightsItsEntry() throws Exception {
        // screens is indexed like the drawer. null marks the dashboard at 0, checked after the
        // loop, and the map at 6, which starts an activity instead.
        AppRunner.signIn();
        startDashboard();
        Class<?>[] screens = {null, ArtistLineUpFragment.class, VendorsFragment.class, StagesFragment.class, SchedulesFragment.class,
                TicketFragment.class, null, HypeFestivalFragment.class, FaqFragment.class, SocialFragment.class,
                SettingsFragment.class, NotificationFragment.class};
        for (int i = 1; i < screens.length; i++) {
            openEntry(i);
            if (screens[i] == null) {
                // The map entry starts EventMapImageActivity and leaves the frame alone, so the
                // highlight stays on the dashboard entry.
                Intent map = shadowOf(dash).getNextStartedActivity();
                assertEquals(EventMapImageActivity.class.getName(), map.getComponent().getClassName());
                assertNotNull(Robolectric.buildActivity(EventMapImageActivity.class, map).setup().get());
                assertEquals(0, highlighted());
                continue;
            }
            // Every other entry replaces the frame's fragment, highlights its own position and
            // shows the back button.
            assertEquals(screens[i], shown().getClass());
            assertTrue(((ViewGroup) dash.findViewById(R.id.frame_layout)).getChildCount() > 0);
            assertEquals(i, highlighted());
            assertEquals(View.VISIBLE, visible(R.id.iv_back));
            // Position 3 is stages. Tapping a stage opens its detail, and the next entry is then
            // picked from that detail.
            if (i == 3) {
                AppRunner.tap(shown().getView().findViewById(R.id.linearlayout));
                assertTrue(shown() instanceof StageDetailFragment);
            }
        }
        // Entry 0 returns to the dashboard and moves the highlight back to it.
        openEntry(0);
        assertTrue(shown() instanceof DashboardFragment);
        assertEquals(0, highlighted());
    }

    /** After a return to the dashboard, the grid shows page 1 again: 18 thumbnails and the load-more footer. */
    private void assertFirstArtistsPage() {
        // The pager's current page must again show 18 thumbnails and exactly one load-more footer,
        // so the grid was not left on its loaded second page.
        View page = currentPage(dash.findViewById(R.id.htab_viewpager));
        assertEquals(18, count(page, R.id.iv_thumb));
        assertEquals(1, count(page, R.id.txt_load_more));
    }

    @Test
    public void backGoesThroughTheBackStackAndTheLogoReturnsToTheDashboard() throws Exception {
        startDashboard();
        // The first thumbnail opens an artist detail. Back must return to a grid reset to page 1.
        AppRunner.tap(currentPage(dash.findViewById(R.id.htab_viewpager)).findViewById(R.id.iv_thumb));
        assertTrue(shown() instanceof ArtistDetailFragment);
        dash.onBackPressed();
        AppRunner.settle();
        assertFirstArtistsPage();
        openEntry(3);
        openEntry(4);
        // The logo jumps straight to the dashboard from two screens deep, and it resets the
        // highlight and hides back.
        AppRunner.tap(dash.findViewById(R.id.iv_logo));
        assertTrue(shown() instanceof DashboardFragment);
        assertFirstArtistsPage();
        assertEquals(0, highlighted());
        assertEquals(View.INVISIBLE, visible(R.id.iv_back));
        openEntry(3);
        openEntry(4);
        // With the drawer open, back only closes it, and schedules stays shown. The back button
        // then pops to stages and highlights entry 3.
        AppRunner.tap(dash.findViewById(R.id.menuLeft));
        dash.onBackPressed();
        assertFalse("back closes an open drawer first", dash.findViewById(R.id.drawer).isShown());
        assertTrue(shown() instanceof SchedulesFragment);
        AppRunner.tap(dash.findViewById(R.id.iv_back));
        assertTrue(shown() instanceof StagesFragment);
        assertEquals(3, highlighted());
        Fragment stages = shown();
        openEntry(3);
        assertSame("the screen back on top is kept when picked again", stages, shown());
        // Back from stages lands on the dashboard, not on schedules, which was already popped. One
        // more back finishes the activity.
        dash.onBackPressed();
        AppRunner.settle();
        assertTrue(shown() instanceof DashboardFragment);
        assertFirstArtistsPage();
        assertEquals(0, highlighted());
        assertFalse(dash.isFinishing());
        dash.onBackPressed();
        assertTrue("back on the last screen closes the app", dash.isFinishing());
    }

    @Test
    public void networkMonitorListensWhileTheDashboardLives() throws Exception {
        AppRunner.signIn();
        // The receiver for connectivity changes must exist once setup has run and be gone after
        // destroy.
        ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(change));
        controller.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(change));
    }

    private static Intent of(Class<?> activity) {
        return new Intent(AppRunner.context(), activity);
    }

    @Test
    public void everyActivityOpens() throws Exception {
        // When signed in, the splash forwards to the dashboard and finishes itself.
        AppRunner.signIn();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(DashBoardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Each intent carries the extras its screen needs: mode and url for the full image, a
        // video id for the player, and details plus token for the map detail.
        Intent[] intents = {of(EditProfileActivity.class), of(CompleteSignUpActivity.class), of(ForgotPasswordActivity.class),
                of(EventMapImageActivity.class), of(FullImageViewActivity.class).putExtra("mode", 2).putExtra("url", "http://backend.example/images/a.png"),
                of(VideoPlayerActivity.class).putExtra("VIDEO_ID", "Nv1Lg7hTs0a"),
                of(MapDetailActivity.class).putExtra("details", "StagesDetailFragment").putExtra("token", "stg-1"),
                of(MapDetailActivity.class).putExtra("details", "VendorDetailFragment").putExtra("token", "ven-1")};
        for (Intent intent : intents) {
            // Builds each activity from its own component name. MapDetailActivity is checked on
            // frame_layout, where its detail fragment goes, and the others on the content root.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            host.StartApp.settle(300);
            assertFalse(intent.toString(), activity.isFinishing());
            View screen = activity.findViewById(activity instanceof MapDetailActivity ? R.id.frame_layout : android.R.id.content);
            assertTrue(intent.toString(), ((ViewGroup) screen).getChildCount() > 0);
        }
    }

    private ViewGroup favourites() {
        return dash.findViewById(R.id.drawer1).findViewById(R.id.recycler_view);
    }

    /** The favourites row showing this name. */
    private View favourite(String name) {
        // Returns null instead of failing when no row shows the name, so tests can assert that a
        // row was removed.
        List<TextView> found = AppRunner.findText(favourites(), name);
        return found.isEmpty() ? null : (View) found.get(0).getParent();
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void hold(View view) throws InterruptedException {
        // Presses at time 0 and lifts at time 1000, with a one-second settle between them, so the
        // press lasts past the long-press timeout.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        host.StartApp.settle(1000);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        host.StartApp.settle(600);
    }

    @Test
    public void favouritesDrawerListsAsksBeforeRemovingReloadsAndOpensDetails() throws Exception {
        AppRunner.signIn();
        // Set on the server before the app starts, so the first opening of the drawer already
        // lists Echo Harbour.
        favour("FavouriteProfessional", "professionalToken", "pro-10"); // Echo Harbour: no show, no date
        startDashboard();
        AppRunner.tap(dash.findViewById(R.id.iv_feed));
        assertEquals(View.GONE, favourite("Echo Harbour").findViewById(R.id.txt_date).getVisibility());
        AppRunner.tap(dash.findViewById(R.id.iv_close));
        // Five more favourites are added while the drawer is closed. Reopening reloads the list,
        // giving 1 + 5 = 6 rows.
        favour("FavouriteProfessional", "professionalToken", "pro-01");
        favour("FavouriteProfessional", "professionalToken", "pro-02");
        favour("FavouriteVendors", "vendorToken", "ven-1");
        favour("FavouriteVendors", "vendorToken", "ven-2");
        favour("SetFavouriteSchedules", "showToken", "sh-03");
        AppRunner.tap(dash.findViewById(R.id.iv_feed));
        assertTrue(dash.findViewById(R.id.drawer1).isShown());
        // While the favourites drawer is open, the feed and logo buttons are hidden.
        assertEquals(View.INVISIBLE, visible(R.id.iv_feed));
        assertEquals(View.INVISIBLE, visible(R.id.iv_logo));
        assertEquals(6, count(favourites(), R.id.relativeLayout1));
        // Nova Lights now takes the row that showed Echo Harbour without a date
        assertEquals(View.VISIBLE, favourite("Nova Lights").findViewById(R.id.txt_date).getVisibility());

        // The removal prompt names the vendor type. Cancelling it leaves ven-1 on the server.
        favourite("Burger Barn").performLongClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains(dash.getString(R.string.vendor)));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRunner.settle();
        assertTrue(backend("GetFavouritesList", "").contains("ven-1"));
        // Each pair is a row name and its server token. Every confirmed removal shows the success
        // message, drops the token from the server list and removes the row, leaving 6 − 3 = 3.
        String[][] removed = {{"Burger Barn", "ven-1"}, {"The Paper Kites Club", "sh-03"}, {"Nova Lights", "pro-01"}};
        for (String[] row : removed) {
            hold(favourite(row[0]));
            assertTrue("a long press opens no page", dash.findViewById(R.id.drawer1).isShown());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRunner.settle();
            assertEquals(dash.getString(R.string.success_remove_fav), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertFalse(backend("GetFavouritesList", "").contains(row[1]));
            assertNull(favourite(row[0]));
        }
        assertEquals(3, count(favourites(), R.id.relativeLayout1));

        // Tapping a row closes the drawer and opens the right detail with the row's token: ptoken
        // for an artist, vtoken for a vendor.
        AppRunner.tap(favourite("DJ Marlo"));
        assertFalse(dash.findViewById(R.id.drawer1).isShown());
        assertTrue(shown() instanceof ArtistDetailFragment);
        assertEquals("pro-02", shown().getArguments().getString("ptoken"));
        AppRunner.tap(dash.findViewById(R.id.iv_feed));
        AppRunner.tap(favourite("Green Bowl"));
        assertTrue(shown() instanceof VendorDetailFragment);
        assertEquals("ven-2", shown().getArguments().getString("vtoken"));
    }

    @Test
    public void favouritesDrawerShowsEmptyListFailedLoadRetryAndFailedRemoval() throws Exception {
        AppRunner.signIn();
        startDashboard();
        AppRunner.tap(dash.findViewById(R.id.iv_feed));
        // With no favourites, the drawer shows the no-data text. Closing it restores the feed
        // button and the logo state.
        AppRunner.text(dash, dash.getString(R.string.no_data_available));
        AppRunner.tap(dash.findViewById(R.id.iv_close));
        assertFalse(dash.findViewById(R.id.drawer1).isShown());
        assertEquals(View.VISIBLE, visible(R.id.iv_feed));
        assertEquals(View.INVISIBLE, visible(R.id.iv_logo)); // back as the expanded app bar has it

        favour("FavouriteVendors", "vendorToken", "ven-1");
        // Logging out on the server makes the app's next load fail, so no rows show and a retry
        // text appears.
        backend("Logout", "");
        AppRunner.tap(dash.findViewById(R.id.iv_feed));
        assertEquals(0, count(favourites(), R.id.relativeLayout1));
        TextView retry = AppRunner.text(dash, dash.getString(R.string.retry));
        // After backend.Backend.reset and a fresh favour, the same retry view reloads and shows
        // Burger Barn.
        backend.Backend.reset();
        favour("FavouriteVendors", "vendorToken", "ven-1");
        AppRunner.tap(retry);
        assertNotNull(favourite("Burger Barn"));

        // Logging out again makes the removal fail. The message differs from the success text and
        // the row stays.
        backend("Logout", "");
        favourite("Burger Barn").performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertFalse(message, message.equals(dash.getString(R.string.success_remove_fav)));
        assertNotNull(favourite("Burger Barn"));
    }
}
