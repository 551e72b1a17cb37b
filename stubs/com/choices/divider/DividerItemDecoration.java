// Stand-in for the RecyclerView divider library (com.choices.divider.DividerItemDecoration): draws, for each row, the dividers its
// DividerLookup gives: a horizontal line below the row and a vertical line to its right (vertical lists use only the first,
// horizontal lists only the second, grids both).
package com.choices.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private DividerLookup dividerLookup;

    public void setDividerLookup(DividerLookup dividerLookup) {
        this.dividerLookup = dividerLookup;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        final int position = parent.getChildAdapterPosition(view);
        if (dividerLookup == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        final Divider horizontal = horizontalDivider(parent, position);
        final Divider vertical = verticalDivider(parent, position);
        outRect.set(0, 0, vertical == null ? 0 : vertical.size, horizontal == null ? 0 : horizontal.size);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (dividerLookup == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final Divider horizontal = horizontalDivider(parent, position);
            if (horizontal != null && horizontal.size > 0) {
                final int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                paint.setColor(horizontal.color);
                canvas.drawRect(child.getLeft() + horizontal.marginStart, top,
                        child.getRight() - horizontal.marginEnd, top + horizontal.size, paint);
            }
            final Divider vertical = verticalDivider(parent, position);
            if (vertical != null && vertical.size > 0) {
                final int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                paint.setColor(vertical.color);
                canvas.drawRect(left, child.getTop() + vertical.marginStart,
                        left + vertical.size, child.getBottom() - vertical.marginEnd, paint);
            }
        }
    }

    private Divider horizontalDivider(RecyclerView parent, int position) {
        final RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (!(manager instanceof GridLayoutManager) && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            return null;
        }
        return dividerLookup.getHorizontalDivider(position);
    }

    private Divider verticalDivider(RecyclerView parent, int position) {
        final RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (!(manager instanceof GridLayoutManager) && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL) {
            return null;
        }
        return dividerLookup.getVerticalDivider(position);
    }

    public interface DividerLookup {

        Divider getVerticalDivider(int position);

        Divider getHorizontalDivider(int position);
    }
}
