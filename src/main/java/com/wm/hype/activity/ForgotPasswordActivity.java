/*
 * Asks the server to start a password reset for an email address. Pressing submit reads the
 * trimmed email, and an empty value only sets an error on the field. Otherwise the email is posted
 * to the ForgotPassword service. Success shows a fixed localized message, and a failure shows the
 * server's message, both in an alert that leaves the user on this screen.
 */
package com.wm.hype.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.hypefestival.R;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.UserVo;
import com.wm.hype.network.ApiClient;
import com.wm.hype.network.ApiRequest;
import com.wm.hype.util.DialogHelper;

import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText emailField;

    private TextView submitButton;

    private String email;

    private void handleResetResponse(BaseVo response) {
        if (response.isOK()) {
            try {
                // On success the fixed forgot_pass_success string is shown, not the server's
                // message.
                DialogHelper.showAlert(ForgotPasswordActivity.this, getResources().getString(R.string.forgot_pass_success));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DialogHelper.showAlert(ForgotPasswordActivity.this, response.getMessage());
        }
    }

    private void initViews() {
        emailField = (EditText) findViewById(R.id.et_fp_email);
        submitButton = (TextView) findViewById(R.id.txt_submit);
        submitButton.setOnClickListener(ForgotPasswordActivity.this);
    }

    private void submitForm() {
        // The email is trimmed, so input made only of spaces counts as empty and is never sent.
        email = emailField.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.enter_email));
            return;
        }
        requestPasswordReset();
    }

    private void requestPasswordReset() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", email);
            ApiClient.execute(ForgotPasswordActivity.this, "https://backend.example/Services.svc/ForgotPassword", ApiRequest.create(jsonObject.toString(), UserVo.parseType()), new ApiClient.ResponseCallback() {
                @Override
                public void onResponse(BaseVo response) {
                    handleResetResponse(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_submit:
                submitForm();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        setupToolbar(getString(R.string.forgot_password_title), true);
        initViews();
    }

}
