/*
 * Shows an order's tracking timeline in a delegate whose layout comes from getLayoutId. Once the
 * views are bound, onBindView creates the tracking converter. It then fills the RecyclerView with
 * the converter's rows through OrderTrackingAdapter.
 */
package com.allara.latte.ec.main.personal.order.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.order.adapter.OrderTrackingAdapter;
import com.allara.latte.ec.main.personal.order.converter.OrderTrackingDataConverter;

public class OrderTrackingDelegate extends LatteDelegate {

    OrderTrackingDataConverter dataConverter;

    /**
     * These views are assigned by OrderTrackingDelegate_ViewBinding from the layout; they are null
     * before binding runs and again after unbind.
     */
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.logistics_number)
    TextView logisticsNumber;
    @BindView(R.id.order_tracking_recycleview)
    RecyclerView orderTrackingRecycleview;

    /**
     * Must run before initRecycler, which reads dataConverter; no data is set on the converter
     * here.
     */
    private void initDataConverter() {
        this.dataConverter = new OrderTrackingDataConverter();

    }

    private void initRecycler() {
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The row list is built once, when the view is bound, and handed to the adapter.
        final OrderTrackingAdapter orderTrackingAdapter = new OrderTrackingAdapter(dataConverter.getItems());
        orderTrackingRecycleview.setLayoutManager(manager);
        orderTrackingRecycleview.setAdapter(orderTrackingAdapter);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_order_tracking;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        initDataConverter();
        initRecycler();
    }

}
