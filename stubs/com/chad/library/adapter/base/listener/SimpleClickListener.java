// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library.adapter.base.listener.SimpleClickListener): an OnItemTouchListener
// that turns taps and long presses on a BaseQuickAdapter's rows into item and child click calls.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    protected BaseQuickAdapter baseQuickAdapter;
    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new ItemTouchGestureListener());
        }
        baseQuickAdapter = (BaseQuickAdapter) rv.getAdapter();
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    private class ItemTouchGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            final BaseViewHolder holder = findRowHolder(e);
            if (holder == null) {
                return false;
            }
            final int position = holder.getLayoutPosition();
            final View itemView = holder.itemView;
            for (Integer childId : holder.getChildClickViewIds()) {
                final View child = itemView.findViewById(childId);
                if (child != null && child.isShown() && child.isEnabled()
                        && isUnder(child, itemView, e.getX() - itemView.getLeft() - itemView.getTranslationX(),
                        e.getY() - itemView.getTop() - itemView.getTranslationY())) {
                    onItemChildClick(baseQuickAdapter, child, position);
                    return true;
                }
            }
            onItemClick(baseQuickAdapter, itemView, position);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            final BaseViewHolder holder = findRowHolder(e);
            if (holder != null) {
                onItemLongClick(baseQuickAdapter, holder.itemView, holder.getLayoutPosition());
            }
        }
    }

    /**
     * The data row under the touch, or null (no row, the empty view, or a row being removed).
     */
    private BaseViewHolder findRowHolder(MotionEvent e) {
        final View itemView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (itemView == null || baseQuickAdapter == null) {
            return null;
        }
        final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
        // Only the empty view is skipped here; BRVAH also ignores taps on header, footer and
        // load-more rows.
        if (!(holder instanceof BaseViewHolder) || holder.getItemViewType() == BaseQuickAdapter.EMPTY_VIEW
                || holder.getLayoutPosition() == RecyclerView.NO_POSITION) {
            return null;
        }
        return (BaseViewHolder) holder;
    }

    /**
     * Whether the point (in itemView's coordinates) falls on view, a descendant of itemView.
     */
    private static boolean isUnder(View view, View itemView, float x, float y) {
        float left = 0;
        float top = 0;
        View current = view;
        while (current != itemView) {
            left += current.getLeft() + current.getTranslationX();
            top += current.getTop() + current.getTranslationY();
            final View parent = (View) current.getParent();
            left -= parent.getScrollX();
            top -= parent.getScrollY();
            current = parent;
        }
        return x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight();
    }
}
