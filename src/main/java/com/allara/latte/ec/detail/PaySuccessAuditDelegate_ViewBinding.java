/*
 * Connects PaySuccessAuditDelegate to its inflated layout in the ButterKnife binding pattern. The
 * constructor looks up each required view by id and writes it into the delegate's package-visible
 * fields. It also routes clicks on check_order_tv, go_home_tv and go_back_tv to onViewClicked
 * through debouncing listeners. unbind undoes all of this by nulling the fields and removing the
 * listeners. The target reference is cleared on the first unbind, so a second call throws instead
 * of repeating the work.
 */
package com.allara.latte.ec.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class PaySuccessAuditDelegate_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a null target mean the bindings are already cleared.
   */
  private PaySuccessAuditDelegate target;

  /**
   * These views are kept only so unbind can remove their listeners. go_back_tv has no field on the
   * delegate, so goBackView is its only reference.
   */
  private View checkOrderView;
  private View goHomeView;
  private View goBackView;

  @UiThread
  public PaySuccessAuditDelegate_ViewBinding(final PaySuccessAuditDelegate target, View source) {
    this.target = target;

    // The required-view lookups fail with an exception naming the field when the id is missing
    // from the layout or has the wrong type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.check_order_tv, "field 'mCheckOrderTv' and method 'onViewClicked'");
    target.mCheckOrderTv = Utils.castView(view, R.id.check_order_tv, "field 'mCheckOrderTv'", TextView.class);
    checkOrderView = view;
    // The debouncing listener suppresses repeated clicks in quick succession before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_home_tv, "field 'mGoHomeTv' and method 'onViewClicked'");
    target.mGoHomeTv = Utils.castView(view, R.id.go_home_tv, "field 'mGoHomeTv'", TextView.class);
    goHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecommendRv = Utils.findRequiredViewAsType(source, R.id.recommend_rv, "field 'mRecommendRv'", RecyclerView.class);
    target.mNoDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'mNoDataTv'", TextView.class);

    // 返回上一界面
    view = (Utils.findRequiredView(source, R.id.go_back_tv, "method 'onViewClicked'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Stored after its listener is set, so that unbind can detach the listener like the other two.
    goBackView = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessAuditDelegate target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContainer = null;
    target.mCheckOrderTv = null;
    target.mGoHomeTv = null;
    target.mRecommendRv = null;
    target.mNoDataTv = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the delegate.
    checkOrderView.setOnClickListener(null);
    checkOrderView = null;
    goHomeView.setOnClickListener(null);
    goHomeView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
