/*
 * Binds RefundAuditStateDelegate's view fields and its back-button click to views under the given
 * root, and undoes both in unbind. The constructor looks up each view by id, failing at once if
 * one is missing or has the wrong type. Clicks on tv_back go to target.onViewClicked through a
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.allara.latte.ec.main.personal.message.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class RefundAuditStateDelegate_ViewBinding implements Unbinder {
  private RefundAuditStateDelegate target;

  /**
   * Kept so unbind can remove the click listener after target has been cleared.
   */
  private View backView;

  @UiThread
  public RefundAuditStateDelegate_ViewBinding(final RefundAuditStateDelegate target, View source) {
    this.target = target;

    View view;
    target.mImgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'mImgIv'", ImageView.class);
    target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'mOrderNo'", TextView.class);
    target.mGoodsNumber = Utils.findRequiredViewAsType(source, R.id.goods_number, "field 'mGoodsNumber'", TextView.class);
    target.mGoodsState = Utils.findRequiredViewAsType(source, R.id.goods_state, "field 'mGoodsState'", TextView.class);
    target.mStateRv = Utils.findRequiredViewAsType(source, R.id.state_rv, "field 'mStateRv'", RecyclerView.class);
    // Only the listener is needed for tv_back, so this view is found without being cast or stored
    // on the delegate.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundAuditStateDelegate target = this.target;
    // unbind may run only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIv = null;
    target.mOrderNo = null;
    target.mGoodsNumber = null;
    target.mGoodsState = null;
    target.mStateRv = null;

    // Removing the listener drops the anonymous listener's reference to target, so the view no
    // longer keeps the delegate reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
