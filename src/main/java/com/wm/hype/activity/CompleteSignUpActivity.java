/*
 * Profile-completion screen for a user already stored in AppPrefs. The continue button runs
 * validateAndSubmit, which flags the first empty field or else calls submitProfile. That posts the
 * form to the EditProfile service with the stored token and email. On success the returned UserVo
 * replaces the stored user, the dashboard opens and finishAffinity closes this screen. Picking a
 * language updates LocaleHelper, AppPrefs and the application; updateLanguage then sends it to
 * LanguageUpdate, whose success relaunches the dashboard through BaseActivity.
 */
package com.wm.hype.activity;

import android.graphics.Typeface;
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

import org.json.JSONObject;

public class CompleteSignUpActivity extends BaseActivity implements View.OnClickListener {

  private EditText firstNameField;
  private EditText lastNameField;
  private EditText cityField;
  private EditText countryField;
  private EditText ageField;
  private TextView continueButton;
  private TextView genderText;
  private RadioGroup languageGroup;
  private Typeface typeface;
  private String firstName;
  private String lastName;
  private String city;
  private String country;
  private String age;
  private String gender;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_complete_sign_up);
    initViews();
    setupLanguageSelection();
  }

  private void onLanguageChanged(RadioGroup group, int id) {
    String language = null;
    switch (id) {
      case R.id.radio_button_english:
        language = "en";
        // Locale and AppPrefs are written before updateLanguage, which reads the language back
        // from AppPrefs.
        LocaleHelper.setLocale(getApplicationContext(), language);
        AppPrefs.setLanguageType(this, language);
        break;
      case R.id.radio_button_german:
        language = "de";
        LocaleHelper.setLocale(getApplicationContext(), language);
        AppPrefs.setLanguageType(this, language);
        break;
      default:
        // An unknown id returns early, so no update request is sent.
        return;
    }
    ((MyApplication) getApplicationContext()).setLanguage(language);
    updateLanguage();
  }

  private void handleSignUpResponse(BaseVo vo) {
    if (vo.isOK()) {
      try {
        // The cast expects UserVo.parseType() to have produced a UserVo; a failure is only printed
        // and the user stays on this screen.
        UserVo user = (UserVo) vo.getData();
        AppPrefs.saveUser(this, user);
        Toast.makeText(this, vo.getMessage(), Toast.LENGTH_SHORT).show();
        openActivity(DashBoardActivity.class);
        // The dashboard is started first, then finishAffinity closes this activity and those below
        // it in the task with the same affinity.
        finishAffinity();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else {
      DialogHelper.showAlert(this, vo.getMessage());
    }
  }

  private void handleLanguageResponse(BaseVo vo) {
    try {
      if (vo.isOK()) {
        // A successful update leaves this screen: relaunchDashboard records this name in
        // AppGlobals.pageTitle, finishes and starts the dashboard with a refresh flag.
        relaunchDashboard("CompleteSignUpActivity");
      } else {
        DialogHelper.showAlert(this, vo.getMessage());
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void initViews() {
    continueButton = (TextView) findViewById(R.id.txt_contuinue);
    continueButton.setOnClickListener(this);
    genderText = (TextView) findViewById(R.id.txt_gender);
    ageField = (EditText) findViewById(R.id.et_age);
    cityField = (EditText) findViewById(R.id.et_city);
    countryField = (EditText) findViewById(R.id.et_country);
    firstNameField = (EditText) findViewById(R.id.et_fname);
    lastNameField = (EditText) findViewById(R.id.et_lname);
    languageGroup = (RadioGroup) findViewById(R.id.radio_group);
    lastNameField.setOnClickListener(this);
    firstNameField.setOnClickListener(this);
    countryField.setOnClickListener(this);
    cityField.setOnClickListener(this);
    genderText.setOnClickListener(this);
    try {
      // A missing font asset is printed and leaves typeface null.
      typeface = Typeface.createFromAsset(getAssets(), "fonts/URWDIN_Medium.ttf");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void setupLanguageSelection() {
    // Any stored value other than en, in any case, selects German; a null stored value would throw
    // here.
    if (AppPrefs.getLanguageType(this).equalsIgnoreCase("en")) {
      languageGroup.check(R.id.radio_button_english);
    } else {
      languageGroup.check(R.id.radio_button_german);
    }
    // Attached after the initial check, so restoring the saved choice sends no update.
    languageGroup.setOnCheckedChangeListener((group, id) -> onLanguageChanged(group, id));
  }

  private void validateAndSubmit() {
    // Gender is checked through its displayed label, which the gender dialog fills.
    gender = genderText.getText().toString().trim();
    age = ageField.getText().toString().trim();
    city = cityField.getText().toString().trim();
    country = countryField.getText().toString().trim();
    firstName = firstNameField.getText().toString().trim();
    lastName = lastNameField.getText().toString().trim();

    // Checks run in a fixed order and only the first empty field gets an error: with gender chosen
    // but both names empty, only the last name is flagged.
    if (TextUtils.isEmpty(gender)) {

      genderText.setError(getString(R.string.select_gender));
    } else if (TextUtils.isEmpty(lastName)) {
      lastNameField.setError(getString(R.string.enter_last_name));
    } else if (TextUtils.isEmpty(firstName)) {
      firstNameField.setError(getString(R.string.enter_first_name));
    } else if (TextUtils.isEmpty(country)) {
      countryField.setError(getString(R.string.enter_country));
    } else if (TextUtils.isEmpty(city)) {
      cityField.setError(getString(R.string.enter_city));
    } else if (TextUtils.isEmpty(age)) {
      ageField.setError(getString(R.string.enter_age));
    } else {
      submitProfile();
    }
  }

  private void submitProfile() {
    try {
      UserVo user = AppPrefs.getUser(this);
      JSONObject json = new JSONObject();

      json.put("userToken", user.getUserToken());
      json.put("deviceTypeValue", "ANDROID");
      json.put("firstName", firstName);
      json.put("lastName", lastName);
      json.put("email", user.getEmail());
      // Date of birth is always sent empty; age goes as the trimmed string.
      json.put("dobValue", "");
      json.put("age", age);
      json.put("genderTypeValue",
          genderText.getTag() == null ? user.getGenderTypeValue() : (String) genderText.getTag());
      json.put("city", city);
      json.put("country", country);
      ApiClient.execute(this, "https://backend.example/Services.svc/EditProfile",
          ApiRequest.create(json.toString(), UserVo.parseType()),
          new ApiClient.ResponseCallback() {
            @Override public void onResponse(BaseVo vo) {
              handleSignUpResponse(vo);
            }
          });
    } catch (Exception ex) {
      // A JSON error or a missing stored user is printed and nothing is sent.
      ex.printStackTrace();
    }
  }

  public void updateLanguage() {
    try {
      JSONObject json = new JSONObject();
      json.put("userToken", AppPrefs.getUserToken(this));
      json.put("languageTypeValue", AppPrefs.getLanguageType(this));
      // Only the stored token and language are sent; the response is parsed as a plain BaseVo.
      ApiClient.execute(this, "https://backend.example/Services.svc/LanguageUpdate",
          ApiRequest.create(json.toString(), BaseVo.class), res -> handleLanguageResponse(res));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @Override public void onClick(View v) {

    switch (v.getId()) {

      case R.id.txt_gender:
        // The dialog writes its choice back into genderText as both label and tag.
        showGenderDialog(genderText);
        break;

      case R.id.et_lname:
        // Tapping a text field shows its cursor.
        lastNameField.setCursorVisible(true);
        break;

      case R.id.et_fname:
        firstNameField.setCursorVisible(true);
        break;

      case R.id.et_country:
        countryField.setCursorVisible(true);
        break;

      case R.id.et_city:
        cityField.setCursorVisible(true);
        break;

      case R.id.txt_contuinue:
        validateAndSubmit();
        break;
    }
  }
}
