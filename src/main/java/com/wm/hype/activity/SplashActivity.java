/*
 * Opens the dashboard and finishes at once, so back from the dashboard never returns to this empty
 * screen.
 */
package com.wm.hype.activity;

import android.os.Bundle;

/**
 * The launcher, also opened after logout: it opens the dashboard and closes itself.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openActivity(DashBoardActivity.class);
        finish();
    }
}
