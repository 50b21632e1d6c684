/*
 * Lets a signed-in user edit their stored profile and switch the app language between English and
 * German. On create, the views are bound, the language radio is set from saved preferences, and
 * the fields are filled from the cached user. Pressing update reads every field into instance
 * fields and checks them in a fixed order. Only when all checks pass does it post them to the
 * EditProfile service, and a good reply replaces the cached user and closes the screen. A language
 * change is saved locally first and then sent to the LanguageUpdate service, and success hands
 * control to relaunchDashboard.
 */
package com.wm.hype.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hypefestival.R;
import com.wm.hype.MyApplication;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.UserVo;
import com.wm.hype.network.ApiClient;
import com.wm.hype.network.ApiRequest;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.util.DialogHelper;
import com.wm.hype.util.LocaleHelper;

import java.text.ParseException;

import org.json.JSONObject;

public class EditProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the gender text as shown on screen, the localized label and not the server code. It is
     * only used to check that a gender was chosen.
     */
    private String genderValue;

    private RadioGroup languageGroup;

    private TextView genderField, updateButton;

    private EditText firstNameField, lastNameField, emailField,
            passwordField, ageField, cityField, countryField;

    /**
     * Written by validateInput and read by sendProfileUpdate, so the request always carries the
     * values of the latest successful check.
     */
    private String firstName, lastName, age, city, country, passwordText;

    String dateFormat = "dd-MM-yyyy", apiDateFormat = "yyyy-MM-dd";

    /**
     * Sets the locale, the saved preference and the application language before calling
     * updateLanguage, which reads the language back from AppPrefs. Reversing the order would send
     * the old language to the server.
     */
    private void applyLanguage(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_button_english:
                LocaleHelper.setLocale(getApplicationContext(), "en");
                AppPrefs.setLanguageType(this, "en");
                ((MyApplication) getApplicationContext()).setLanguage("en");
                updateLanguage();
                break;
            case R.id.radio_button_german:
                LocaleHelper.setLocale(getApplicationContext(), "de");
                AppPrefs.setLanguageType(this, "de");
                ((MyApplication) getApplicationContext()).setLanguage("de");
                updateLanguage();
                break;
        }
    }

    /**
     * On success the user in the reply replaces the cached one, so later screens see the edits,
     * and then the activity finishes. If the data cannot be cast, the exception is only logged and
     * the screen stays open.
     */
    private void handleUpdateResponse(BaseVo response) {
        if (response.isOK()) {
            try {
                UserVo user = (UserVo) response.getData();
                AppPrefs.saveUser(EditProfileActivity.this, user);
                Toast.makeText(EditProfileActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            DialogHelper.showAlert(EditProfileActivity.this, response.getMessage());
    }

    /**
     * Only a successful reply relaunches the dashboard, which lets the whole UI pick up the new
     * locale. A failure shows the server message, but the locale and preference changed in
     * applyLanguage are kept.
     */
    private void handleLanguageResponse(BaseVo response) {
        try {
            if (response.isOK()) {
                Toast.makeText(EditProfileActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                relaunchDashboard("EditProfileActivity");
            } else
                DialogHelper.showAlert(EditProfileActivity.this, response.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the server gender codes MALE, FEMALE and OTHER to localized labels. Any other value,
     * including null, gives "", which later fails the select_gender check in validateInput.
     */
    private String genderLabel(String gender) {
        if ("MALE".equals(gender)) return getString(R.string.male);
        if ("FEMALE".equals(gender)) return getString(R.string.female);
        if ("OTHER".equals(gender)) return getString(R.string.other);
        return "";
    }

    private void bindViews() {
        emailField = (EditText) findViewById(R.id.et_email);
        updateButton = (TextView) findViewById(R.id.txt_update);
        genderField = (TextView) findViewById(R.id.txt_gender);
        genderField.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        passwordField = (EditText) findViewById(R.id.et_password);
        ageField = (EditText) findViewById(R.id.et_age);
        cityField = (EditText) findViewById(R.id.et_city);
        countryField = (EditText) findViewById(R.id.et_country);
        firstNameField = (EditText) findViewById(R.id.et_fname);
        lastNameField = (EditText) findViewById(R.id.et_lname);
        languageGroup = findViewById(R.id.radio_group);
        // The password field is shown only when the cached user has no Facebook authentication id.
        // Its visibility later decides whether a password is checked and sent.
        passwordField.setVisibility(TextUtils.isEmpty(AppPrefs.getUser(EditProfileActivity.this).getFacebookAuthenticationId()) ? View.VISIBLE : View.GONE);
    }

    /**
     * The stored language picks the radio button, and anything other than "en" falls back to
     * German.
     */
    private void setupLanguageRadio() {
        if (AppPrefs.getLanguageType(EditProfileActivity.this).equalsIgnoreCase("en"))
            languageGroup.check(R.id.radio_button_english);
        else languageGroup.check(R.id.radio_button_german);
        // The listener is attached after the initial check, so setting the saved language does not
        // fire applyLanguage or a server update.
        languageGroup.setOnCheckedChangeListener((group, checkedId) -> applyLanguage(group, checkedId));
    }

    private void fillProfile() throws ParseException {
        UserVo user = AppPrefs.getUser(EditProfileActivity.this);

        if (user != null) {
            emailField.setText(user.getEmail());
            lastNameField.setText(user.getLastName());
            firstNameField.setText(user.getFirstName());
            passwordField.setText(user.getPassword());
            cityField.setText(user.getCity());
            countryField.setText(user.getCountry());
            ageField.setText(user.getAge());
            genderField.setText(genderLabel(user.getGenderTypeValue()));
            // Moves the cursor to the end of the prefilled password.
            passwordField.setSelection(passwordField.getText().length());
        }
    }

    /**
     * Checks run in a fixed order: password, gender, first name, last name, country, city, age.
     * The first failure puts an error on its field and returns, so only one error shows at a time,
     * and nothing is sent.
     */
    private void validateInput() {
        try {
            passwordText = passwordField.getText().toString().trim();
            age = ageField.getText().toString().trim();
            country = countryField.getText().toString().trim();
            firstName = firstNameField.getText().toString().trim();
            lastName = lastNameField.getText().toString().trim();
            genderValue = genderField.getText().toString().trim();
            city = cityField.getText().toString().trim();
            // A hidden password field, meaning a Facebook-linked account, skips the password
            // checks and sends an empty password. A visible one must be non-empty and at least six
            // characters, so "abc12" is rejected and "abc123" passes.
            if (passwordField.getVisibility() == View.GONE)
                passwordText = "";
            else if (TextUtils.isEmpty(passwordText)) {
                passwordField.setError(getString(R.string.enter_password));
                return;
            } else if (passwordText.length() < 6) {
                passwordField.setError(getString(R.string.password_not_less_six_character));
                return;
            }
            if (TextUtils.isEmpty(genderValue)) {
                genderField.setError(getString(R.string.select_gender));
                return;
            } else if (TextUtils.isEmpty(firstName)) {
                firstNameField.setError(getString(R.string.enter_first_name));
                return;
            } else if (TextUtils.isEmpty(lastName)) {
                lastNameField.setError(getString(R.string.enter_last_name));
                return;
            }
            if (TextUtils.isEmpty(country)) {
                countryField.setError(getString(R.string.enter_country));
                return;
            } else if (TextUtils.isEmpty(city)) {
                cityField.setError(getString(R.string.enter_city));
                return;
            } else if (TextUtils.isEmpty(age)) {
                ageField.setError(getString(R.string.enter_age));
                return;
            }

            // Reached only when every check above has passed.
            sendProfileUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The token and email come from the cached user, not from the form, and dobValue is always
     * sent empty.
     */
    private void sendProfileUpdate() {
        try {
            UserVo user = AppPrefs.getUser(EditProfileActivity.this);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userToken", user.getUserToken());
            jsonObject.put("deviceTypeValue", "ANDROID");
            jsonObject.put("firstName", firstName);
            jsonObject.put("lastName", lastName);
            jsonObject.put("password", passwordText);
            jsonObject.put("email", user.getEmail());
            jsonObject.put("dobValue", "");
            jsonObject.put("age", age);
            // A tag on the gender view is sent when present. Otherwise the cached user's gender
            // code is sent, because the view's text is a localized label.
            jsonObject.put("genderTypeValue", genderField.getTag() == null ? user.getGenderTypeValue() : (String) genderField.getTag());
            jsonObject.put("city", city);
            jsonObject.put("country", country);
            ApiClient.execute(EditProfileActivity.this, "https://backend.example/Services.svc/EditProfile", ApiRequest.create(jsonObject.toString(), UserVo.parseType()), new ApiClient.ResponseCallback() {
                @Override
                public void onResponse(BaseVo response) {
                    handleUpdateResponse(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The token and language are both read from AppPrefs, so applyLanguage must store the new
     * language before calling this.
     */
    public void updateLanguage() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userToken", AppPrefs.getUserToken(EditProfileActivity.this));
            jsonObject.put("languageTypeValue", AppPrefs.getLanguageType(EditProfileActivity.this));
            ApiClient.execute(EditProfileActivity.this, "https://backend.example/Services.svc/LanguageUpdate", ApiRequest.create(jsonObject.toString(), BaseVo.class), response -> {
                handleLanguageResponse(response);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // Called after the superclass handling so the soft keyboard does not stay open after
            // leaving the screen.
            DialogHelper.KeyboardHelper.hideKeyboard(EditProfileActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_gender:
                showGenderDialog(genderField);
                break;
            case R.id.txt_update:
                validateInput();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        setupToolbar(getString(R.string.edit_profile), true);
        // bindViews must run before setupLanguageRadio and fillProfile, because both use the
        // fields it assigns.
        bindViews();
        setupLanguageRadio();
        try {
            fillProfile();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
