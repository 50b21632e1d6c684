// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment): a piece of a screen run by a FragmentManager.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the library's class this one is a ContextWrapper over its host activity, so that Glide
 * 3's with(Context) takes a fragment as the original's with(Fragment) did. The members are the
 * library's.
 */
public class Fragment extends ContextWrapper {

    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int ACTIVITY_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    Fragment mParentFragment;
    Bundle mArguments;
    View mView;
    ViewGroup mContainer;
    int mContainerId;
    String mTag;
    boolean mAdded;
    boolean mRemoving;
    boolean mDetached;
    int mBackStackNesting;
    boolean mUserVisibleHint = true;

    public Fragment() {
        super(null);
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public Context getContext() {
        return mHost;
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    @Override
    public final Resources getResources() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return mHost.getResources();
    }

    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(mHost, this);
        }
        return mChildFragmentManager;
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final boolean isVisible() {
        return isAdded() && mView != null && mView.getWindowToken() != null
                && mView.getVisibility() == View.VISIBLE;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    @Override
    public void startActivity(Intent intent) {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        mHost.startActivity(intent);
    }

    public View getView() {
        return mView;
    }

    /** @deprecated as in the library; called on attach with the host activity. */
    @Deprecated
    public void onAttach(Activity activity) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    boolean isInBackStack() {
        return mBackStackNesting > 0;
    }

    // Lifecycle steps, driven by the FragmentManager that holds this fragment.

    void performAttach(FragmentActivity host, FragmentManager manager, Fragment parent) {
        mHost = host;
        mFragmentManager = manager;
        mParentFragment = parent;
        if (getBaseContext() == null) {
            attachBaseContext(host);
        }
        if (mChildFragmentManager == null || mChildFragmentManager.mHost != host) {
            mChildFragmentManager = new FragmentManager(host, this);
        }
        mState = CREATED;
        onAttach(host);
        mChildFragmentManager.dispatchState(CREATED);
    }

    void performCreateView(ViewGroup container) {
        mContainer = container;
        mView = onCreateView(mHost.getLayoutInflater(), container, null);
        if (mView != null) {
            if (container != null) {
                container.addView(mView);
            }
            onViewCreated(mView, null);
        }
        mState = ACTIVITY_CREATED;
        onActivityCreated(null);
        mChildFragmentManager.dispatchState(ACTIVITY_CREATED);
    }

    void performStart() {
        mState = STARTED;
        mChildFragmentManager.dispatchState(STARTED);
    }

    void performResume() {
        mState = RESUMED;
        onResume();
        mChildFragmentManager.dispatchState(RESUMED);
        mChildFragmentManager.execPendingActions();
    }

    void performPause() {
        mChildFragmentManager.dispatchState(STARTED);
        mState = STARTED;
        onPause();
    }

    void performStop() {
        mChildFragmentManager.dispatchState(ACTIVITY_CREATED);
        mState = ACTIVITY_CREATED;
        onStop();
    }

    void performDestroyView() {
        mChildFragmentManager.dispatchState(CREATED);
        mState = CREATED;
        if (mView != null && mContainer != null) {
            mContainer.removeView(mView);
        }
        mView = null;
        mContainer = null;
    }

    void performDetach() {
        mChildFragmentManager.dispatchState(INITIALIZING);
        mState = INITIALIZING;
        mChildFragmentManager = null;
        mHost = null;
        mParentFragment = null;
        mFragmentManager = null;
    }
}
