/*
 * Connects a FixedGoodsNumDialog to its content view. It binds the quantity EditText and routes
 * clicks on the minus, plus, cancel and confirm views to the single onViewClicked, which tells
 * them apart by id. unbind releases both the field and the listeners.
 */
package com.allara.latte.ec.main.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class FixedGoodsNumDialog_ViewBinding implements Unbinder {
  private FixedGoodsNumDialog target;

  /**
   * These four views have no field on the dialog, so the binding holds them itself and unbind can
   * clear their listeners.
   */
  private View minusView;
  private View plusView;
  private View cancelView;
  private View sureView;

  @UiThread
  public FixedGoodsNumDialog_ViewBinding(final FixedGoodsNumDialog target, View source) {
    this.target = target;

    target.mGoodsNumEdt = Utils.findRequiredViewAsType(source, R.id.goods_num_tv, "field 'mGoodsNumEdt'", EditText.class);
    View view;
    // findRequiredView throws IllegalStateException if the id is absent, and the quoted text names
    // the missing binding in that message.
    view = Utils.findRequiredView(source, R.id.cart_minus, "method 'onViewClicked'");
    minusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_plus, "method 'onViewClicked'");
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_btn, "method 'onViewClicked'");
    sureView = view;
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
    FixedGoodsNumDialog target = this.target;
    // Because target is nulled first, a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsNumEdt = null;

    minusView.setOnClickListener(null);
    minusView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
