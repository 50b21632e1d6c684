/*
 * Base for the app's activities. attachBaseContext applies LocaleHelper's language to every
 * subclass, and onDestroy hands the activity to ApiClient.cancelRequests. The gender picker works
 * in steps. showGenderDialog stores the target TextView in genderField. onGenderSelected then
 * writes MALE, FEMALE or OTHER into that view's tag. 200 ms later, applyGenderText shows the
 * localized label and dismisses the dialog. It also offers toolbar setup, dashboard relaunch and
 * restart without animation, and empty hooks for subclasses to override.
 */
package com.wm.hype.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.hypefestival.R;
import com.wm.hype.network.ApiClient;
import com.wm.hype.util.AppGlobals;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.util.LocaleHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseActivity extends AppCompatActivity {

  private Typeface typeface;
  /**
   * Set by showGenderDialog and read later by applyGenderText; a newer dialog replaces it.
   */
  private TextView genderField;

  // Returns the video id found in the link, or "error" if there is none
  public static String extractVideoId(String url) {
    // The lookbehind keeps what follows youtu.be/, watch?v=, /videos/ or embed/, up to the first
    // #, & or ?; e.g. watch?v=abc123&t=5 yields abc123.
    String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
    Pattern compiledPattern = Pattern.compile(pattern);
    Matcher matcher = compiledPattern.matcher(url);
    if (matcher.find()) {
      return matcher.group();
    } else {
      return "error";
    }
  }

  private void dismissDialogWithDelay(final AlertDialog dialog, final String gender) {
    new Handler().postDelayed(() -> applyGenderText(gender, dialog), 200);
  }

  private void onBackClicked(View v) {
    onBackPressed();
  }

  private void onGenderSelected(TextView view, AlertDialog dialog, RadioGroup group, int id) {
    view.setError(null);
    String genderValue = null;
    switch (id) {
      case R.id.male:
        genderValue = "MALE";
        dismissDialogWithDelay(dialog, getString(R.string.male));
        break;

      case R.id.female:
        genderValue = "FEMALE";
        dismissDialogWithDelay(dialog, getString(R.string.female));
        break;

      case R.id.other:
        genderValue = "OTHER";
        dismissDialogWithDelay(dialog, getString(R.string.other));
        break;

      default:
        // An unknown id returns before the tag is touched, so an earlier value stays.
        return;
    }
    // The tag carries the server value; the visible text gets only the localized label, after the
    // delay.
    view.setTag(genderValue);
  }

  private void applyGenderText(String gender, AlertDialog dialog) {
    genderField.setText(gender);
    dialog.dismiss();
  }

  protected void showGenderDialog(final TextView view) {
    typeface = Typeface.createFromAsset(getAssets(), "fonts/URWDIN_Medium.ttf");
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View genderView = LayoutInflater.from(this).inflate(R.layout.gender_menu_layout, null);
    builder.setView(genderView);
    final AlertDialog alertDialog = builder.create();
    alertDialog.show();
    alertDialog.setCancelable(true);
    this.genderField = view;
    // Lookups happen after show(), once the dialog's custom layout is installed.
    RadioGroup radioGroup = (RadioGroup) alertDialog.findViewById(R.id.radio_group);
    RadioButton radioButtonGenderFemale = (RadioButton) alertDialog.findViewById(R.id.female);
    RadioButton radioButtonGenderMale = (RadioButton) alertDialog.findViewById(R.id.male);
    RadioButton radioButtonGenderOther = (RadioButton) alertDialog.findViewById(R.id.other);
    radioButtonGenderFemale.setTypeface(typeface);
    radioButtonGenderMale.setTypeface(typeface);
    radioButtonGenderOther.setTypeface(typeface);
    String genderValue;
    // Preselects the stored user's gender; any other value leaves all buttons unchecked.
    genderValue = AppPrefs.getUser(this).getGenderTypeValue();
    if ("MALE".equals(genderValue)) {
      radioButtonGenderMale.setChecked(true);
    } else if ("FEMALE".equals(genderValue)) {
      radioButtonGenderFemale.setChecked(true);
    } else if ("OTHER".equals(genderValue)) {
      radioButtonGenderOther.setChecked(true);
    }
    // Attached after the preselection, so that initial check does not trigger the auto-dismiss.
    radioGroup.setOnCheckedChangeListener((group, id) -> onGenderSelected(view, alertDialog, group,
        id));
  }

  protected void openActivity(Class cls) {
    Intent intent = new Intent(this, cls);
    startActivity(intent);
  }

  protected void setupToolbar(String title, boolean isBackVisible) {
    // Without txt_title or iv_back in the layout, findViewById returns null and the exception is
    // only printed.
    try {
      TextView titleView = (TextView) findViewById(R.id.txt_title);
      titleView.setText(title);
      ImageView backView = (ImageView) findViewById(R.id.iv_back);
      backView.setVisibility(isBackVisible ? View.VISIBLE : View.INVISIBLE);
      backView.setOnClickListener(v -> onBackClicked(v));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setToolbarExpanded(boolean value) {
  }

  @Override protected void attachBaseContext(Context newBase) {
    // Runs before onCreate, so subclasses' resources resolve in the language LocaleHelper applies.
    super.attachBaseContext(LocaleHelper.applyLanguage(newBase));
  }

  protected void onFavouriteRemoved(int position) {
  }

  public void openFragment(androidx.fragment.app.Fragment fragment) {
  }

  public void relaunchDashboard(String page) {
    // The page name is stored globally before finishing; zeroed transitions hide the swap to the
    // refreshed dashboard.
    AppGlobals.pageTitle = page;
    finish();
    overridePendingTransition(0, 0);
    startActivity(new Intent(this, DashBoardActivity.class).putExtra("REFRESH_DASHBOARD", true));
    overridePendingTransition(0, 0);
  }

  public void onRefresh() {
  }

  public void restartActivity() {
    // Closes this activity and those below it with the same affinity, then relaunches with the
    // same intent and no animation.
    finishAffinity();
    overridePendingTransition(0, 0);
    startActivity(getIntent());
    overridePendingTransition(0, 0);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Uses the same activity that subclasses pass to ApiClient.execute.
    ApiClient.cancelRequests(this);
  }
}
