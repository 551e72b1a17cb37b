/*
 * Tracks each gesture from its down event in onInterceptTouchEvent. A move that has gone more than
 * the touch slop sideways, and further sideways than up or down, marks the gesture horizontal.
 * Every later move of that gesture is then left to the children. Every other event goes to
 * SwipeRefreshLayout's own decision. The flag is cleared on down, up and cancel.
 */
package com.allara.latte.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout that leaves mostly horizontal drags (banners, pagers) to its children.
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * The system's touch slop in pixels, scaled for the screen density.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean dragHorizontal = false;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once horizontal, moves skip super entirely for the rest of the gesture.
                if (dragHorizontal) {
                    return false;
                }
                final float dx = Math.abs(ev.getX() - startX);
                final float dy = Math.abs(ev.getY() - startY);
                // With a slop of 24 px, dx 30 and dy 10 count as horizontal, while dx 30 and dy 40
                // are left to super.
                if (dx > touchSlop && dx > dy) {
                    dragHorizontal = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragHorizontal = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
