/*
 * Fades in a fixed RGB tint on a Toolbar's background as nested content scrolls under a
 * CoordinatorLayout. It adds up the vertical scroll deltas and turns the total into background
 * alpha, reaching full opacity at the toolbar's bottom edge. The three overridden callbacks cast
 * the child to Toolbar and hand off to public methods of the same names' intent.
 */
package com.allara.latte.ec.main.index;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.allara.latte.ui.recycler.RgbValue;

public class TranslucentBehavior extends CoordinatorLayout.Behavior {

    /**
     * Running total of vertical deltas since the behavior was created; upward scrolls subtract,
     * and the total is never reset.
     */
    private int scrollY = 0;
    private final RgbValue tintColor = RgbValue.create(255, 124, 2);

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Always returns false, so the toolbar depends on no sibling view.
        return dependsOnToolbar(parent, (Toolbar) child, dependency);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts every nested scroll on any axis, so onNestedPreScroll receives all deltas.
        return acceptNestedScroll(coordinatorLayout, ((Toolbar)child), directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        applyScrollTint(coordinatorLayout, ((Toolbar)child), target, dx, dy, consumed);
    }

    public boolean dependsOnToolbar(CoordinatorLayout parent, Toolbar child, View dependency) {
        return false;
    }

    public boolean acceptNestedScroll(CoordinatorLayout coordinatorLayout, Toolbar child, View directTargetChild, View target, int nestedScrollAxes) {
        return true;
    }

    public void applyScrollTint(CoordinatorLayout coordinatorLayout, Toolbar child, View target, int dx, int dy, int[] consumed) {
        // This method never writes to consumed, so the scrolling view still receives the full
        // delta.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        scrollY += dy;
        final int refHeight = child.getBottom();
        // Example: with the toolbar bottom at 200 and a total scroll of 50, alpha is 0.25 and a is
        // 63, after truncating 63.75. Beyond 200 the tint is fully opaque. At 0 or below, no
        // branch runs, so the background keeps the last color set. If the bottom is 0, the first
        // branch cannot run, so there is no division by zero.
        if (scrollY > 0 && scrollY <= refHeight) {
            final float alpha = (float) scrollY / refHeight;
            final int a = (int) (alpha * 255);
            final int tintColorValue = Color.argb(a, tintColor.red(), tintColor.green(), tintColor.blue());
            child.setBackgroundColor(tintColorValue);
        } else if (scrollY > refHeight) {
            final int tintColorValue = Color.rgb(tintColor.red(), tintColor.green(), tintColor.blue());
            child.setBackgroundColor(tintColorValue);
        }
    }
}
