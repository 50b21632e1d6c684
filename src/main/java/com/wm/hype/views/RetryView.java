/*
 * Builds its children once into the given FrameLayout, then switches their visibility. Each public
 * state method goes through show, which makes the whole layout visible and picks which of the
 * progress bar, message and retry button appear. The layout starts hidden, and hideProgress is
 * also how an error or empty message is cleared. The retry button only runs the Runnable given at
 * construction; the caller decides what reloading means.
 */
package com.wm.hype.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.hypefestival.R;

/**
 * Fills a screen's FrameLayout with a progress bar, an error message with a retry button, or an
 * empty message. hideProgress hides the whole FrameLayout.
 */
public class RetryView {

    private final FrameLayout layout;
    private final ProgressBar progressBar;
    private final TextView messageText;
    private final Button retryButton;

    public RetryView(FrameLayout layout, Context context, Runnable onRetry) {
        this.layout = layout;
        progressBar = new ProgressBar(context);
        // The progress bar and the message box are both centred in the layout; only the visibility
        // settings in show keep them from overlapping.
        layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout messageBox = new LinearLayout(context);
        messageBox.setOrientation(LinearLayout.VERTICAL);
        messageBox.setGravity(Gravity.CENTER);
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        messageBox.addView(messageText);
        retryButton = new Button(context);
        retryButton.setText(R.string.retry);
        retryButton.setOnClickListener(v -> onRetry.run());
        messageBox.addView(retryButton);
        layout.addView(messageBox, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts hidden, so nothing covers the screen until a state is asked for.
        hideProgress();
    }

    /**
     * Sets all three children on every call, so a state never keeps leftovers from the one before.
     */
    private void show(boolean progress, String message, boolean retry) {
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        messageText.setVisibility(message != null ? View.VISIBLE : View.GONE);
        // A null message hides the text and also clears what it showed before.
        messageText.setText(message);
        retryButton.setVisibility(retry ? View.VISIBLE : View.GONE);
    }

    public void showProgress() {
        show(true, null, false);
    }

    public void hideProgress() {
        // Only the layout is hidden; the children keep their last visibility, and the next show
        // call resets them.
        layout.setVisibility(View.GONE);
    }

    public void showError(String message) {
        show(false, message, true);
    }

    public void showEmptyMessage(String message) {
        show(false, message, false);
    }

    public void setBackgroundColor(int color) {
        layout.setBackgroundColor(color);
    }
}
