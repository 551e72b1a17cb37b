/*
 * Connects OrderListDelegate's annotated view fields and its close-icon click to views found by id
 * in the inflated layout, and undoes that wiring in unbind. Each id is looked up as a required
 * view, so a layout that lacks one of them fails at bind time. The close icon's listener calls
 * back(). unbind may run once: it clears the target's view fields and detaches the listener, and a
 * second call throws IllegalStateException.
 */
package com.allara.latte.ec.main.personal.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderListDelegate_ViewBinding implements Unbinder {
  private OrderListDelegate target;

  /**
   * Held only so unbind can remove the click listener from the same view.
   */
  private View closeIconView;

  @UiThread
  public OrderListDelegate_ViewBinding(final OrderListDelegate target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.myorder_list_icon_close, "field 'myorderListIconClose' and method 'back'");
    target.myorderListIconClose = Utils.castView(view, R.id.myorder_list_icon_close, "field 'myorderListIconClose'", IconTextView.class);
    closeIconView = view;
    // ButterKnife's debouncing listener ignores a rapid second click, so back() is not run twice
    // in one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    target.swipeLayoutOrderList = Utils.findRequiredViewAsType(source, R.id.swipe_layout_order_list, "field 'swipeLayoutOrderList'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so a repeated unbind reaches the exception above
    // instead of touching the fields again.
    this.target = null;

    target.myorderListIconClose = null;
    target.swipeLayoutOrderList = null;
    target.mRecyclerView = null;
    target.mTabLayout = null;

    closeIconView.setOnClickListener(null);
    closeIconView = null;
  }
}
