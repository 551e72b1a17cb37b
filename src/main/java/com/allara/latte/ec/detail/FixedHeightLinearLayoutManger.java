/*
 * Lays out a RecyclerView's rows vertically without vertical scrolling, keeping a reference to
 * that RecyclerView to read its minimum size and attached child count while measuring. The
 * measured height comes from one height chosen from the height spec, multiplied by the number of
 * children.
 */
package com.allara.latte.ec.detail;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 不可竖向滚动的 LinearLayoutManager，测量高度按子项数量成倍计算，用于嵌套 RecyclerView
 */
public class FixedHeightLinearLayoutManger extends LinearLayoutManager {

    private RecyclerView recyclerView;

    public FixedHeightLinearLayoutManger(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // chooseSize takes the spec's size in EXACTLY mode, caps the larger of padding and minimum
        // at the spec size in AT_MOST mode, and otherwise takes that larger value.
        int width = chooseSize(widthSpec,
                getPaddingLeft() + getPaddingRight(),
                ViewCompat.getMinimumWidth(recyclerView));
        int height = chooseSize(heightSpec,
                getPaddingTop() + getPaddingBottom(),
                ViewCompat.getMinimumHeight(recyclerView));
        // With a chosen height of 200 and 3 attached child views, the measured height becomes 600.
        // With no attached children it becomes 0.
        height = recyclerView.getChildCount() * height;
        setMeasuredDimension(width, height);
    }
}
