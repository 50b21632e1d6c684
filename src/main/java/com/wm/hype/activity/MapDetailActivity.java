/*
 * Builds its own single-container layout and fills it with a stage or vendor detail fragment,
 * chosen by the "details" extra. The "token" extra is handed on under a key that differs by
 * fragment. Later screens go through openFragment, which swaps the same container and records each
 * swap on the back stack.
 */
package com.wm.hype.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.app.hypefestival.R;
import com.wm.hype.fragment.StageDetailFragment;
import com.wm.hype.fragment.VendorDetailFragment;

/**
 * Shows the detail of a region tapped on the event map: a stage ("StagesDetailFragment") or a
 * vendor ("VendorDetailFragment"), from the "details" and "token" extras. Screens that the detail
 * opens are shown here too, and back returns through them.
 */
public class MapDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transactions below address this id, so the container needs it before any
        // fragment is added.
        container.setId(R.id.frame_layout);
        setContentView(container);
        // On recreation the fragment manager restores the shown fragment itself; adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            String token = getIntent().getStringExtra("token");
            Bundle bundle = new Bundle();
            Fragment fragment;
            // Any other value, including a missing extra, falls to the vendor branch.
            if ("StagesDetailFragment".equals(getIntent().getStringExtra("details"))) {
                fragment = new StageDetailFragment();
                bundle.putString("stoken", token);
            } else {
                fragment = new VendorDetailFragment();
                bundle.putString("vtoken", token);
            }
            fragment.setArguments(bundle);
            // Not put on the back stack, so back from this first screen leaves the activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commit();
        }
    }

    @Override
    public void openFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }
}
