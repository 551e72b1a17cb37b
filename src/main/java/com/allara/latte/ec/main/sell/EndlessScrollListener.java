package com.allara.latte.ec.main.sell;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when a downward scroll reaches the last row of the list. It fires once per
 * list length, so a page that is still loading is not asked for again; a list that shrinks (a
 * reload) starts over.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private int currentPage = 0;
    private int requestedItemCount = -1;
    private int previousItemCount = 0;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final int itemCount = layoutManager.getItemCount();
        if (itemCount < previousItemCount) {
            currentPage = 0;
            requestedItemCount = -1;
        }
        previousItemCount = itemCount;
        if (dy <= 0 || itemCount == 0 || itemCount == requestedItemCount) {
            return;
        }
        if (layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            requestedItemCount = itemCount;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    /**
     * @param currentPage how many times more was asked for since the list started
     */
    public abstract void onLoadMore(int currentPage);
}
