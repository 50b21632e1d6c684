/*
 * Static helpers that tests call in a fixed order: reset before each test, signIn when a signed-in
 * user is needed, start to launch, then text, tap and settle to work the screens. Views are found
 * by their shown text, so tests depend on the language the app is set to. tap waits the longer
 * settle for backend calls, while tapQuick waits a shorter one for work that stays on the device.
 */
package com.wm.hype;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wm.hype.model.UserVo;
import com.wm.hype.util.AppPrefs;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Drives the app as a user would: start from SplashActivity, sign in as the backend's user, find and tap views. */
public final class AppRunner {

    private AppRunner() {
    }

    /** The backend stand-in back at its seed data; the app's preferences cleared. */
    public static void reset() {
        backend.Backend.start();
        backend.Backend.reset();
        // Cleared after the backend reset, so nothing signed in earlier survives into the next
        // test.
        AppPrefs.clearAll(RuntimeEnvironment.getApplication());
    }

    /** Stores the backend's seed user as a sign-in would leave it. */
    public static UserVo signIn() {
        // The seed file is read on every call; if the resource is missing, the stream is null and
        // the reader throws NullPointerException.
        JsonObject seed = new Gson().fromJson(new InputStreamReader(
                AppRunner.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8), JsonObject.class);
        // The first user in the seed's "users" array is the one tests sign in as.
        UserVo user = new Gson().fromJson(seed.getAsJsonArray("users").get(0), UserVo.class);
        AppPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
        // The returned object is the one just saved; tests may change it and save it again.
        return user;
    }

    public static Activity start() throws Exception {
        return host.StartApp.start();
    }

    /** Runs the main looper (and the clock) while calls go to the backend. */
    public static void settle() throws InterruptedException {
        host.StartApp.settle(1500);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Visible views (in shown ancestors) whose text equals the given text. */
    public static List<TextView> findText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        // contentEquals compares characters whatever CharSequence the view holds, so styled text
        // matches too; only whole-text matches count.
        for (View view : host.StartApp.shownViews(root))
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) found.add((TextView) view);
        return found;
    }

    public static TextView text(Activity activity, String text) {
        List<TextView> found = findText(activity.getWindow().getDecorView(), text);
        // Passing null when the list is empty makes the assertion fail with a message naming the
        // missing text.
        assertNotNull("no visible '" + text + "'", found.isEmpty() ? null : found);
        // With several matches, the first one in the order shownViews returns is used.
        return found.get(0);
    }

    /** Taps the visible view showing this text, then lets the app work. */
    public static void tap(Activity activity, String text) throws InterruptedException {
        text(activity, text).performClick();
        // Waits so any backend call started by the click has answered before the test checks
        // anything.
        settle();
    }

    public static void tap(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /** Taps a view whose work stays on the device (no backend call to wait for). */
    public static void tapQuick(View view) throws InterruptedException {
        view.performClick();
        host.StartApp.settle(300);
    }
}
