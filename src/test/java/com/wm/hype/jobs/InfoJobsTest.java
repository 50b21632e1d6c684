/*
 * Opens the festival, FAQ, notifications, tickets and News & Social screens from the drawer and
 * checks what each loads. That covers image and video rows, one open FAQ answer at a time, offline
 * and refused loads with their retry, and which web page is loaded. open starts the app and
 * returns frame_layout as the screen root that later lookups search. setOnline swaps the shadow
 * ConnectivityManager's active network, keeping the original so it can be restored. The started
 * activity is kept in activity for text lookups and for capturing started intents.
 */
package com.wm.hype.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hypefestival.R;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.wm.hype.AppRunner;
import com.wm.hype.activity.FullImageViewActivity;
import com.wm.hype.activity.VideoPlayerActivity;
import com.wm.hype.model.UserVo;
import com.wm.hype.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 9, 11, 12, 13: tickets and News & Social pages, the festival screen, FAQ, notifications. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

    /**
     * Set by open or directly by a test. AppRunner.text lookups and captured intents read from it.
     */
    private Activity activity;

    @Before
    public void setUp() {
        AppRunner.reset();
    }

    /** Starts the app and picks the drawer entry with this title. */
    private View open(int title) throws Exception {
        // Returns the shared frame instead of the fragment, so later lookups search whatever
        // fragment currently fills it.
        activity = AppRunner.start();
        AppRunner.tap(activity.findViewById(R.id.menuLeft));
        AppRunner.tap(activity, activity.getString(title));
        return activity.findViewById(R.id.frame_layout);
    }

    /** The row of the screen's list that shows this text. */
    private View row(View screen, String text) {
        // Climbs from the matched text to the direct child of the RecyclerView, the whole row. It
        // throws if the text is absent.
        View view = AppRunner.findText(screen, text).get(0);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Glide cross-fades from the placeholder to the loaded bitmap. */
    private static void assertLoaded(ImageView image) {
        // The second layer of a TransitionDrawable is the target of the fade, so it is checked
        // instead of the placeholder.
        Drawable shown = image.getDrawable();
        if (shown instanceof TransitionDrawable) shown = ((TransitionDrawable) shown).getDrawable(1);
        assertTrue("image not loaded: " + shown, shown instanceof GlideBitmapDrawable);
    }

    private static String page(View screen) {
        // The last address the WebView was asked to load, as recorded by its shadow.
        return shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /**
     * The first active network, captured once, so setOnline(true) can restore it after it was set
     * to null.
     */
    private NetworkInfo network;

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) AppRunner.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) network = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    /** The retry layout shows the offline message; its retry button, once online again, loads the list. */
    private void assertFailsThenRetries(View screen, String rowText) throws Exception {
        // Expects the offline text and no row. Once online, retry must load the row and hide the
        // retry layout.
        AppRunner.text(activity, activity.getString(R.string.network_is_not_available));
        assertTrue(AppRunner.findText(screen, rowText).isEmpty());
        setOnline(true);
        AppRunner.tap(activity, activity.getString(R.string.retry));
        AppRunner.text(activity, rowText);
        assertEquals(View.GONE, screen.findViewById(R.id.retry_layout).getVisibility());
    }

    @Test
    public void festivalShowsImagesAndPlaysVideos() throws Exception {
        View screen = open(R.string.the_hype_festival);
        View image = row(screen, "Der See bei Sonnenuntergang.");
        // An image row shows its loaded picture and hides the video area. A video row does the
        // reverse.
        assertLoaded(image.findViewById(R.id.iv_festival));
        assertEquals(View.GONE, image.findViewById(R.id.rlYoutube).getVisibility());
        View video = row(screen, "Aftermovie 2024");
        assertEquals(View.GONE, video.findViewById(R.id.iv_festival).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.rlYoutube).getVisibility());
        // one row reused for the first image, a video, then the last image (it has no description)
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Binding positions 0, 1 and 4 into one holder checks that each bind resets what the last
        // one set. The video hides the image, and the last image, which has no description, hides
        // both the video area and the description.
        RecyclerView.ViewHolder reused = list.getAdapter().onCreateViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(reused, 0);
        list.getAdapter().onBindViewHolder(reused, 1);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.iv_festival).getVisibility());
        list.getAdapter().onBindViewHolder(reused, 4);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.rlYoutube).getVisibility());
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.txt_desc).getVisibility());
        // The play button starts the player with the id taken from the row's video link.
        AppRunner.tap(video.findViewById(R.id.ivPlay));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Fs2Af4tMv7k", next.getStringExtra("VIDEO_ID"));
        // a short youtu.be link gives its id too, and the player loads that video's page
        AppRunner.tap(row(screen, "Line-up trailer").findViewById(R.id.ivPlay));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals("Fs4Tr9zQx1m", next.getStringExtra("VIDEO_ID"));
        // The player is built from the captured intent. Its first content child is a WebView that
        // loaded the embed page for that id.
        Activity player = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup().get();
        WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/Fs4Tr9zQx1m", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void faqShowsCategoriesAndOneAnswerAtATime() throws Exception {
        View screen = open(R.string.faq_info);
        AppRunner.text(activity, "Tickets");
        AppRunner.text(activity, "Anreise");
        AppRunner.text(activity, "Vor Ort");
        String answer = "Ja, neben dem Nordeingang.";
        // Answers stay hidden until their question is tapped.
        assertTrue(AppRunner.findText(screen, answer).isEmpty());
        AppRunner.tap(activity, "Gibt es Parkplätze?");
        AppRunner.text(activity, answer);
        // another question, in another category, closes the first answer
        AppRunner.tap(activity, "Kann ich mit Karte zahlen?");
        AppRunner.text(activity, "Ja, an jedem Stand.");
        assertTrue(AppRunner.findText(screen, answer).isEmpty());
        // The question appears once inside the Vor Ort row, so its category holds it without
        // duplicating it.
        assertEquals(1, AppRunner.findText(row(screen, "Vor Ort"), "Kann ich mit Karte zahlen?").size());
    }

    @Test
    public void festivalAndFaqOfflineShowTheErrorAndRetry() throws Exception {
        activity = AppRunner.start();
        // The app starts online and goes offline before an entry is picked, so only the screen's
        // own load fails.
        setOnline(false);
        AppRunner.tap(activity.findViewById(R.id.menuLeft));
        AppRunner.tap(activity, activity.getString(R.string.the_hype_festival));
        assertFailsThenRetries(activity.findViewById(R.id.frame_layout), "Main Stage");
        // Goes offline again because assertFailsThenRetries left the network restored.
        setOnline(false);
        AppRunner.tap(activity.findViewById(R.id.menuLeft));
        AppRunner.tap(activity, activity.getString(R.string.faq_info));
        assertFailsThenRetries(activity.findViewById(R.id.frame_layout), "Gibt es Parkplätze?");
    }

    @Test
    public void notificationsListTheUsersOwnAndOpenAnImage() throws Exception {
        AppRunner.signIn();
        View screen = open(R.string.Notification);
        AppRunner.text(activity, "Nova Lights starts in 30 minutes on the Main Stage.");
        // A text-only notification hides its image view.
        View text = row(screen, "Gates open");
        assertEquals(View.GONE, text.findViewById(R.id.iv_image).getVisibility());
        AppRunner.text(activity, "Gates open on Friday at 16:00.");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Four rows are laid out. The second is image-only, so its text area is hidden and its
        // picture is loaded.
        assertEquals(4, list.getChildCount());
        ImageView image = list.getChildAt(1).findViewById(R.id.iv_image);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.txt_layout).getVisibility());
        assertLoaded(image);
        // Tapping the image opens the full view with that image's address. A single image hides
        // the counter, and cancel finishes the activity.
        AppRunner.tap(image);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullImageViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://backend.example/images/notification.png", next.getStringExtra("url"));
        Activity full = Robolectric.buildActivity(FullImageViewActivity.class, next).setup().get();
        AppRunner.settle();
        assertLoaded(full.findViewById(R.id.touch_image));
        assertEquals(View.GONE, full.findViewById(R.id.image_count).getVisibility());
        full.findViewById(R.id.iv_cancel).performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void notificationsRefusedCallShowsErrorAndRetries() throws Exception {
        // a token the backend does not know is refused with its message; signed in again, retry loads
        UserVo user = AppRunner.signIn();
        // The unknown token is saved, so the app sends it and shows the refusal text with an empty
        // list. Signing in again stores a known token before retry.
        user.setUserToken("UT-unknown");
        AppPrefs.saveUser(AppRunner.context(), user);
        View screen = open(R.string.Notification);
        AppRunner.text(activity, "Unautoritative\u00a0Informationen");
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildCount());
        AppRunner.signIn();
        AppRunner.tap(activity, activity.getString(R.string.retry));
        AppRunner.text(activity, "Your favourite");
        assertEquals(View.GONE, screen.findViewById(R.id.retry_layout).getVisibility());
    }

    @Test
    public void ticketsAndNewsLoadTheirPagesAndSwitchInstagramFacebook() throws Exception {
        View screen = open(R.string.tickets);
        // The tickets screen loads a fixed ticket page into its WebView.
        assertEquals("https://tickets.events.example/ticket/event19", page(screen));
        AppRunner.tap(activity.findViewById(R.id.menuLeft));
        AppRunner.tap(activity, activity.getString(R.string.news_social));
        // News & Social opens on Instagram with the first indicator shown. Facebook swaps the page
        // and the indicators, and Instagram swaps them back.
        assertEquals("https://www.instagram.com/exampleevent/", page(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.one_view).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.two_view).getVisibility());
        AppRunner.tap(activity, activity.getString(R.string.facebook));
        assertEquals("https://www.facebook.com/exampleeventofficial/", page(screen));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.one_view).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.two_view).getVisibility());
        AppRunner.tap(activity, activity.getString(R.string.instagram));
        assertEquals("https://www.instagram.com/exampleevent/", page(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.one_view).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.two_view).getVisibility());
    }
}
