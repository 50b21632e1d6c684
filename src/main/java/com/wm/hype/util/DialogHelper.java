/*
 * Shows a one-button alert that can only be closed with OK, and hides the soft keyboard. Both
 * helpers swallow their failures instead of crashing.
 */
package com.wm.hype.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.app.hypefestival.R;

public class DialogHelper {


    public static void showAlert(Activity context, String message) {
        // A null activity means no window can host the dialog, so nothing is shown.
        if (context==null){
            return;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.OK), (dialog, id) -> onOkClicked(dialog, id));
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (WindowManager.BadTokenException | IllegalArgumentException ignored) {
        }
    }

    /**
     * Needs no code, because AlertDialog dismisses itself after a button click.
     */
    private static void onOkClicked(DialogInterface dialogInterface, int id) {
    }




    public static class KeyboardHelper {
        public static void hideKeyboard(Activity activity) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // With no focused view, getCurrentFocus returns null; the resulting exception is
                // caught and the keyboard stays open.
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
