/*
 * Shared base for the app's fragments. It cancels the fragment's network requests in onStop and
 * supplies a default layout. It also offers no-op sort hooks, a keyboard-hiding helper and a way
 * to open a URL inside the app by pushing a SocialFragment2 through the host BaseActivity.
 */
package com.wm.hype.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.app.hypefestival.R;
import com.wm.hype.activity.BaseActivity;
import com.wm.hype.network.ApiClient;

public class BaseFragment extends androidx.fragment.app.Fragment {


    @Override
    public void onStop() {

        super.onStop();

        // Requests started with this fragment are cancelled here, so subclasses that override onStop()
        // must still call super.onStop().
        ApiClient.cancelRequests(this);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }


    /**
     * The sort hooks do nothing here; subclasses override the ones they handle.
     */
    public void onSortedByName() {
    }

    public void onSortedByTime() {
    }

    public void onSortedByStage() {
    }

    public void onSortTypeChanged() {
    }

    /**
     * Hides the soft keyboard for the activity's window. If the input service cannot be found,
     * nothing happens.
     */
    public static void hideKeyboard(Activity activity) {

        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The host activity must be a BaseActivity, or the cast throws. The URL is passed under the
     * key url.
     */
    public void openWebPage(String url) {

        Bundle bundle =new Bundle();
        androidx.fragment.app.Fragment newFragment = new SocialFragment2();

        bundle.putString("url", url);
        newFragment.setArguments(bundle);

        ((BaseActivity)getActivity()).openFragment(newFragment);

    }
}
