/*
 * Looks up each view of a refund record row in the given root view and assigns it to the matching
 * field of RefundRecordListPresenter.Holder, then clears those fields on unbind. Every lookup is
 * required, so a missing ID or a view of the wrong class fails at binding time with an exception
 * that names the field. unbind may run only once; a second call throws IllegalStateException
 * because target is already null.
 */
package com.allara.latte.ec.main.personal.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class RefundRecordListPresenter$Holder_ViewBinding implements Unbinder {
  private RefundRecordListPresenter.Holder target;

  @UiThread
  public RefundRecordListPresenter$Holder_ViewBinding(RefundRecordListPresenter.Holder target, View source) {
    this.target = target;

    // The description string is used only in the exception raised when the view is missing or has
    // the wrong class.
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'mOrderNoTv'", TextView.class);
    target.mOrderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'mOrderTimeTv'", TextView.class);
    target.mImgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'mImgIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mSpecTv = Utils.findRequiredViewAsType(source, R.id.spec_tv, "field 'mSpecTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mRefundBtn = Utils.findRequiredViewAsType(source, R.id.refund_btn, "field 'mRefundBtn'", TextView.class);
    target.mRefundStateTv = Utils.findRequiredViewAsType(source, R.id.refund_state_tv, "field 'mRefundStateTv'", TextView.class);
    target.mBuyNumTv = Utils.findRequiredViewAsType(source, R.id.buy_num, "field 'mBuyNumTv'", TextView.class);
    // mDivider is bound as a plain View, so no class check applies to it.
    target.mDivider = Utils.findRequiredView(source, R.id.divider1, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundRecordListPresenter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat unbind fails at the check above.
    this.target = null;

    target.mOrderNoTv = null;
    target.mOrderTimeTv = null;
    target.mImgIv = null;
    target.mNameTv = null;
    target.mSpecTv = null;
    target.mPriceTv = null;
    target.mRefundBtn = null;
    target.mRefundStateTv = null;
    target.mBuyNumTv = null;
    target.mDivider = null;
  }
}
