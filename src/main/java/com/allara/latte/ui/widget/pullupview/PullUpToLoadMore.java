package com.allara.latte.ui.widget.pullupview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two parts stacked one page apart: pulling up at the bottom of the upper part shows the lower
 * part, pulling down while the lower part is at its top (PullUpState.atTop) brings the upper part
 * back.
 */
public class PullUpToLoadMore extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private int currPosition = 0;

    public PullUpToLoadMore(Context context) {
        this(context, null);
    }

    public PullUpToLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 0 while the upper part shows, 1 while the lower part shows.
     */
    public int getCurrPosition() {
        return currPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int pageHeight = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            child.layout(0, i * pageHeight, child.getMeasuredWidth(), i * pageHeight + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                final float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    if (currPosition == 0 && dy < 0 && !getChildAt(0).canScrollVertically(1)) {
                        lastY = ev.getY();
                        return true;
                    }
                    if (currPosition == 1 && dy > 0 && PullUpState.atTop) {
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int pageHeight = getMeasuredHeight();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                final int target = getScrollY() + (int) (lastY - ev.getY());
                scrollTo(0, Math.max(0, Math.min(pageHeight, target)));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pull of more than a quarter page switches the part, a shorter one springs back.
                if (currPosition == 0) {
                    currPosition = getScrollY() > pageHeight / 4 ? 1 : 0;
                } else {
                    currPosition = getScrollY() < pageHeight * 3 / 4 ? 0 : 1;
                }
                final int endY = currPosition * pageHeight;
                scroller.startScroll(0, getScrollY(), 0, endY - getScrollY());
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished()) {
                // The upper part (a MyScrollView) gave the drag up when it was taken over; an end of the drag
                // now lets it report where it rests, with the part that shows.
                final MotionEvent end = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                getChildAt(0).dispatchTouchEvent(end);
                end.recycle();
            }
        }
    }
}
