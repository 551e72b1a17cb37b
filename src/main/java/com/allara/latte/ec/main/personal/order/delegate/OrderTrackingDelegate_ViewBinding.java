/*
 * Looks up the delegate's three views in the given root view and assigns them to its fields, then
 * sets those fields back to null on unbind.
 */
package com.allara.latte.ec.main.personal.order.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class OrderTrackingDelegate_ViewBinding implements Unbinder {
  private OrderTrackingDelegate target;

  @UiThread
  public OrderTrackingDelegate_ViewBinding(OrderTrackingDelegate target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field when a view is missing or has
    // another type, so these ids must exist in the layout with matching view classes.
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.logisticsNumber = Utils.findRequiredViewAsType(source, R.id.logistics_number, "field 'logisticsNumber'", TextView.class);
    target.orderTrackingRecycleview = Utils.findRequiredViewAsType(source, R.id.order_tracking_recycleview, "field 'orderTrackingRecycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTrackingDelegate target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNumber = null;
    target.logisticsNumber = null;
    target.orderTrackingRecycleview = null;
  }
}
