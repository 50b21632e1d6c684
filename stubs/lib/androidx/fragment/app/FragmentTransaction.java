// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX Fragment): a set of fragment operations, kept as a back-stack entry.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {

    private static final int OP_ADD = 1;
    private static final int OP_REPLACE = 2;
    private static final int OP_REMOVE = 3;
    private static final int OP_DETACH = 4;
    private static final int OP_ATTACH = 5;

    private static final class Op {
        final int cmd;
        final Fragment fragment;

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    private final FragmentManager mManager;
    private ArrayList<Op> mOps = new ArrayList<>();
    boolean mAddToBackStack;
    String mName;
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return doAddOp(containerViewId, fragment, tag, OP_ADD);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        return doAddOp(containerViewId, fragment, null, OP_REPLACE);
    }

    public FragmentTransaction detach(Fragment fragment) {
        mOps.add(new Op(OP_DETACH, fragment));
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        mOps.add(new Op(OP_ATTACH, fragment));
        return this;
    }

    /** Animations are not played here; the ids are accepted and ignored. */
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        mName = name;
        return this;
    }

    public int commit() {
        checkNotCommitted();
        return mManager.scheduleCommit(this);
    }

    public void commitNowAllowingStateLoss() {
        checkNotCommitted();
        // No back-stack check is made here, whereas the library's commitNow variants throw
        // IllegalStateException once addToBackStack has been called.
        mManager.commitNow(this);
    }

    private void checkNotCommitted() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
    }

    private FragmentTransaction doAddOp(int containerViewId, Fragment fragment, String tag, int cmd) {
        // A tag or container id here overwrites whatever the fragment already had, whereas the
        // library throws IllegalStateException when either would change to a different value.
        fragment.mFragmentManager = mManager;
        if (tag != null) {
            fragment.mTag = tag;
        }
        if (containerViewId != 0) {
            fragment.mContainerId = containerViewId;
        }
        mOps.add(new Op(cmd, fragment));
        return this;
    }

    /** Runs the operations in order; a replace first removes what its container holds. */
    void executeOps() {
        ArrayList<Op> expanded = new ArrayList<>();
        for (Op op : mOps) {
            if (op.cmd == OP_REPLACE) {
                for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                    if (old != op.fragment && old.mContainerId == op.fragment.mContainerId) {
                        expanded.add(new Op(OP_REMOVE, old));
                    }
                }
                expanded.add(new Op(OP_ADD, op.fragment));
            } else {
                expanded.add(op);
            }
        }
        mOps = expanded;
        bumpBackStackNesting(1);
        for (Op op : mOps) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case OP_ADD:
                    mManager.addFragment(f);
                    break;
                case OP_REMOVE:
                    mManager.removeFragment(f);
                    break;
                case OP_DETACH:
                    mManager.detachFragment(f);
                    break;
                default:
                    mManager.attachFragment(f);
                    break;
            }
            if (op.cmd != OP_ADD) {
                mManager.moveToExpectedState(f);
            }
        }
        mManager.moveAllToExpectedState();
    }

    /** Undoes the operations, last first: what was removed comes back with a new view. */
    void executePopOps() {
        bumpBackStackNesting(-1);
        for (int i = mOps.size() - 1; i >= 0; i--) {
            Op op = mOps.get(i);
            Fragment f = op.fragment;
            switch (op.cmd) {
                case OP_ADD:
                    mManager.removeFragment(f);
                    break;
                case OP_REMOVE:
                    mManager.addFragment(f);
                    break;
                case OP_DETACH:
                    mManager.attachFragment(f);
                    break;
                default:
                    mManager.detachFragment(f);
                    break;
            }
            if (op.cmd != OP_REMOVE) {
                mManager.moveToExpectedState(f);
            }
        }
        mManager.moveAllToExpectedState();
    }

    private void bumpBackStackNesting(int amount) {
        if (mAddToBackStack) {
            for (Op op : mOps) {
                op.fragment.mBackStackNesting += amount;
            }
        }
    }
}
