package com.allara.latte.ui.widget.pullupview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports scroll changes, reaching its top or bottom, and the start and stop of
 * a scroll.
 */
public class MyScrollView extends ScrollView {

    /**
     * Every method has an empty body, so a listener overrides only what it needs.
     */
    public static abstract class ScrollListener {
        public void onScrollChanged(int scrollY) {
        }

        public void onScrollStarted() {
        }

        public void onScrollStopped() {
        }

        public void onScrollToBottom() {
        }

        public void onScrollToTop() {
        }
    }

    private static final int STOP_CHECK_DELAY = 50;

    private ScrollListener scrollListener = null;
    private boolean scrolling = false;
    private int lastCheckedY = 0;

    private final Runnable stopChecker = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == lastCheckedY) {
                scrolling = false;
                if (scrollListener != null) {
                    scrollListener.onScrollStopped();
                    // where a drag came to rest, also after a parent (PullUpToLoadMore) took it over
                    reportEdges(getScrollY());
                }
            } else {
                lastCheckedY = getScrollY();
                postDelayed(this, STOP_CHECK_DELAY);
            }
        }
    };

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /** Sees the end of every drag, also one that began on a child or that a parent took over. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastCheckedY = getScrollY();
            removeCallbacks(stopChecker);
            postDelayed(stopChecker, STOP_CHECK_DELAY);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        if (!scrolling) {
            scrolling = true;
            scrollListener.onScrollStarted();
        }
        scrollListener.onScrollChanged(t);
        reportEdges(t);
    }

    private void reportEdges(int t) {
        if (t == 0) {
            scrollListener.onScrollToTop();
        }
        final View child = getChildAt(0);
        if (child != null && t + getHeight() >= child.getMeasuredHeight()) {
            scrollListener.onScrollToBottom();
        }
    }
}
