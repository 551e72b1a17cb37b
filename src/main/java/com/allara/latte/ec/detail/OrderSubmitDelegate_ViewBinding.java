/*
 * Connects OrderSubmitDelegate to its layout. The constructor looks up each bound view in the
 * source hierarchy by id and assigns it to the matching field of the target. It then gives the
 * back, address, goods-list and submit views click listeners that all call onViewClicked. unbind
 * reverses this by clearing the target's fields and removing the listeners; it must be called only
 * once.
 */
package com.allara.latte.ec.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class OrderSubmitDelegate_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private OrderSubmitDelegate target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View goBackView;

  private View addrView;

  private View goodsListView;

  private View submitOrderView;

  @UiThread
  public OrderSubmitDelegate_ViewBinding(final OrderSubmitDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type. A layout change therefore fails here instead of as a null later.
    target.mNamePhoneTv = Utils.findRequiredViewAsType(source, R.id.name_phone_tv, "field 'mNamePhoneTv'", TextView.class);
    target.mAddrDefaultTv = Utils.findRequiredViewAsType(source, R.id.addr_default, "field 'mAddrDefaultTv'", TextView.class);
    target.mAddrTv = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'mAddrTv'", TextView.class);
    target.mGoodsCountTv = Utils.findRequiredViewAsType(source, R.id.goods_count_tv, "field 'mGoodsCountTv'", TextView.class);
    target.mGoodsListLl = Utils.findRequiredViewAsType(source, R.id.goods_list_ll, "field 'mGoodsListLl'", LinearLayoutCompat.class);
    target.mGoodsSumTv = Utils.findRequiredViewAsType(source, R.id.goods_sum_tv, "field 'mGoodsSumTv'", TextView.class);
    // The field is a plain View, so only the view's presence is checked, not its type.
    target.mGoodsItem = Utils.findRequiredView(source, R.id.goods_item, "field 'mGoodsItem'");
    target.mDiscountsTv = Utils.findRequiredViewAsType(source, R.id.discounts_tv, "field 'mDiscountsTv'", TextView.class);
    target.mActivityTimeTv = Utils.findRequiredViewAsType(source, R.id.activity_time_tv, "field 'mActivityTimeTv'", TextView.class);
    target.mActivityLl = Utils.findRequiredViewAsType(source, R.id.activty_ll, "field 'mActivityLl'", LinearLayoutCompat.class);
    target.mPaymentTv = Utils.findRequiredViewAsType(source, R.id.payment_tv, "field 'mPaymentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_back_tv, "method 'onViewClicked'");
    goBackView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable task has
    // run on the main thread. This keeps a quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addr_cl, "method 'onViewClicked'");
    addrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_list_cl, "method 'onViewClicked'");
    goodsListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_order_btn, "method 'onViewClicked'");
    submitOrderView = view;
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
    OrderSubmitDelegate target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNamePhoneTv = null;
    target.mAddrDefaultTv = null;
    target.mAddrTv = null;
    target.mGoodsCountTv = null;
    target.mGoodsListLl = null;
    target.mGoodsSumTv = null;
    target.mGoodsItem = null;
    target.mDiscountsTv = null;
    target.mActivityTimeTv = null;
    target.mActivityLl = null;
    target.mPaymentTv = null;

    // Removing the listeners means these views no longer reach the delegate through them.
    goBackView.setOnClickListener(null);
    goBackView = null;
    addrView.setOnClickListener(null);
    addrView = null;
    goodsListView.setOnClickListener(null);
    goodsListView = null;
    submitOrderView.setOnClickListener(null);
    submitOrderView = null;
  }
}
