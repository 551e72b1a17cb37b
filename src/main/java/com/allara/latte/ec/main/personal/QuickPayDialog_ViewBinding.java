/*
 * Binds QuickPayDialog's amount text, order-number text and card list from its layout into the
 * dialog's fields. It sends clicks on the close, confirm and add-card buttons to the dialog's
 * onViewClicked through debouncing listeners. unbind clears those fields and listeners, and may
 * run only once.
 */
package com.allara.latte.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class QuickPayDialog_ViewBinding implements Unbinder {
  private QuickPayDialog target;

  /**
   * These button references are kept only so unbind can clear their listeners; the dialog has no
   * fields for the three buttons.
   */
  private View closeBtnView;

  private View sureBtnView;

  private View addBankCardView;

  @UiThread
  public QuickPayDialog_ViewBinding(QuickPayDialog target, View source) {
    this.target = target;

    // All three display views are required, and binding fails if the layout lacks any of them.
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'mMoneyTv'", TextView.class);
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'mOrderNoTv'", TextView.class);
    target.mBankRv = Utils.findRequiredViewAsType(source, R.id.bank_rv, "field 'mBankRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onViewClicked'");
    closeBtnView = view;
    // Each of the three buttons forwards its debounced clicks to the same onViewClicked, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_btn, "method 'onViewClicked'");
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_bank_card, "method 'onViewClicked'");
    addBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickPayDialog target = this.target;
    // Fails on a repeat call, since target is cleared just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoneyTv = null;
    target.mOrderNoTv = null;
    target.mBankRv = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
    addBankCardView.setOnClickListener(null);
    addBankCardView = null;
  }
}
