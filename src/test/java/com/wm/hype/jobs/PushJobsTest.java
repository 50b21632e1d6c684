/*
 * Drives the app's push handling end to end under Robolectric. Each test clears app state and may
 * sign in. It then delivers a message by starting the messaging service with extras, and inspects
 * the shadow notification manager for exactly one posted notification. Messages carrying a file
 * URL post nothing at once: they leave a started-service intent for the job service, which
 * runScheduledJob starts and lets finish on a private background executor before the notification
 * is checked. The token test starts the token service directly and reads the token back from the
 * instance and through the static getter.
 */
package com.wm.hype.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.wm.hype.AppRunner;
import com.wm.hype.activity.DashBoardActivity;
import com.wm.hype.fcm.MyFirebaseInstanceIDService;
import com.wm.hype.fcm.MyFirebaseMessagingService;
import com.wm.hype.fcm.MyJobService;
import com.wm.hype.fragment.NotificationFragment;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 16: push messages, plain and with an image through MyJobService; a tap opens the notifications; the token. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * Image address for the image test, where a loaded picture is expected; the failing-image test
     * uses a different path on the same host.
     */
    private static final String IMAGE = "http://backend.example/images/notification.png";

    @Before
    public void setUp() {
        // Runs before every test so state left by one test, such as a signed-in user, does not
        // reach the next; withoutStoredUserNothingShows depends on starting with none.
        AppRunner.reset();
    }

    /** Hands a message to the app's service as the push service does: the started Intent's extras are the message. */
    private static void push(String... keysAndValues) {
        // The action is the one the push service delivers to the app's messaging service. Extras
        // are read in pairs, so arguments must alternate key and value; an odd count throws
        // ArrayIndexOutOfBoundsException at the last key.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < keysAndValues.length; i += 2) intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        // create() then startCommand with flags 0 and startId 1 runs the service's start path on
        // the test thread, so any notification or scheduled job exists once this returns.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private static ShadowNotificationManager shade() {
        // All notification checks go through this shadow of the application's NotificationManager,
        // which records every posted notification.
        return shadowOf((NotificationManager) AppRunner.context().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Notification posted() {
        List<Notification> all = shade().getAllNotifications();
        // Fails unless exactly one notification was posted, so both a duplicate post and a missing
        // one are caught before any field is read.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static String title(Notification n) {
        // String.valueOf turns a missing title into the text "null" instead of throwing, so an
        // absent field fails the equality check with a readable message.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Runs the job that the message scheduled, as the scheduler would, and waits for its image task to finish: the job runs until then. */
    private static void runScheduledJob() throws InterruptedException {
        // The message service leaves the job as the next started-service intent on the application
        // shadow; null here means the message scheduled nothing.
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no job scheduled", job);
        assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());
        ExecutorService background = Executors.newSingleThreadExecutor();
        // Routes AsyncTask work onto this single-thread executor so the image download runs off
        // the main looper and can be awaited below.
        ShadowPausedAsyncTask.overrideExecutor(background);
        MyJobService service = Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1).get();
        // The job must still be running right after start, because it stops itself only when the
        // image task's result reaches the main thread.
        assertFalse(shadowOf(service).isStoppedBySelf());
        // shutdown lets the already-submitted task finish and awaitTermination waits up to 30
        // seconds for it. The main looper is then idled so the posted result runs, builds the
        // notification and stops the service.
        background.shutdown();
        assertTrue(background.awaitTermination(30, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void notificationPayloadShowsAndTapOpensTheNotificationsScreen() throws Exception {
        AppRunner.signIn();
        push("gcm.notification.title", "Gates open", "gcm.notification.body", "Gates open at 16:00.");

        Notification n = posted();
        assertEquals("Gates open", title(n));
        assertEquals("Gates open at 16:00.", text(n));
        // The auto-cancel bit makes the notification go away once it is tapped.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // The saved intent is what the PendingIntent would launch; the extra "data" must be 1, and
        // getIntExtra's default of 0 makes a missing extra fail.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(DashBoardActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(1, tap.getIntExtra("data", 0));
        // Launching the dashboard with that intent must land on the notifications fragment and,
        // once settled, show the stored notification's text.
        Activity dashboard = Robolectric.buildActivity(DashBoardActivity.class, tap).setup().get();
        AppRunner.settle();
        assertTrue(((DashBoardActivity) dashboard).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NotificationFragment));
        AppRunner.text(dashboard, "Nova Lights starts in 30 minutes on the Main Stage.");
    }

    @Test
    public void dataPayloadShowsTitleAndMessage() {
        AppRunner.signIn();
        push("title", "Line-up", "message", "Nova Lights added.");

        Notification n = posted();
        assertEquals("Line-up", title(n));
        assertEquals("Nova Lights added.", text(n));
        // Without a file URL no picture is attached.
        assertNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void dataPayloadWithoutTitleIsHypeFestival() {
        AppRunner.signIn();
        push("message", "Doors close soon.");

        Notification n = posted();
        // With no title in the data, the festival name is used as the title.
        assertEquals("Hype Festival", title(n));
        assertEquals("Doors close soon.", text(n));
    }

    @Test
    public void withoutStoredUserNothingShows() {
        push("title", "Line-up", "message", "Nova Lights added.");

        // With no signed-in user after reset the message is dropped: nothing is posted and no job
        // is started.
        assertEquals(0, shade().size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void imageMessageIsShownByTheJobWithTheLoadedImage() throws Exception {
        AppRunner.signIn();
        push("title", "Site map", "message", "The map is out.", "fileUrl", IMAGE);
        // A message with a file URL posts nothing itself; the notification appears only after the
        // job has loaded the image.
        assertEquals(0, shade().size());

        runScheduledJob();

        Notification n = posted();
        assertEquals("Site map", title(n));
        assertEquals("The map is out.", text(n));
        Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertNotNull(picture);
        // Checks that the attached picture has a real size.
        assertTrue(picture.getWidth() > 0);
        assertEquals(1, shadowOf(n.contentIntent).getSavedIntent().getIntExtra("data", 0));
    }

    @Test
    public void imageThatFailsToLoadShowsTheMessageWithoutIt() throws Exception {
        AppRunner.signIn();
        push("title", "Site map", "message", "The map is out.", "fileUrl", "http://backend.example/images/missing.png");

        runScheduledJob();

        Notification n = posted();
        assertEquals("The map is out.", text(n));
        // A failed image load still posts the message, only without the picture.
        assertNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void newTokenIsKeptAsTheCurrentToken() {
        Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-42");
        MyFirebaseInstanceIDService service =
                Robolectric.buildService(MyFirebaseInstanceIDService.class, intent).create().startCommand(0, 1).get();

        // The new token is kept both on the service instance and where the static getToken reads
        // it.
        assertEquals("tok-42", service.token);
        assertEquals("tok-42", MyFirebaseInstanceIDService.getToken());
    }
}
