/*
 * Exercises the venue screens reached through the dashboard's left drawer: marketplace vendors,
 * stages with their artists, the day schedules, and the event map, whose tappable regions open a
 * detail screen. Each test resets state, may sign in, and starts the app into the activity field.
 * It then drives the app with the AppRunner tap and settle helpers and reads results back through
 * small finders for texts, list rows, favourite icons and the latest alert. Favourites are checked
 * by the drawable resource the icon was created from: favorite1 for a kept favourite and favorite2
 * otherwise, with a guest's tap refused by the backend's invalid-user message.
 */
package com.wm.hype.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hypefestival.R;
import com.wm.hype.AppRunner;
import com.wm.hype.activity.EventMapImageActivity;
import com.wm.hype.activity.MapDetailActivity;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.UserVo;
import com.wm.hype.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Vendors, stages, schedules and the event map, driven from the dashboard's drawer. */
@RunWith(RobolectricTestRunner.class)
public class VenueJobsTest {

    /**
     * The activity under test; the map tests replace it with each MapDetailActivity they launch,
     * so shown() and the finders read the detail screen.
     */
    private Activity app;

    @Before
    public void setUp() {
        AppRunner.reset();
    }

    private void startAs(boolean user) throws Exception {
        // Signing in must happen before the app starts so the stored user is present when the
        // first screen loads.
        if (user) AppRunner.signIn();
        app = AppRunner.start();
    }

    /** Taps a view whose action needs no call to the backend. */

    /** Opens the left drawer and taps the entry with this title. */
    private void open(int title) throws InterruptedException {
        // The drawer must be opened first so the entry, found by its title text in the current
        // language, is on screen to tap.
        AppRunner.tapQuick(app.findViewById(R.id.menuLeft));
        AppRunner.tap(app, app.getString(title));
    }

    /** The list row (the nearest ancestor that takes taps) holding this text. */
    private View row(String text) {
        // From the view showing the text, parents are climbed until one has a click listener,
        // which is taken as the row; some ancestor must have one, or the climb runs out of the
        // view tree.
        View v = AppRunner.text(app, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** The favourite icon in the row holding this text. */
    private ImageView fav(String text) {
        // Climbs from the text until an ancestor contains iv_fav, so the icon returned belongs to
        // the same row and not to another row; findViewById also matches the view itself.
        View v = AppRunner.text(app, text);
        while (v.findViewById(R.id.iv_fav) == null) v = (View) v.getParent();
        return v.findViewById(R.id.iv_fav);
    }

    private static int icon(ImageView view) {
        // Resource id the icon's drawable was created from, such as R.drawable.favorite1, so icon
        // state is compared by resource and not by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The message of the dialog last shown, which is then closed. */
    private static String alert() {
        // Only the most recent AlertDialog counts; it is dismissed after its message is read so it
        // does not stay over the screen for the following taps.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.dismiss();
        return message;
    }

    /** The texts of the visible views with this id, in screen order. */
    private List<String> texts(int id) {
        List<String> out = new ArrayList<>();
        // Keeps only TextViews with the given id, in the order shownViews yields them, so names
        // and headers can be compared as lists.
        for (View v : host.StartApp.shownViews(app.getWindow().getDecorView()))
            if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** A backend message as the app shows it (translated for German). */
    private static String refusal(String message) {
        // Builds an error result and reads its message, so the expectation goes through the same
        // translation as the app under either language setting.
        return BaseVo.error(message).getMessage();
    }

    private String shown(int id) {
        return ((TextView) app.findViewById(id)).getText().toString();
    }

    @Test
    public void marketplaceListsVendorsSearchesByNameAndRefusesAGuestsFavourite() throws Exception {
        startAs(false);
        open(R.string.Marketplace);
        // Glitter Tattoo comes without a category, and its row binds in full, also when reused below
        assertEquals(List.of("Burger Barn", "Ferris Wheel", "Glitter Tattoo", "Green Bowl", "Pizza Piazza", "Taco Truck"),
                texts(R.id.txt_name));
        // Six names give five headers because two names share G: a header shows only on the first
        // row of each initial letter.
        assertEquals(List.of("B", "F", "G", "P", "T"), texts(R.id.txt_alphabet_char));
        // The parent of the name text is the row holding the category label; categories are
        // expected as the app's string resources, not as backend values.
        View ferris = (View) AppRunner.text(app, "Ferris Wheel").getParent();
        assertEquals(app.getString(R.string.entertainment), ((TextView) ferris.findViewById(R.id.txt_type)).getText().toString());
        View taco = (View) AppRunner.text(app, "Taco Truck").getParent();
        assertEquals(app.getString(R.string.food), ((TextView) taco.findViewById(R.id.txt_type)).getText().toString());

        EditText search = app.findViewById(R.id.et_search);
        // The filter applies after settling; "gl" keeps only the one name containing it, and
        // clearing the field brings back all six.
        search.setText("gl");
        AppRunner.settle();
        assertEquals(List.of("Glitter Tattoo"), texts(R.id.txt_name));
        search.setText("");
        AppRunner.settle();
        assertEquals(6, texts(R.id.txt_name).size());

        // A guest's favourite is refused both from the list star and from the detail screen's
        // star, and neither icon turns to favorite1.
        String refused = refusal("User id is invalid");
        AppRunner.tap(fav("Pizza Piazza"));
        assertEquals(refused, alert());
        assertEquals(R.drawable.favorite2, icon(fav("Pizza Piazza")));
        // Tapping the row opens the vendor detail, so the star looked up next is the detail
        // screen's.
        AppRunner.tap(row("Pizza Piazza"));
        AppRunner.tap(app.findViewById(R.id.iv_fav));
        assertEquals(refused, alert());
        assertEquals(R.drawable.favorite2, icon(app.findViewById(R.id.iv_fav)));
    }

    @Test
    public void vendorFavouriteIsStoredAndTogglesInItsDetail() throws Exception {
        startAs(true);
        open(R.string.Marketplace);
        EditText search = app.findViewById(R.id.et_search);
        // Narrowing the list first puts that vendor's row, and its star, on screen.
        search.setText("taco");
        AppRunner.settle();
        AppRunner.tap(fav("Taco Truck"));
        assertEquals(app.getString(R.string.success_fav), alert());
        assertEquals(R.drawable.favorite1, icon(fav("Taco Truck")));
        // The favourite survives rebuilding the list with all vendors, while other vendors stay
        // unmarked.
        search.setText("");
        AppRunner.settle();
        assertEquals(R.drawable.favorite1, icon(fav("Taco Truck")));
        assertEquals(R.drawable.favorite2, icon(fav("Burger Barn")));

        AppRunner.tap(row("Taco Truck"));
        assertEquals("Taco Truck", shown(R.id.txt_name));
        // Here the type is the uppercase text "FOOD", not the R.string.food label the list shows.
        assertEquals("FOOD", shown(R.id.txt_type));
        assertEquals("Tacos and nachos.", shown(R.id.txt_about));
        ImageView star = app.findViewById(R.id.iv_fav);
        assertEquals(R.drawable.favorite1, icon(star));
        // the vendor's image faded in over the placeholder
        assertTrue(((ImageView) app.findViewById(R.id.iv_vendor)).getDrawable() instanceof TransitionDrawable);
        // A second tap on the star removes the favourite; its alert is only dismissed, not
        // checked.
        AppRunner.tap(star);
        alert();
        assertEquals(R.drawable.favorite2, icon(star));
    }

    @Test
    public void stagesOpenTheirDetailAndItsArtists() throws Exception {
        startAs(false);
        open(R.string.stages);
        assertEquals(List.of("Beach Club", "Forest Tent", "Main Stage"), texts(R.id.txt_name));
        // the last row bound again, as when it scrolls back into view, keeps its header
        RecyclerView list = app.findViewById(R.id.frame_layout).findViewById(R.id.recycler_view);
        // A fresh holder bound to position 2 stands in for a recycled row being rebound; the third
        // stage is the first with its initial letter, so its header must be visible there too.
        RecyclerView.ViewHolder again = list.getAdapter().onCreateViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(again, 2);
        assertEquals(View.VISIBLE, again.itemView.findViewById(R.id.txt_alphabet_char).getVisibility());
        AppRunner.tap(row("Main Stage"));
        assertEquals("Main Stage", shown(R.id.txt_stage_name));
        assertEquals("OPEN_AIR", shown(R.id.txt_stage_type));
        // The stage type appears in its raw uppercase form and the description exactly as given,
        // here in German.
        assertEquals("Die große Bühne am See.", shown(R.id.txt_stage_about));
        ViewGroup artists = app.findViewById(R.id.recycler_view);
        // Four artist cells are laid out for the stage; tapping the first thumbnail must open a
        // screen showing that artist.
        assertEquals(4, artists.getChildCount());
        AppRunner.tap(artists.getChildAt(0).findViewById(R.id.iv_thumb));
        AppRunner.text(app, "Nova Lights");
    }

    @Test
    public void schedulesAskForTheTappedDaySearchAndKeepAFavouriteShow() throws Exception {
        startAs(true);
        open(R.string.schedules);
        // Before a day is chosen the schedule shows twelve shows; tapping the third day reloads it
        // with only that day's four.
        assertEquals(12, texts(R.id.txt_professinal_name).size());
        AppRunner.tap(app.findViewById(R.id.txt_day3));
        assertEquals(List.of("DJ Marlo", "Nova Lights", "Sola Okafor", "Vinyl Vera"), texts(R.id.txt_professinal_name));

        AppRunner.tapQuick(app.findViewById(R.id.iv_search));
        // Opening the search must not raise the soft keyboard.
        assertFalse(shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        EditText search = app.findViewById(R.id.et_search);
        search.setText("sola");
        AppRunner.settle();
        assertEquals(List.of("Sola Okafor"), texts(R.id.txt_professinal_name));
        AppRunner.tap(fav("Sola Okafor"));
        assertEquals(app.getString(R.string.success_fav), alert());
        assertEquals(R.drawable.favorite1, icon(fav("Sola Okafor")));

        // Clearing the text and choosing the A to Z view brings back all twelve, with the stored
        // favourite still marked and another show unmarked.
        search.setText("");
        AppRunner.tap(app.findViewById(R.id.txt_alle_a_z));
        assertEquals(12, texts(R.id.txt_professinal_name).size());
        assertEquals(R.drawable.favorite1, icon(fav("Sola Okafor")));
        assertEquals(R.drawable.favorite2, icon(fav("Lumen")));
    }

    @Test
    public void schedulesSortByNameStageAndTimeAndRefuseAGuestsFavourite() throws Exception {
        startAs(false);
        open(R.string.schedules);
        AppRunner.tap(app.findViewById(R.id.txt_day1));
        // Sorting by name gives one header per initial letter, four names with four different
        // letters.
        assertEquals(List.of("Anouk Velde", "DJ Marlo", "Nova Lights", "The Paper Kites Club"), texts(R.id.txt_professinal_name));
        assertEquals(List.of("A", "D", "N", "T"), texts(R.id.txt_alphabet_char));
        AppRunner.tap(app.findViewById(R.id.txt_stage));
        // Sorted by stage, two shows share a stage, so four rows carry only three headers.
        assertEquals(List.of("Beach Club", "Forest Tent", "Main Stage", "Main Stage"), texts(R.id.txt_stage_name));
        assertEquals(List.of("B", "F", "M"), texts(R.id.txt_alphabet_char));
        AppRunner.tap(app.findViewById(R.id.txt_time));
        // Sorted by time, the rows follow start time and only two headers are shown.
        assertEquals(List.of("Nova Lights", "DJ Marlo", "The Paper Kites Club", "Anouk Velde"), texts(R.id.txt_professinal_name));
        assertEquals(2, texts(R.id.txt_alphabet_char).size());

        AppRunner.tap(fav("Nova Lights"));
        assertEquals(refusal("User id is invalid"), alert());
        assertEquals(R.drawable.favorite2, icon(fav("Nova Lights")));
    }

    /** The region view of the map's i-th area, checked against the area's place on the drawn image. */
    private static View region(ViewGroup map, int i, float x, float y, float w, float h) {
        // The drawable's bounds are mapped through the image matrix to get where the map is
        // actually drawn on screen after fitting.
        ImageView image = map.findViewById(R.id.imag);
        android.graphics.RectF drawn = new android.graphics.RectF(image.getDrawable().getBounds());
        image.getImageMatrix().mapRect(drawn);
        // Area coordinates are in units of a 480-wide image, so each is scaled by the drawn width
        // over 480; x and y give the area's centre.
        float scale = drawn.width() / 480;
        // The first two children of the map view are not regions, so area i is child 2 plus i.
        View r = map.getChildAt(2 + i);
        // For area 0 with x 120 and w 160 and a drawn width of 960, the scale is 2, so left is
        // drawn.left plus (120 − 80) × 2, that is drawn.left + 80, and the width is 320; each
        // check allows 1.5 pixels.
        assertEquals(drawn.left + (x - w / 2) * scale, r.getX(), 1.5);
        assertEquals(drawn.top + (y - h / 2) * scale, r.getY(), 1.5);
        assertEquals(w * scale, r.getLayoutParams().width, 1.5);
        assertEquals(h * scale, r.getLayoutParams().height, 1.5);
        return r;
    }

    @Test
    public void eventMapRegionsOpenTheirStageOrVendor() throws Exception {
        startAs(false);
        open(R.string.map);
        // The map is its own activity, started from the dashboard, so it is built from the
        // recorded intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EventMapImageActivity.class.getName(), next.getComponent().getClassName());
        Activity mapScreen = Robolectric.buildActivity(EventMapImageActivity.class, next).setup().get();
        AppRunner.settle();
        ViewGroup map = mapScreen.findViewById(R.id.zoom_view);
        // Two fixed children plus five regions.
        assertEquals(2 + 5, map.getChildCount());

        AppRunner.tapQuick(region(map, 0, 120, 90, 160, 100));
        // The region tap records an intent for MapDetailActivity; building it from that intent
        // must show the stage and its four artists.
        app = Robolectric.buildActivity(MapDetailActivity.class, shadowOf(mapScreen).getNextStartedActivity()).setup().get();
        AppRunner.settle();
        assertEquals("Main Stage", shown(R.id.txt_stage_name));
        assertEquals(4, ((ViewGroup) app.findViewById(R.id.recycler_view)).getChildCount());
        // Back on the detail finishes that activity, leaving the map screen to tap the next
        // region.
        app.onBackPressed();
        assertTrue(app.isFinishing());

        AppRunner.tapQuick(region(map, 3, 100, 240, 80, 60));
        app = Robolectric.buildActivity(MapDetailActivity.class, shadowOf(mapScreen).getNextStartedActivity()).setup().get();
        AppRunner.settle();
        assertEquals("Burger Barn", shown(R.id.txt_name));
        // The map's own back icon finishes the map screen.
        AppRunner.tapQuick(mapScreen.findViewById(R.id.iv_back));
        assertTrue(mapScreen.isFinishing());
    }

    @Test
    public void listsShowTheRefusalOfAnUnknownUserWithRetry() throws Exception {
        UserVo user = AppRunner.signIn();
        // Storing a token the backend does not know makes every list call fail; the app is then
        // started without signing in again.
        user.setUserToken("UT-unknown");
        AppPrefs.saveUser(AppRunner.context(), user);
        startAs(false);
        String refused = refusal("Unauthoritative Information");
        open(R.string.Marketplace);
        // The marketplace shows the refusal together with a retry control; stages and schedules
        // must show the same refusal.
        AppRunner.text(app, refused);
        AppRunner.text(app, app.getString(R.string.retry));
        open(R.string.stages);
        AppRunner.text(app, refused);
        open(R.string.schedules);
        AppRunner.text(app, refused);
    }

    @Test
    public void mapDetailShowsTheRefusalOfAnUnknownStageOrVendor() throws Exception {
        // Each case names the detail fragment to show and the refusal expected for an id the
        // backend rejects; the extra "x-0" matches no stage or vendor.
        for (String[] c : new String[][] {{"StagesDetailFragment", "Stage id is invalid"}, {"VendorDetailFragment", "Vendor Id is invalid"}}) {
            Intent intent = new Intent(AppRunner.context(), MapDetailActivity.class).putExtra("details", c[0]).putExtra("token", "x-0");
            app = Robolectric.buildActivity(MapDetailActivity.class, intent).setup().get();
            AppRunner.settle();
            AppRunner.text(app, refusal(c[1]));
        }
    }
}
