// Stand-in for Fragmentation (me.yokeyword.fragmentation): a fragment's screen stack calls and its visibility hooks.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * start/pop work on the manager and container that hold this fragment; the load calls put child screens into a view
 * of this fragment.
 */
public class SupportFragmentDelegate {

    private final SupportFragment mFragment;

    private boolean mResumed = false;
    private boolean mSupportVisible = false;
    private boolean mLazyInitDone = false;
    private Bundle mSavedInstanceState = null;

    private SupportFragment mResultTarget = null;
    private int mRequestCode = 0;
    private int mResultCode = Activity.RESULT_CANCELED;
    private Bundle mResultData = null;

    SupportFragmentDelegate(SupportFragment fragment) {
        this.mFragment = fragment;
    }

    public FragmentActivity getActivity() {
        return mFragment._mActivity;
    }

    public void start(SupportFragment toFragment) {
        start(toFragment, SupportFragment.STANDARD);
    }

    /**
     * @param launchMode SupportFragment.STANDARD, or SINGLETASK: when a screen of that class is already in the stack,
     *                   the screens above it are popped instead of starting a new one
     */
    public void start(SupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(mFragment.getFragmentManager(), mFragment.getId(), toFragment, launchMode);
    }

    /**
     * Starts the screen; when it goes away, this one's onFragmentResult gets requestCode and what it set with
     * setFragmentResult (RESULT_CANCELED if nothing).
     */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        final SupportFragmentDelegate to = toFragment.getSupportDelegate();
        to.mResultTarget = mFragment;
        to.mRequestCode = requestCode;
        start(toFragment);
    }

    /**
     * Starts the screen in place of this one.
     */
    public void startWithPop(SupportFragment toFragment) {
        TransactionDelegate.startWithPop(mFragment.getFragmentManager(), mFragment.getId(), mFragment, toFragment);
    }

    /**
     * Pops the top screen of the stack this one is in.
     */
    public void pop() {
        TransactionDelegate.pop(mFragment.getFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        TransactionDelegate.popTo(mFragment.getFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    /**
     * Puts a child screen into the view containerId of this fragment, in place of the one there.
     */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        TransactionDelegate.loadRoot(mFragment.getChildFragmentManager(), containerId, toFragment);
    }

    /**
     * Puts all the child screens into the view containerId of this fragment; only the one at showPosition is shown.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRoot(mFragment.getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /**
     * Shows one child screen loaded by loadMultipleRootFragment and hides another.
     */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        TransactionDelegate.showHide(mFragment.getChildFragmentManager(), showFragment, hideFragment);
    }

    void setFragmentResult(int resultCode, Bundle data) {
        mResultCode = resultCode;
        mResultData = data;
    }

    boolean isSupportVisible() {
        return mSupportVisible;
    }

    void onCreate(Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
    }

    void onResume() {
        mResumed = true;
        updateVisibility();
    }

    void onPause() {
        mResumed = false;
        updateVisibility();
    }

    void onDestroy() {
        if (mResultTarget != null) {
            final SupportFragment target = mResultTarget;
            mResultTarget = null;
            target.onFragmentResult(mRequestCode, mResultCode, mResultData);
        }
    }

    /**
     * The screen is about to be hidden or removed: it (and its children) go out of view before the next one comes in.
     */
    void dispatchInvisible() {
        if (!mSupportVisible) {
            return;
        }
        mSupportVisible = false;
        mFragment.onSupportInvisible();
        updateChildren();
    }

    /**
     * A screen is visible while it is resumed, not hidden, the selected page (for pagers) and its parent is visible.
     * Children follow their parent.
     */
    void updateVisibility() {
        final boolean visible = mResumed && !mFragment.isHidden() && mFragment.getUserVisibleHint() && isParentVisible();
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                mFragment.onLazyInitView(mSavedInstanceState);
            }
            mFragment.onSupportVisible();
        } else {
            mFragment.onSupportInvisible();
        }
        updateChildren();
    }

    private void updateChildren() {
        if (mFragment.isAdded()) {
            for (Fragment child : mFragment.getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).getSupportDelegate().updateVisibility();
                }
            }
        }
    }

    private boolean isParentVisible() {
        final Fragment parent = mFragment.getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).getSupportDelegate().isSupportVisible();
        }
        return !parent.isHidden() && parent.isResumed();
    }
}
