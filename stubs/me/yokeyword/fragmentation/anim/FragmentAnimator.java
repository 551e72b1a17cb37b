// Stand-in for Fragmentation (me.yokeyword.fragmentation): the enter/exit/pop animations of started fragments.
package me.yokeyword.fragmentation.anim;

/**
 * The four animation resources a fragment transaction uses (0 = none).
 */
public class FragmentAnimator {

    private final int enter;
    private final int exit;
    private final int popEnter;
    private final int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
