package com.allara.latte.ec.main.personal.mymoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.allara.latte.ec.R;

/**
 * Connects a WithdrawDelegate to its layout: the constructor looks up the five views the delegate
 * uses into its fields, then attaches click listeners to five more views that all forward to
 * onViewClicked. It keeps the target and the clicked views in fields so unbind can later remove
 * every listener and null every field, and it allows only one unbind.
 */
public class WithdrawDelegate_ViewBinding implements Unbinder {
  /**
   * The bound delegate; set to null by unbind, which also serves as the guard against a second
   * unbind.
   */
  private WithdrawDelegate target;

  /**
   * Click views are kept so unbind can detach their listeners.
   */
  private View backBtnView;

  private View serviceTvView;

  private View bankInfoClView;

  private View allBtnView;

  private View submitBtnView;

  @UiThread
  public WithdrawDelegate_ViewBinding(final WithdrawDelegate target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the quoted field or method if the layout
    // lacks the id or the view is of another type.
    target.mBankIv = Utils.findRequiredViewAsType(source, R.id.bank_iv, "field 'mBankIv'", ImageView.class);
    target.mBankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'mBankNameTv'", TextView.class);
    target.mBankTailTv = Utils.findRequiredViewAsType(source, R.id.bank_tail_tv, "field 'mBankTailTv'", TextView.class);
    target.mSumEdt = Utils.findRequiredViewAsType(source, R.id.sum_edt, "field 'mSumEdt'", EditText.class);
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'mBalanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
    // A DebouncingOnClickListener ignores a click that comes right after another; every one of
    // these listeners calls the same onViewClicked, which chooses by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_tv, "method 'onViewClicked'");
    serviceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_info_cl, "method 'onViewClicked'");
    bankInfoClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_btn, "method 'onViewClicked'");
    allBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDelegate target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, so any later unbind hits the guard above.
    this.target = null;

    target.mBankIv = null;
    target.mBankNameTv = null;
    target.mBankTailTv = null;
    target.mSumEdt = null;
    target.mBalanceTv = null;

    // Removing each listener drops its reference to the delegate, so the views no longer hold it.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    serviceTvView.setOnClickListener(null);
    serviceTvView = null;
    bankInfoClView.setOnClickListener(null);
    bankInfoClView = null;
    allBtnView.setOnClickListener(null);
    allBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
