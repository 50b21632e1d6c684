/*
 * Drives the app from its start, through the drawer, to the artists line-up and into artist
 * details. It checks list order and headers, tab and search filtering, favourite toggling that the
 * backend keeps, the detail's sections, and the intents the detail starts. setUp resets AppRunner
 * before every test. lineUp and detail build on each other and store the started activity in app,
 * and row, visible and shown all read from that field. Rows are found by their shown text and then
 * by walking up parents, so the helpers depend on how the row layouts nest. lastDialogText reads
 * and dismisses the newest dialog, so each dialog check must follow the tap that raised it.
 */
package com.wm.hype.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hypefestival.R;
import com.wm.hype.AppRunner;
import com.wm.hype.activity.FullImageViewActivity;
import com.wm.hype.activity.MapDetailActivity;
import com.wm.hype.activity.VideoPlayerActivity;
import com.wm.hype.fragment.ArtistDetailFragment;
import com.wm.hype.fragment.ArtistLineUpFragment;
import com.wm.hype.fragment.SocialFragment2;
import com.wm.hype.fragment.StageDetailFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4 and 5: the artists line-up and the artist detail, driven from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ArtistJobsTest {

    /**
     * The activity the helpers search. lineUp sets it, and the map test sets it by building
     * MapDetailActivity directly, so it must be assigned before any helper runs.
     */
    private Activity app;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from AppRunner's reset state and not from
        // what an earlier test left behind.
        AppRunner.reset();
    }

    /**
     * Sign-in comes before start, so the app starts with the user already stored. Guests pass
     * false.
     */
    private Activity lineUp(boolean signedIn) throws Exception {
        if (signedIn) AppRunner.signIn();
        app = AppRunner.start();
        // Opens the left drawer, then picks the line-up entry by its title string, the same way a
        // user would.
        AppRunner.tapQuick(app.findViewById(R.id.menuLeft));
        AppRunner.tap(app, app.getString(R.string.artists_line_up));
        return app;
    }

    /**
     * Always signs in, because favourite toggles on the detail need a user; the guest test shows
     * the backend refusing a guest.
     */
    private Activity detail(String name) throws Exception {
        lineUp(true);
        AppRunner.tap(row(name));
        return app;
    }

    /** Taps a view whose work stays on the device (no backend call), then lets the app work briefly. */

    /** The name's row (its RelativeLayout) in the visible screen. */
    private View row(String name) {
        // The parent of the name's TextView. Tests call getParent once more to reach the whole
        // list item, which holds the letter header.
        return (View) AppRunner.text(app, name).getParent();
    }

    private boolean visible(String text) {
        // Searches the whole window and returns false when nothing matches. Tests use it for
        // absence and call AppRunner.text alone to require presence.
        return !AppRunner.findText(app.getWindow().getDecorView(), text).isEmpty();
    }

    /**
     * Keeps the last visible fragment whose view sits directly in frame_layout. It returns null
     * when none does, so an instanceof check then fails.
     */
    private Fragment shown() {
        Fragment found = null;
        for (Fragment f : ((FragmentActivity) app).getSupportFragmentManager().getFragments())
            if (f.isVisible() && ((View) f.getView().getParent()).getId() == R.id.frame_layout) found = f;
        return found;
    }

    /**
     * Two drawables loaded from the same resource share a ConstantState. Equal states therefore
     * mean the icon currently shows favorite1, and any other drawable gives false.
     */
    private static boolean favourite(ImageView icon) {
        return icon.getDrawable().getConstantState()
                == icon.getContext().getDrawable(R.drawable.favorite1).getConstantState();
    }

    /**
     * Fails if no dialog was ever shown. It reads the standard message view and dismisses the
     * dialog before returning its text.
     */
    private static String lastDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        dialog.dismiss();
        return message.getText().toString();
    }

    @Test
    public void lineUpListsByNameTabsFilterByTypeAndSearchByName() throws Exception {
        // As a guest, the list is sorted by name: Kai Brenner sits above Kodiak Youth. Both start
        // with K, so only the first of them shows the letter header.
        lineUp(false);
        assertTrue(shown() instanceof ArtistLineUpFragment);
        View kai = (View) row("Kai Brenner").getParent(), kodiak = (View) row("Kodiak Youth").getParent();
        assertTrue(kai.getTop() < kodiak.getTop());
        assertEquals(View.VISIBLE, kai.findViewById(R.id.txt_alphabet_char).getVisibility());
        assertEquals(View.GONE, kodiak.findViewById(R.id.txt_alphabet_char).getVisibility());

        // The DJs tab hides Nova Lights and keeps DJ Marlo, and the artists tab does the reverse.
        // The A–Z tab restores the full list before the search is tried.
        AppRunner.tap(app, app.getString(R.string.djs));
        assertFalse(visible("Nova Lights"));
        AppRunner.text(app, "DJ Marlo");
        AppRunner.tap(app, app.getString(R.string.ARTISTS));
        assertFalse(visible("DJ Marlo"));
        AppRunner.tap(app, app.getString(R.string.all_a_z));

        EditText search = app.findViewById(R.id.et_search);
        // The search is case-insensitive: "lIgH" matches Nova Lights but not DJ Marlo. Clearing
        // the text brings every row back.
        search.setText("lIgH");
        host.StartApp.settle(300);
        AppRunner.text(app, "Nova Lights");
        assertFalse(visible("DJ Marlo"));
        search.setText("");
        host.StartApp.settle(300);
        AppRunner.text(app, "DJ Marlo");
    }

    @Test
    public void favouriteToggleShowsItsMessageMarksTheTappedRowAndBackendKeepsIt() throws Exception {
        // Narrowing the list to Nova first makes sure the row being tapped is on screen.
        lineUp(true);
        EditText search = app.findViewById(R.id.et_search);
        search.setText("nova");
        host.StartApp.settle(300);
        AppRunner.tap(row("Nova Lights").findViewById(R.id.iv_fav));
        assertEquals(app.getString(R.string.success_fav), lastDialogText());
        assertTrue(favourite(row("Nova Lights").findViewById(R.id.iv_fav)));
        // After the filter is cleared, another row must not be marked. This shows the mark follows
        // the artist and does not stay on a reused row.
        search.setText("");
        host.StartApp.settle(300);
        assertFalse(favourite(row("Anouk Velde").findViewById(R.id.iv_fav)));

        AppRunner.tap(app, app.getString(R.string.all_a_z));  // reloads from the backend
        assertTrue(favourite(row("Nova Lights").findViewById(R.id.iv_fav)));
        // A second tap removes the favourite, and the icon goes back to unmarked with the removal
        // message.
        AppRunner.tap(row("Nova Lights").findViewById(R.id.iv_fav));
        assertEquals(app.getString(R.string.success_remove_fav), lastDialogText());
        assertFalse(favourite(row("Nova Lights").findViewById(R.id.iv_fav)));
    }

    @Test
    public void rowOpensTheDetailWhoseFavouriteIsKeptAndViewAllShowsIt() throws Exception {
        // The detail shows the name, the description text, the artist-type label and the date
        // area.
        detail("Nova Lights");
        assertTrue(shown() instanceof ArtistDetailFragment);
        assertEquals("Nova Lights", ((TextView) app.findViewById(R.id.txt_name)).getText().toString());
        AppRunner.text(app, "Synthpop-Trio aus Hamburg mit gro\u00dfer Liveshow.");
        AppRunner.text(app, app.getString(R.string.artist));
        assertEquals(View.VISIBLE, app.findViewById(R.id.date_view).getVisibility());

        // A favourite set on the detail must also show on the line-up row after view-all, proving
        // both screens read the same backend state.
        AppRunner.tap(app.findViewById(R.id.iv_fav));
        assertEquals(app.getString(R.string.success_fav), lastDialogText());
        assertTrue(favourite(app.findViewById(R.id.iv_fav)));
        AppRunner.tap(app.findViewById(R.id.txt_view_all_artists));
        assertTrue(shown() instanceof ArtistLineUpFragment);
        assertTrue(favourite(row("Nova Lights").findViewById(R.id.iv_fav)));

        AppRunner.tap(row("Brass Pilots"));  // no links, only a second video, one show
        for (int id : new int[] {R.id.txt_facebook, R.id.txt_instagram, R.id.txt_youtube, R.id.txt_could,
                R.id.rlYoutube1, R.id.txt_more})
            assertEquals(View.GONE, app.findViewById(id).getVisibility());
        // Only the second video slot shows, and its play button passes that video's id to the
        // started activity.
        assertEquals(View.VISIBLE, app.findViewById(R.id.rlYoutube2).getVisibility());
        AppRunner.tapQuick(app.findViewById(R.id.ivPlay2));
        assertEquals("Bp5Br8sPl9d", shadowOf(app).getNextStartedActivity().getStringExtra("VIDEO_ID"));

        // Returns to the line-up first, because row finds names only on the screen currently
        // shown.
        app.onBackPressed();
        AppRunner.settle();
        // DJ Marlo has two shows, so more is offered. Its dialog lists exactly those two in a
        // RecyclerView.
        AppRunner.tap(row("DJ Marlo"));  // no videos, two shows
        assertEquals(View.GONE, app.findViewById(R.id.rlYoutube1).getVisibility());
        assertEquals(View.VISIBLE, app.findViewById(R.id.txt_more).getVisibility());
        AppRunner.tapQuick(app.findViewById(R.id.txt_more));
        assertEquals(2, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void slideshowTapOpensFullImageViewAtTheShownImage() throws Exception {
        detail("Nova Lights");
        AppRunner.tapQuick(app.findViewById(R.id.txt_could));  // a return rebuilds the detail and loads it again
        app.onBackPressed();
        AppRunner.settle();
        // After six seconds the slideshow is on its second image, so the full view must open at
        // "2/3" with all three image addresses in the "image" extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));  // first image at 1 s, second at 6 s
        AppRunner.tapQuick(app.findViewById(R.id.iv_artists));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FullImageViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getStringArrayListExtra("image").size());
        // Building FullImageViewActivity from the captured intent checks that the receiving screen
        // reads the position correctly.
        Activity full = Robolectric.buildActivity(FullImageViewActivity.class, intent).setup().get();
        assertEquals("2/3", ((TextView) full.findViewById(R.id.image_count)).getText().toString());
    }

    @Test
    public void linksOpenTheWebPageScreenVideosThePlayerAndMoreShowsTheStage() throws Exception {
        detail("Nova Lights");
        // Each play button starts VideoPlayerActivity with its own VIDEO_ID: the first and second
        // slots carry different ids.
        AppRunner.tapQuick(app.findViewById(R.id.ivPlay1));
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("Nv1Lg7hTs0a", first.getStringExtra("VIDEO_ID"));
        AppRunner.tapQuick(app.findViewById(R.id.ivPlay2));
        assertEquals("Nv2Lg7hTs0b", shadowOf(app).getNextStartedActivity().getStringExtra("VIDEO_ID"));

        // The link opens SocialFragment2 in the frame, and the page address arrives in its "url"
        // argument.
        AppRunner.tapQuick(app.findViewById(R.id.txt_could));
        assertTrue(shown() instanceof SocialFragment2);
        assertEquals("https://soundcloud.com/novalights", shown().getArguments().getString("url"));

        app.onBackPressed();
        AppRunner.settle();
        // Nova has three shows. Tapping the first one both closes the dialog and opens that
        // stage's detail.
        AppRunner.tapQuick(app.findViewById(R.id.txt_more));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView shows = dialog.findViewById(R.id.recycler_view);
        assertEquals(3, shows.getAdapter().getItemCount());
        AppRunner.tapQuick(shows.getChildAt(0));
        assertFalse(dialog.isShowing());
        assertTrue(shown() instanceof StageDetailFragment);
    }

    @Test
    public void guestFavouriteAndUnknownArtistShowTheBackendsRefusal() throws Exception {
        // As a guest, the backend's refusal text is shown, including its non-breaking spaces, and
        // the icon stays unmarked.
        lineUp(false);
        AppRunner.tap(row("Nova Lights").findViewById(R.id.iv_fav));
        assertEquals("Benutzer-ID\u00a0ist\u00a0ung\u00fcltig\u00a0", lastDialogText());
        assertFalse(favourite(row("Nova Lights").findViewById(R.id.iv_fav)));

        ((ArtistLineUpFragment) shown()).openDetail("pro-99");
        // Opening an unknown token still shows ArtistDetailFragment, which displays the backend's
        // refusal text instead of an artist.
        AppRunner.settle();
        assertTrue(shown() instanceof ArtistDetailFragment);
        AppRunner.text(app, "Professional\u00a0Id\u00a0ist\u00a0ung\u00fcltig\u00a0");
    }

    @Test
    public void aStagesArtistOnTheEventMapOpensTheDetailThere() throws Exception {
        // Extras pick the stages detail for stg-1. Tapping its artist thumbnail opens Nova's
        // detail inside that same activity, which is why app is reassigned.
        Intent intent = new Intent(AppRunner.context(), MapDetailActivity.class)
                .putExtra("details", "StagesDetailFragment").putExtra("token", "stg-1");
        app = Robolectric.buildActivity(MapDetailActivity.class, intent).setup().get();
        AppRunner.settle();
        AppRunner.tap(app.findViewById(R.id.iv_thumb));
        assertEquals("Nova Lights", ((TextView) app.findViewById(R.id.txt_name)).getText().toString());
    }
}
