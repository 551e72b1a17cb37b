/*
 * Connects FilterFilterViewHolder to its layout. The constructor finds the three RecyclerViews,
 * the two CheckedTextView buttons and the two price EditTexts in the source view and assigns them
 * to the holder's fields. Both buttons get a DebouncingOnClickListener that forwards to
 * onViewClicked, which tells reset from submit by view id. unbind clears every field, detaches
 * both click listeners and drops its references.
 */
package com.allara.latte.ec.main.buy.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import butterknife.Unbinder;

import com.allara.latte.ec.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FilterFilterViewHolder_ViewBinding implements Unbinder {
    private FilterFilterViewHolder target;

    /**
     * The reset button's view, kept so unbind can remove its click listener.
     */
    private View view2;

    /**
     * The submit button's view, kept for the same reason.
     */
    private View view5;

    @UiThread
    public FilterFilterViewHolder_ViewBinding(final FilterFilterViewHolder target, View source) {
        this.target = target;

        target.mPriceRecycleview = Utils.findRequiredViewAsType(source, R.id.price_recycleview, "field 'mPriceRecycleview'", RecyclerView.class);
        target.mBrandRecycleview = Utils.findRequiredViewAsType(source, R.id.brand_recycleview, "field 'mBrandRecycleview'", RecyclerView.class);
        target.mPlaceRecycleview = Utils.findRequiredViewAsType(source, R.id.place_recycleview, "field 'mPlaceRecycleview'", RecyclerView.class);
        // findRequiredView followed by castView lets one lookup feed both the field and the click
        // listener; either call throws if the view is missing or of the wrong type.
        View view = Utils.findRequiredView(source, R.id.buy_filter_filter_reset, "field 'mBuyFilterFilterReset' and method 'onViewClicked'");
        target.mBuyFilterFilterReset = Utils.castView(view, R.id.buy_filter_filter_reset, "field 'mBuyFilterFilterReset'", CheckedTextView.class);
        view2 = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap on reset or submit reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buy_filter_filter_submit, "field 'mBuyFilterFilterSubmit' and method 'onViewClicked'");
        target.mBuyFilterFilterSubmit = Utils.castView(view, R.id.buy_filter_filter_submit, "field 'mBuyFilterFilterSubmit'", CheckedTextView.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mFilterMinPrice = Utils.findRequiredViewAsType(source, R.id.filter_min_price, "field 'mFilterMinPrice'", EditText.class);
        target.mFilterMaxPrice = Utils.findRequiredViewAsType(source, R.id.filter_max_price, "field 'mFilterMaxPrice'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterFilterViewHolder target = this.target;
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPriceRecycleview = null;
        target.mBrandRecycleview = null;
        target.mPlaceRecycleview = null;
        target.mBuyFilterFilterReset = null;
        target.mBuyFilterFilterSubmit = null;
        target.mFilterMinPrice = null;
        target.mFilterMaxPrice = null;

        // Removing the listeners stops the button views from holding a reference to the holder
        // after unbind.
        view2.setOnClickListener(null);
        view2 = null;
        view5.setOnClickListener(null);
        view5 = null;
    }
}
