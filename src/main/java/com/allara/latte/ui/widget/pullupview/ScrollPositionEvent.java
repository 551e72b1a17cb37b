package com.allara.latte.ui.widget.pullupview;

/**
 * EventBus event: which part of PullUpToLoadMore shows (0 the upper, 1 the lower).
 */
public class ScrollPositionEvent {
    public int position;

    public ScrollPositionEvent(int position) {
        this.position = position;
    }
}
