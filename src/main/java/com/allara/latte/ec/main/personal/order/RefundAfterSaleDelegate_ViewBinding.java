/*
 * Connects RefundAfterSaleDelegate's fields and its single click handler to views found by id, and
 * releases them again in unbind. The back text and both tab views all call onViewClicked through
 * debouncing listeners, and that method branches on the clicked view's id. The two tab views are
 * looked up a second time to fill the mTabs array, refund first and record second. Every lookup is
 * required, so a missing id fails during binding.
 */
package com.allara.latte.ec.main.personal.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.allara.latte.ec.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RefundAfterSaleDelegate_ViewBinding implements Unbinder {
  private RefundAfterSaleDelegate target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View goBackView;

  private View tabRefundView;

  private View tabRecordView;

  @UiThread
  public RefundAfterSaleDelegate_ViewBinding(final RefundAfterSaleDelegate target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTabCl = Utils.findRequiredViewAsType(source, R.id.tab_cl, "field 'mTabCl'", ConstraintLayout.class);
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
    // The back view has no field of its own; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.go_back_tv, "method 'onViewClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_refund, "method 'onViewClicked'");
    tabRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_record, "method 'onViewClicked'");
    tabRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The array order fixes the tab indices: index 0 is tab_refund and index 1 is tab_record,
    // matching the positions that selectTab and onViewClicked use.
    target.mTabs = Utils.arrayOf(new TextView[]{
        Utils.findRequiredViewAsType(source, R.id.tab_refund, "field 'mTabs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tab_record, "field 'mTabs'", TextView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundAfterSaleDelegate target = this.target;
    // Single use: a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTabCl = null;
    target.mContentVp = null;
    target.mTabs = null;

    // Each listener is removed from the exact view it was set on, then that reference is dropped.
    goBackView.setOnClickListener(null);
    goBackView = null;
    tabRefundView.setOnClickListener(null);
    tabRefundView = null;
    tabRecordView.setOnClickListener(null);
    tabRecordView = null;
  }
}
