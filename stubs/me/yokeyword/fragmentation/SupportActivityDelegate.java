// Stand-in for Fragmentation (me.yokeyword.fragmentation): the activity side of the screen stack (root, start, back).
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

public class SupportActivityDelegate {

    private final FragmentActivity mActivity;

    SupportActivityDelegate(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Puts the first screen into the view containerId of the activity.
     */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        TransactionDelegate.loadRoot(mActivity.getSupportFragmentManager(), containerId, toFragment);
    }

    /**
     * Starts a screen on top of the one the user sees.
     */
    public void start(SupportFragment toFragment) {
        final SupportFragment top = TransactionDelegate.activeTop(mActivity.getSupportFragmentManager());
        if (top != null) {
            top.getSupportDelegate().start(toFragment);
        }
    }

    /**
     * Back goes to the screens first; when none of them can go back, the activity finishes.
     */
    public void onBackPressed() {
        if (!TransactionDelegate.dispatchBack(mActivity.getSupportFragmentManager())) {
            ActivityCompat.finishAfterTransition(mActivity);
        }
    }
}
