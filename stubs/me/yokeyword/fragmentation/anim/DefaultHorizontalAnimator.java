// Stand-in for Fragmentation (me.yokeyword.fragmentation): the default animator; this stand-in switches screens without animation.
package me.yokeyword.fragmentation.anim;

/**
 * Screens switch at once (no animation), so the new screen is in place as soon as the transaction has run.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        super(0, 0, 0, 0);
    }
}
