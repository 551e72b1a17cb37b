/*
 * Connects BuyDelegate's annotated fields to views found by id in the inflated layout and routes
 * taps on the message icon and the search box to onViewClicked through debouncing click listeners.
 * unbind reverses this: it nulls every bound field and detaches both click listeners, and it may
 * run only once per binding.
 */
package com.allara.latte.ec.main.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.StopScrollView;

public class BuyDelegate_ViewBinding implements Unbinder {
    private BuyDelegate target;

    /**
     * Kept only so unbind can detach the click listeners it set.
     */
    private View indexMessageView;
    private View searchView;

    @UiThread
    public BuyDelegate_ViewBinding(final BuyDelegate target, View source) {
        this.target = target;

        View view;
        target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'mFilterLayout'", LinearLayoutCompat.class);
        target.mPaddingView = Utils.findRequiredView(source, R.id.padding_view, "field 'mPaddingView'");
        target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
        target.redhit = Utils.findRequiredViewAsType(source, R.id.message_hit, "field 'redhit'", TextView.class);
        target.mBuyScrollView = Utils.findRequiredViewAsType(source, R.id.buy_scrollView, "field 'mBuyScrollView'", StopScrollView.class);
        target.mBuyDelegateRootview = Utils.findRequiredViewAsType(source, R.id.buy_delegate_rootview, "field 'mBuyDelegateRootview'", LinearLayoutCompat.class);
        target.mCommonSearchTv = Utils.findRequiredViewAsType(source, R.id.icon_search, "field 'mCommonSearchTv'", TextView.class);
        target.mCommonMessageTv = Utils.findRequiredViewAsType(source, R.id.icon_index_message, "field 'mCommonMessageTv'", TextView.class);
        target.mFilterClassTv = Utils.findRequiredViewAsType(source, R.id.filter_classes_text, "field 'mFilterClassTv'", TextView.class);
        target.mFilterSalesTv = Utils.findRequiredViewAsType(source, R.id.filter_sales_count_text, "field 'mFilterSalesTv'", TextView.class);
        target.mFilterPriceTv = Utils.findRequiredViewAsType(source, R.id.filter_price_text, "field 'mFilterPriceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.index_message, "method 'onViewClicked'");
        indexMessageView = view;
        // A debouncing listener drops extra taps that arrive right after one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_search_view, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The inline bar comes first and the floating bar second, which is the order BuyDelegate
        // relies on for indices 0 and 1.
        target.mLayoutViews = Utils.arrayOf(new View[]{Utils.findRequiredView(source, R.id.classes_and_filter_layout, "field 'mLayoutViews'"), Utils.findRequiredView(source, R.id.classes_and_filter_layout_float, "field 'mLayoutViews'")});
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyDelegate target = this.target;
        // Clearing target makes a second unbind call throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFilterLayout = null;
        target.mPaddingView = null;
        target.mRecycleview = null;
        target.redhit = null;
        target.mBuyScrollView = null;
        target.mBuyDelegateRootview = null;
        target.mCommonSearchTv = null;
        target.mCommonMessageTv = null;
        target.mFilterClassTv = null;
        target.mFilterSalesTv = null;
        target.mFilterPriceTv = null;
        target.mLayoutViews = null;

        indexMessageView.setOnClickListener(null);
        indexMessageView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
