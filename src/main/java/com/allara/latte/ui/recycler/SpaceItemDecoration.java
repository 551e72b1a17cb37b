/*
 * Adds spacing around RecyclerView items according to the layout manager's kind and orientation.
 * GridLayoutManager extends LinearLayoutManager, so grid items pass through the linear branch
 * first and then have right and bottom overwritten by the grid branch. Other layout managers get
 * no offsets.
 */
package com.allara.latte.ui.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 设置RecycleVIew的子类之间的空隙，方式是继承RecyclerView.ItemDecoration
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpace;
    private int verticalSpace;

    public SpaceItemDecoration(int space, int verticalSpace) {
        super();
        this.horizontalSpace = space;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();

            // Vertical list: every item gets horizontalSpace on both sides, and only the last
            // adapter position gets verticalSpace below it.
            if (orientation == OrientationHelper.VERTICAL) {

                if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                    outRect.bottom = verticalSpace;
                }

                outRect.left = horizontalSpace;
                outRect.right = horizontalSpace;

            } else {
                // Horizontal list: every item gets horizontalSpace on the left and verticalSpace
                // below, and only the last item also gets it on the right.
                if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                    outRect.right = horizontalSpace;
                }
                outRect.left = horizontalSpace;
                outRect.bottom = verticalSpace;

            }
        }

        if (layoutManager instanceof GridLayoutManager) {
            // Each pass writes the same value, which depends only on this item's position. With no
            // attached children the body does not run and right keeps the linear branch's value.
            // E.g. with 3 spans, positions 2, 5 and 8 get right 0 and the rest get
            // horizontalSpace; a position of -1 also gives 0.
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                if ((parent.getChildAdapterPosition(view) + 1) % ((GridLayoutManager) layoutManager).getSpanCount() == 0) {//每行最后一个右边不留空隙
                    outRect.right = 0;
                } else {
                    outRect.right = this.horizontalSpace;
                }
            }
            outRect.bottom = this.verticalSpace;


        }


    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
