/*
 * Settings screen for language, real-time notifications, data use, profile editing, the privacy
 * page and logout. onCreateView binds the views, sets the radio group and both switches from
 * AppPrefs and attaches their listeners. A language choice is stored locally and in MyApplication,
 * then sent to the server; after an OK reply the task restarts on the dashboard. A notification
 * change is sent to the server before the stored flag changes, and notificationsEnabled keeps the
 * last confirmed value. Logout asks for confirmation, calls the server and, after an OK reply,
 * clears AppPrefs and restarts at the splash screen.
 */
package com.wm.hype.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.app.hypefestival.R;
import com.wm.hype.MyApplication;
import com.wm.hype.activity.BaseActivity;
import com.wm.hype.activity.DashBoardActivity;
import com.wm.hype.activity.EditProfileActivity;
import com.wm.hype.activity.SplashActivity;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.UserVo;
import com.wm.hype.network.ApiClient;
import com.wm.hype.network.ApiRequest;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.util.DialogHelper;
import com.wm.hype.util.LocaleHelper;

import org.json.JSONObject;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    private RadioGroup languageGroup;
    private RadioButton englishRadio, germanRadio;
    private TextView editProfileText, logoutText, privacyText;
    private Switch notificationSwitch, dataSwitch;
    /**
     * The last notification state read from AppPrefs or confirmed by the server;
     * onNotificationUpdate goes back to it on failure and inverts it on success.
     */
    private boolean notificationsEnabled;
    /**
     * Read from AppPrefs when the view is created; the data switch listener writes AppPrefs
     * directly and never updates this field.
     */
    private boolean dataEnabled;
    /**
     * Loaded from the app's assets in bindViews and applied only to the two language radio
     * buttons.
     */
    private Typeface typeface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).setToolbarExpanded(true);
        getArguments().getInt("position");
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        bindViews(view);
        setupLanguageGroup();
        // Both listeners are attached before the switches are set again below. The data listener
        // just stores the value it was given, and onNotificationToggled ignores changes that are
        // not presses, so these setChecked calls start no request.
        setupDataSwitch();
        setupNotificationSwitch();
        Log.d("not1", String.valueOf(notificationsEnabled));
        notificationsEnabled = AppPrefs.isNotification(getActivity());
        notificationSwitch.setChecked(notificationsEnabled);

        dataEnabled = AppPrefs.isDataUse(getActivity());
        dataSwitch.setChecked(dataEnabled);

        return view;
    }


    // bind views with corresponding ids
    private void bindViews(View view) {
        editProfileText = (TextView) view.findViewById(R.id.txt_edit_profile);
        editProfileText.setOnClickListener(this);
        englishRadio = (RadioButton) view.findViewById(R.id.radio_button_english);
        germanRadio = (RadioButton) view.findViewById(R.id.radio_button_german);
        logoutText = (TextView) view.findViewById(R.id.txt_logout);
        logoutText.setOnClickListener(this);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/URWDIN_Medium.ttf");
        germanRadio.setTypeface(typeface);
        englishRadio.setTypeface(typeface);

        languageGroup = (RadioGroup) view.findViewById(R.id.radio_group_lan);
        notificationSwitch = (Switch) view.findViewById(R.id.notifications_on_off);
        dataSwitch = (Switch) view.findViewById(R.id.data_on_off);
        // The switches get their first values here, before any listener is attached.
        boolean isNotification = AppPrefs.isNotification(getActivity());
        notificationSwitch.setChecked(isNotification);

        boolean isDataUse = AppPrefs.isDataUse(getActivity());
        dataSwitch.setChecked(isDataUse);

        privacyText = (TextView) view.findViewById(R.id.txt_privacy_policy);
        privacyText.setOnClickListener(this);

    }

    //on select radio button language
    private void setupLanguageGroup() {

        // A stored code other than en (compared ignoring case) checks German. The check is made
        // before the listener is attached, so it does not call updateLanguage.
        if (AppPrefs.getLanguageType(getActivity()).equalsIgnoreCase("en")) {
            languageGroup.check(R.id.radio_button_english);
        } else {
            languageGroup.check(R.id.radio_button_german);
        }
        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice applies the locale through LocaleHelper and stores the code in
                // AppPrefs and MyApplication before updateLanguage sends it; an unknown id returns
                // without any update.
                switch (checkedId) {
                    case R.id.radio_button_english:
                        LocaleHelper.setLocale(getActivity(), "en");
                        AppPrefs.setLanguageType(getActivity(), "en");
                        ((MyApplication) getActivity().getApplicationContext()).setLanguage("en");
                        break;
                    case R.id.radio_button_german:
                        LocaleHelper.setLocale(getActivity(), "de");
                        AppPrefs.setLanguageType(getActivity(), "de");
                        ((MyApplication) getActivity().getApplicationContext()).setLanguage("de");
                        break;
                    default:
                        return;
                }
                updateLanguage();

            }
        });
    }

    //on/off real time notifications
    private void setupNotificationSwitch() {
        notificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onNotificationToggled(buttonView, isChecked));
    }

    //store the data usage setting when its switch changes
    private void setupDataSwitch() {
        dataSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onDataSwitchChanged(buttonView, isChecked));
    }

    //reopen the dashboard with the refresh flag
    private void openDashboard() {

        // The new dashboard carries a true REFRESH_DASHBOARD extra, and finishAffinity then
        // finishes this activity and those below it with the same affinity, leaving the dashboard
        // as the new root.
        Intent intent = new Intent(getActivity(), DashBoardActivity.class);
        intent.putExtra("REFRESH_DASHBOARD", true);
        startActivity(intent);
        // getActivity() is checked for null only here, after startActivity has already used it.
        if (getActivity() != null) {
            getActivity().finishAffinity();
        }
    }

    //api to update language on server
    public void updateLanguage() {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userToken", AppPrefs.getUserToken(getActivity()));
            // The language is read back from AppPrefs, so this has to run after the radio listener
            // has stored the new code.
            jsonObject.put("languageTypeValue", AppPrefs.getLanguageType(getActivity()));

            ApiRequest request = ApiRequest.create(jsonObject.toString(), BaseVo.class);


            ApiClient.execute(getActivity(), "https://backend.service.example/AppServices.svc/LanguageUpdate",
                    request, response -> onLanguageUpdate(response));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //handle api response when language update is chnaged
    private void onLanguageUpdate(BaseVo response) {

        try {
            // Only an OK reply rebuilds the screen. On failure the new language stays stored
            // locally and the server's message is shown.
            if (response.isOK()) {
                openDashboard();
            } else {
                DialogHelper.showAlert(getActivity(), response.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //api to logout user
    private void requestLogout() {
        try {

            // Sends the stored user's token with the device's Settings.Secure.ANDROID_ID; the
            // reply is parsed with UserVo.parseType(), but onLogoutResponse reads only its status
            // and message.
            UserVo userVo = AppPrefs.getUser(getActivity());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userToken", userVo.getUserToken());
            jsonObject.put("deviceId", Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID));


            ApiRequest request = ApiRequest.create(jsonObject.toString(), UserVo.parseType());

            ApiClient.execute(getActivity(), "https://backend.service.example/AppServices.svc/Logout",
                    request, response -> onLogoutResult(response));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //logout confirmed in the dialog
    private void onLogoutConfirmed(DialogInterface dialogInterface, int which) {
        // Reached only from the dialog's OK button.
        requestLogout();
    }

    //on click handling
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.txt_logout:
                // Logout always goes through the confirmation dialog first; cancel just closes it.
                confirmLogout(getString(R.string.you_want_to_logout));
                break;
            case R.id.txt_edit_profile:
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
                break;
            case R.id.txt_privacy_policy:
                openWebPage("https://www.service.example/DATENSCHUTZERKLAERUNG/");
                break;
        }
    }

    //triggers when a real tiome notification is on  or off
    private void onNotificationToggled(CompoundButton buttonView, boolean isChecked) {
        // isPressed limits this to real touches, so setChecked calls from code, including the
        // rollback in onNotificationUpdate, start no request. The switch is then forced off until
        // onNotificationUpdate sets it from notificationsEnabled.
        if (buttonView.isPressed()) {
            notificationSwitch.setChecked(false);

            updateNotificationMode();

        }
    }

    //api to update notifications get triggered
    private void updateNotificationMode() {
        try {



            UserVo userVo = AppPrefs.getUser(getActivity());

            JSONObject jsonObject = new JSONObject();
            // The body holds no wanted state, only the user's token and language, so the result is
            // applied by inverting notificationsEnabled after an OK reply.
            jsonObject.put("userToken", userVo.getUserToken());
            jsonObject.put("languageTypeValue", AppPrefs.getLanguageType(getActivity()));



            ApiRequest request = ApiRequest.create(jsonObject.toString(), BaseVo.class);

            ApiClient.execute(getActivity(), "https://backend.service.example/AppServices.svc/NotificationModeUpdate",
                    request, response -> onNotificationUpdate(response));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onNotificationUpdate(BaseVo response) {
        // On failure the switch and the stored flag go back to the last confirmed value, which
        // undoes the forced off state from onNotificationToggled.
        if (!response.isOK()) {
            notificationSwitch.setChecked(notificationsEnabled);  //set previous state

            AppPrefs.setNotification(getActivity(), notificationsEnabled);

        } else {

            // On success the confirmed state is inverted, for example true becomes false, then
            // saved, shown on the switch and reported with the matching on or off message.
            notificationsEnabled = !notificationsEnabled;
            AppPrefs.setNotification(getActivity(), notificationsEnabled);
            notificationSwitch.setChecked(notificationsEnabled);

            String msg;
            if (!notificationsEnabled) {
                msg = getResources().getString(R.string.notification_off);
            } else {
                msg = getResources().getString(R.string.notification_on);
            }
            DialogHelper.showAlert(getActivity(), msg);

        }
    }

    //handle logout response
    private void onLogoutResult(BaseVo response) {
        onLogoutResponse(response);

    }

    private void confirmLogout(String message) {
        // Cancel only closes the dialog; OK calls onLogoutConfirmed, which starts the server
        // logout.
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNegativeButton(getString(R.string.cancel),
                        (dialog, which) -> onLogoutCancelled(dialog, which))
                .setPositiveButton(getString(R.string.OK),
                        (dialog, which) -> onLogoutConfirmed(dialog, which))
                .show();
    }

    private static void onLogoutCancelled(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    //store the data usage setting
    private void onDataSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores every change, whether from a press or from setChecked in onCreateView; no server
        // call is made.
        AppPrefs.setDataUse(getActivity(), isChecked);
    }

    private void onLogoutResponse(BaseVo response) {
        // The toast is shown before AppPrefs.clearAll wipes the stored user data. The splash
        // screen then starts, and finishAffinity closes the current activity stack. A failed reply
        // only shows the server's message and leaves AppPrefs as it was.
        if (response.isOK()) {
            try {

                Toast.makeText(getActivity(), getResources().getString(R.string.success_logout), Toast.LENGTH_SHORT).show();
                AppPrefs.clearAll(getActivity());
                startActivity(new Intent(getActivity(), SplashActivity.class));
                getActivity().finishAffinity();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DialogHelper.showAlert(getActivity(), response.getMessage());
        }
    }
}
