/*
 * Shows a full-screen WebView on the embed page for one video and releases it when the activity
 * ends.
 */
package com.wm.hype.activity;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * Plays the YouTube video whose id comes in the VIDEO_ID extra, on the video's embed page.
 */
public class VideoPlayerActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // The embed page's player runs as script, so it cannot play with JavaScript off.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        // A missing extra makes the id part the text "null".
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("VIDEO_ID"));
    }

    @Override
    protected void onDestroy() {
        // onCreate always sets the field before this can run, so the WebView is freed here without
        // a null check.
        webView.destroy();
        super.onDestroy();
    }
}
