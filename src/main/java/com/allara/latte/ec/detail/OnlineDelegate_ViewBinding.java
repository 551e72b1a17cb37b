/*
 * Binds OnlineDelegate's views to its fields by id and sends clicks on sure_btn and go_back_tv to
 * onViewClicked; unbind undoes this and works only once.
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

public class OnlineDelegate_ViewBinding implements Unbinder {
  private OnlineDelegate target;

  private View viewSureBtn;

  private View viewGoBack;

  @UiThread
  public OnlineDelegate_ViewBinding(final OnlineDelegate target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'mSureTv' and method 'onViewClicked'");
    target.mSureTv = Utils.castView(view, R.id.sure_btn, "field 'mSureTv'", TextView.class);
    viewSureBtn = view;
    // Butter Knife's debouncing listener drops a second click posted in the same frame, so double
    // taps do not start two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'mOrderNoTv'", TextView.class);
    target.mOrderSumTv = Utils.findRequiredViewAsType(source, R.id.order_sum_tv, "field 'mOrderSumTv'", TextView.class);
    target.mPayWayRv = Utils.findRequiredViewAsType(source, R.id.pay_way_rv, "field 'mPayWayRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.go_back_tv, "method 'onViewClicked'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a second unbind throws. Listeners are removed and stored views
    // released so the delegate can be collected.
    OnlineDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSureTv = null;
    target.mOrderNoTv = null;
    target.mOrderSumTv = null;
    target.mPayWayRv = null;

    viewSureBtn.setOnClickListener(null);
    viewSureBtn = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
