// Stand-in for Fragmentation (me.yokeyword.fragmentation): the fragment transactions behind start, pop and load.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Every started screen is added to its container under its class name, hides the screen below it and is put on the
 * back stack under the same name, so that popping the back stack removes it and shows the one below again. Root
 * screens are added without a back stack entry. Transactions run at once (or, when the manager is already running
 * transactions, right after the current one).
 */
final class TransactionDelegate {

    private static final String TAG = "Fragmentation";

    private TransactionDelegate() {
    }

    static String tagOf(Fragment fragment) {
        return fragment.getClass().getName();
    }

    static void start(FragmentManager fm, int containerId, SupportFragment to, int launchMode) {
        if (launchMode == SupportFragment.SINGLETASK) {
            final Fragment existing = fm.findFragmentByTag(tagOf(to));
            if (existing != null) {
                popTo(fm, existing.getClass(), false);
                return;
            }
        }
        // queued pops first, as the library's action queue runs them, so the start hides the screen they uncover
        runPending(fm);
        final Fragment top = topOf(fm, containerId);
        goingAway(top);
        final FragmentTransaction ft = fm.beginTransaction();
        animate(ft, to.onCreateFragmentAnimator());
        ft.add(containerId, to, tagOf(to));
        if (top != null) {
            ft.hide(top);
        }
        ft.addToBackStack(tagOf(to));
        commit(fm, ft);
    }

    static void startWithPop(FragmentManager fm, int containerId, SupportFragment from, SupportFragment to) {
        final int count = fm.getBackStackEntryCount();
        if (count > 0 && tagOf(from).equals(fm.getBackStackEntryAt(count - 1).getName())) {
            pop(fm);
            start(fm, containerId, to, SupportFragment.STANDARD);
        } else {
            // from is a root screen: the new one takes its place as root
            goingAway(from);
            final FragmentTransaction ft = fm.beginTransaction();
            ft.remove(from);
            ft.add(containerId, to, tagOf(to));
            commit(fm, ft);
        }
    }

    private static void runPending(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            Log.d(TAG, "pop queued: " + e.getMessage());
        }
    }

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment to) {
        goingAway(topOf(fm, containerId));
        final FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containerId, to, tagOf(to));
        commit(fm, ft);
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, SupportFragment... fragments) {
        final FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ft.add(containerId, fragments[i], tagOf(fragments[i]));
            if (i != showPosition) {
                ft.hide(fragments[i]);
            }
        }
        commit(fm, ft);
    }

    static void showHide(FragmentManager fm, SupportFragment show, SupportFragment hide) {
        if (show == hide) {
            return;
        }
        goingAway(hide);
        final FragmentTransaction ft = fm.beginTransaction();
        ft.show(show);
        if (hide != null) {
            ft.hide(hide);
        }
        commit(fm, ft);
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() == 0) {
            return;
        }
        goingAway(activeTop(fm));
        // queued, as a pop is: the caller's callback may still use its host
        fm.popBackStack();
    }

    /**
     * Pops every screen above the last one of the given class (and that one too when inclusive).
     */
    static void popTo(FragmentManager fm, Class<?> target, boolean inclusive) {
        final String name = target.getName();
        final int count = fm.getBackStackEntryCount();
        for (int i = count - 1; i >= 0; i--) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                if (!inclusive && i == count - 1) {
                    return;
                }
                goingAway(activeTop(fm));
                final int flags = inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0;
                fm.popBackStack(name, flags);
                return;
            }
        }
        // the target is the root screen: pop everything started above it
        if (count > 0 && fm.findFragmentByTag(name) != null) {
            final int firstId = fm.getBackStackEntryAt(0).getId();
            goingAway(activeTop(fm));
            fm.popBackStack(firstId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Back goes to the screen on top first (its own children before it); if none takes it, the top screen is popped.
     *
     * @return false when nothing in this manager could go back (the caller handles it)
     */
    static boolean dispatchBack(FragmentManager fm) {
        final SupportFragment top = activeTop(fm);
        if (top == null) {
            return false;
        }
        if (dispatchBack(top.getChildFragmentManager())) {
            return true;
        }
        if (top.onBackPressedSupport()) {
            return true;
        }
        if (fm.getBackStackEntryCount() > 0) {
            pop(fm);
            return true;
        }
        return false;
    }

    /**
     * The screen the user sees in this manager: the last added one that is neither hidden nor an unselected page.
     */
    static SupportFragment activeTop(FragmentManager fm) {
        final List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            final Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return (SupportFragment) fragment;
            }
        }
        return null;
    }

    private static Fragment topOf(FragmentManager fm, int containerId) {
        final List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            final Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded() && !fragment.isHidden() && fragment.getId() == containerId) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The screen is about to be hidden or removed (nothing to do for a null or non-Fragmentation fragment).
     */
    private static void goingAway(Fragment fragment) {
        if (fragment instanceof SupportFragment) {
            ((SupportFragment) fragment).getSupportDelegate().dispatchInvisible();
        }
    }

    private static void animate(FragmentTransaction ft, FragmentAnimator animator) {
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
    }

    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // the manager is running transactions now and runs this one right after them
            Log.d(TAG, "transaction queued: " + e.getMessage());
        }
    }
}
