/*
 * Binds GoodsShoppingListDelegate's count text and list views and routes go_back_tv clicks to
 * onViewClicked. unbind clears both fields, removes the click listener and drops its view
 * reference. Required lookups throw when a view is missing, and a second unbind throws
 * IllegalStateException.
 */
package com.allara.latte.ec.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class GoodsShoppingListDelegate_ViewBinding implements Unbinder {
    private GoodsShoppingListDelegate target;
    /**
     * Kept only so unbind can remove the listener it attached.
     */
    private View goBackView;

    @UiThread
    public GoodsShoppingListDelegate_ViewBinding(GoodsShoppingListDelegate target, View source) {
        this.target = target;
        target.mGoodsCountTv = Utils.findRequiredViewAsType(source, R.id.goods_count_tv, "field 'mGoodsCountTv'", TextView.class);
        target.mSellOrderListRv = Utils.findRequiredViewAsType(source, R.id.sell_order_list_rv, "field 'mSellOrderListRv'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.go_back_tv, "method 'onViewClicked'");
        goBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so one quick
        // double tap goes back once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GoodsShoppingListDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mGoodsCountTv = null;
        target.mSellOrderListRv = null;
        // The listener is removed here because it captures target; otherwise the view would keep
        // the fragment reachable.
        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}
