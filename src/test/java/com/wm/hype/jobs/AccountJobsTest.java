/*
 * Runs the account screens end to end against the backend's seed data: settings inside the
 * dashboard, edit profile, complete sign-up and forgot password. Each test starts from setUp,
 * which resets the backend and preferences and sets English, so the texts searched for are the
 * English ones. Screens are opened through the dashboard drawer or directly with Robolectric. Taps
 * that reach the backend use tap or flip, which settle longer, and local ones use tapQuick.
 * Refusals are provoked with staleUser, whose token the backend does not know, and are read from
 * the latest alert dialog or a field's error.
 */
package com.wm.hype.jobs;

import static com.wm.hype.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.app.hypefestival.R;
import com.google.gson.Gson;
import com.wm.hype.activity.CompleteSignUpActivity;
import com.wm.hype.activity.DashBoardActivity;
import com.wm.hype.activity.EditProfileActivity;
import com.wm.hype.activity.ForgotPasswordActivity;
import com.wm.hype.activity.SplashActivity;
import com.wm.hype.model.UserVo;
import com.wm.hype.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        reset();
        // Comes after reset, which clears AppPrefs; every text looked up below is English.
        AppPrefs.setLanguageType(context(), "en");
    }

    private Activity openSettings() throws Exception {
        // Signed in before start, so the dashboard opens with the seed user already stored.
        signIn();
        Activity dashboard = start();
        tapQuick(dashboard.findViewById(R.id.menuLeft));
        // Settings opens inside the dashboard, so the returned dashboard is where its views are
        // searched.
        tapQuick(text(dashboard, "Settings"));
        return dashboard;
    }

    /** The backend's user as stored, but with a token the backend does not know. */
    private static UserVo staleUser() {
        // A round trip through JSON gives a separate copy that differs from the stored user only
        // where the token text appears. signIn also saves the real user, so callers overwrite it
        // by saving this copy.
        return new Gson().fromJson(new Gson().toJson(signIn()).replace("UT-5c1e9a7b", "UT-gone"), UserVo.class);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so its views are ready on
        // return.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** A tap that needs no network: the click, then the posted work (the gender dialog closes 200 ms later). */

    /** The switch as a finger flips it: pressed while its listener runs. */
    private static void flip(Switch view) throws InterruptedException {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        // The switch's change goes to the backend, so this waits the long settle before the test
        // reads the result.
        settle();
    }

    private static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null only when no dialog has been shown in this test; otherwise it returns the
        // newest one, even after it has closed.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private static void chooseGender(Activity screen, int id) throws InterruptedException {
        tapQuick(screen.findViewById(R.id.txt_gender));
        // The option is looked up in the dialog that the first tap opened.
        tapQuick(ShadowAlertDialog.getLatestAlertDialog().findViewById(id));
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static CharSequence error(Activity screen, int id) {
        // Returns null when the field shows no error.
        return ((TextView) screen.findViewById(id)).getError();
    }

    @Test
    public void settingsLanguageIsStoredSentAndTheDashboardReopensInIt() throws Exception {
        Activity dashboard = openSettings();
        tap(dashboard, "Deutsch");
        assertEquals("de", AppPrefs.getLanguageType(context()));
        // The dashboard restarts itself through this intent, and the extra marks the restart as a
        // refresh.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("REFRESH_DASHBOARD", false));
        assertTrue(dashboard.isFinishing());
        // Built from that same intent, the new dashboard shows its labels in German.
        Activity reopened = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        text(reopened, "KÜNSTLER");
    }

    @Test
    public void settingsNotificationSwitchFollowsTheBackendEachWay() throws Exception {
        Activity dashboard = openSettings();
        Switch notifications = dashboard.findViewById(R.id.notifications_on_off);
        // Each flip waits for the backend; the switch, the stored setting and the dialog all
        // follow its answer.
        flip(notifications);
        assertTrue(notifications.isChecked());
        assertTrue(AppPrefs.isNotification(context()));
        assertEquals("Notifications are now on", alertMessage());
        // The second flip opens a newer dialog, so the assertion sees the off message, not the on
        // one.
        flip(notifications);
        assertFalse(notifications.isChecked());
        assertFalse(AppPrefs.isNotification(context()));
        assertEquals("Notifications are now off", alertMessage());
    }

    @Test
    public void settingsDataSwitchPrivacyPageAndEditProfile() throws Exception {
        Activity dashboard = openSettings();
        // tapQuick is enough here because this switch changes only a stored setting.
        tapQuick(dashboard.findViewById(R.id.data_on_off));
        assertTrue(AppPrefs.isDataUse(context()));
        tapQuick(text(dashboard, "Edit profile"));
        assertEquals(EditProfileActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        tapQuick(text(dashboard, "Privacy policy"));
        // The privacy page loads in the dashboard's WebView instead of opening another screen.
        WebView page = dashboard.findViewById(R.id.web_view);
        assertEquals("https://www.service.example/DATENSCHUTZERKLAERUNG/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void settingsLogoutAsksThenEndsTheSessionAndOpensSplash() throws Exception {
        Activity dashboard = openSettings();
        tapQuick(text(dashboard, "Log out"));
        assertEquals("Do you want to log out?", alertMessage());
        // The negative button closes the dialog and leaves the stored user in place.
        tapQuick(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNotNull(AppPrefs.getUser(context()));
        tapQuick(text(dashboard, "Log out"));
        // Uses tap, not tapQuick, since ending the session waits on the backend.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
        assertNull(AppPrefs.getUser(context()));
        assertEquals(SplashActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // the backend ended the token: a notification change with it is refused and the switch stays off
        signIn();
        // The seed user stored again carries the same token, so the refusal below comes from the
        // backend having ended it, not from a missing user.
        Switch notifications = dashboard.findViewById(R.id.notifications_on_off);
        flip(notifications);
        assertFalse(notifications.isChecked());
        assertFalse(AppPrefs.isNotification(context()));
    }

    @Test
    public void editProfileShowsTheUserAndStoresTheChange() throws Exception {
        signIn();
        EditProfileActivity screen = open(EditProfileActivity.class);
        // The fields are filled from the stored seed user.
        assertEquals("mia.berger@example.com", ((EditText) screen.findViewById(R.id.et_email)).getText().toString());
        assertEquals("Berger", ((EditText) screen.findViewById(R.id.et_lname)).getText().toString());
        // The field shows the gender as a word; the stored value is the upper-case form checked
        // further down.
        assertEquals("Female", ((TextView) screen.findViewById(R.id.txt_gender)).getText().toString());
        type(screen, R.id.et_city, "Hamburg");
        // Gender is picked from a dialog, not typed.
        chooseGender(screen, R.id.other);
        assertEquals("Other", ((TextView) screen.findViewById(R.id.txt_gender)).getText().toString());
        // Saving goes through the backend; on success the screen shows a toast and closes.
        tap(screen.findViewById(R.id.txt_update));
        assertEquals("Your data successfully updated", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        UserVo stored = AppPrefs.getUser(context());
        assertEquals("Hamburg", stored.getCity());
        assertEquals("OTHER", stored.getGenderTypeValue());
        // A fresh screen reads the saved user, so the change has lasted past the screen that made
        // it.
        screen = open(EditProfileActivity.class);
        assertEquals("Other", ((TextView) screen.findViewById(R.id.txt_gender)).getText().toString());
    }

    @Test
    public void editProfileChecksItsFieldsInOrderThenShowsARefusal() throws Exception {
        UserVo user = staleUser();
        // With no gender and an unknown token, every check can be made to fail in turn, and the
        // final save is refused.
        user.setGenderTypeValue(null);
        AppPrefs.saveUser(context(), user);
        EditProfileActivity screen = open(EditProfileActivity.class);
        int[] fields = {R.id.et_fname, R.id.et_lname, R.id.et_country, R.id.et_city, R.id.et_age};
        // Every field is cleared, so each check below fails until its field is filled.
        for (int id : fields) type(screen, id, "");
        type(screen, R.id.et_password, "");
        tapQuick(screen.findViewById(R.id.txt_update));
        // The password is checked first: with everything empty, only its error shows.
        assertEquals("Please enter your password", error(screen, R.id.et_password));
        type(screen, R.id.et_password, "abc");
        tapQuick(screen.findViewById(R.id.txt_update));
        // Three characters are too few; the seven characters typed next pass.
        assertEquals("The password needs at least six characters", error(screen, R.id.et_password));
        type(screen, R.id.et_password, "secret9");
        tapQuick(screen.findViewById(R.id.txt_update));
        assertEquals("Please select your gender", error(screen, R.id.txt_gender));
        chooseGender(screen, R.id.female);
        // Choosing a gender clears its error.
        assertNull(error(screen, R.id.txt_gender));
        String[] messages = {"Please enter your first name", "Please enter your last name", "Please enter your country",
                "Please enter your city", "Please enter your age"};
        // One field is filled per pass, so each tap shows the next error in order: first name,
        // last name, country, city, age.
        for (int i = 0; i < fields.length; i++) {
            tapQuick(screen.findViewById(R.id.txt_update));
            assertEquals(messages[i], error(screen, fields[i]));
            type(screen, fields[i], "x");
        }
        tap(screen.findViewById(R.id.txt_update));
        // All checks pass, so the request reaches the backend, which refuses the unknown token,
        // and the screen stays open.
        assertEquals("Unauthoritative Information", alertMessage());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void editProfileLanguageReopensTheDashboardThenThisScreen() throws Exception {
        signIn();
        EditProfileActivity screen = open(EditProfileActivity.class);
        tap(screen, "Deutsch");
        assertEquals("de", AppPrefs.getLanguageType(context()));
        // The screen closes and hands over to a dashboard that reopens it.
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        Activity dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        // The rebuilt dashboard's first act is to start EditProfileActivity again.
        assertEquals(EditProfileActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void completeSignUpChecksInOrderThenStoresAndOpensTheDashboard() throws Exception {
        UserVo user = signIn();
        // Clearing the gender makes it the first check to fail.
        user.setGenderTypeValue(null);
        AppPrefs.saveUser(context(), user);
        CompleteSignUpActivity screen = open(CompleteSignUpActivity.class);
        tapQuick(screen.findViewById(R.id.txt_contuinue));
        assertEquals("Please select your gender", error(screen, R.id.txt_gender));
        chooseGender(screen, R.id.male);
        // The order here differs from edit profile: last name is checked before first name.
        int[] fields = {R.id.et_lname, R.id.et_fname, R.id.et_country, R.id.et_city, R.id.et_age};
        String[] messages = {"Please enter your last name", "Please enter your first name", "Please enter your country",
                "Please enter your city", "Please enter your age"};
        // Each value fills one field per pass, and the last one fills the age.
        String[] values = {"Novak", "Lena", "Austria", "Vienna", "31"};
        for (int i = 0; i < fields.length; i++) {
            tapQuick(screen.findViewById(R.id.txt_contuinue));
            assertEquals(messages[i], error(screen, fields[i]));
            type(screen, fields[i], values[i]);
        }
        tap(screen.findViewById(R.id.txt_contuinue));
        assertEquals(DashBoardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        UserVo stored = AppPrefs.getUser(context());
        // The stored full name is first name, a space, then last name, even though the last name
        // was entered first.
        assertEquals("Lena Novak", stored.getFullName());
        assertEquals("MALE", stored.getGenderTypeValue());
        assertEquals("Vienna", stored.getCity());
    }

    @Test
    public void completeSignUpRefusedShowsTheBackendMessage() throws Exception {
        // Replaces the user that staleUser's signIn stored with the copy carrying the unknown
        // token.
        AppPrefs.saveUser(context(), staleUser());
        CompleteSignUpActivity screen = open(CompleteSignUpActivity.class);
        chooseGender(screen, R.id.male);
        // "1" passes every field check, so the backend's refusal is the only failure left.
        for (int id : new int[] {R.id.et_lname, R.id.et_fname, R.id.et_country, R.id.et_city, R.id.et_age}) type(screen, id, "1");
        tap(screen.findViewById(R.id.txt_contuinue));
        assertEquals("Unauthoritative Information", alertMessage());
        // The screen stays open after the refusal.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void completeSignUpLanguageReopensTheDashboardThenThisScreen() throws Exception {
        signIn();
        CompleteSignUpActivity screen = open(CompleteSignUpActivity.class);
        tap(screen, "Deutsch");
        assertEquals("de", AppPrefs.getLanguageType(context()));
        // The dashboard built from the restart intent starts this screen again.
        Activity dashboard = Robolectric.buildActivity(DashBoardActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(CompleteSignUpActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordRefusesEmptyThenAnswersKnownAndUnknownEmail() throws Exception {
        ForgotPasswordActivity screen = open(ForgotPasswordActivity.class);
        // tapQuick is enough here because an empty field is caught before any request.
        tapQuick(screen.findViewById(R.id.txt_submit));
        assertEquals("Please enter your e-mail", error(screen, R.id.et_fp_email));
        // No dialog was shown, so no request went out.
        assertNull(alertMessage());
        type(screen, R.id.et_fp_email, "mia.berger@example.com");
        // For a known address the backend answers with the reset message.
        tap(screen.findViewById(R.id.txt_submit));
        assertEquals("Please check your e-mail for your new password", alertMessage());
        type(screen, R.id.et_fp_email, "nobody@example.com");
        // On the same screen, an unknown address brings the backend's refusal text in a new
        // dialog.
        tap(screen.findViewById(R.id.txt_submit));
        assertEquals("User does not exist", alertMessage());
    }
}
