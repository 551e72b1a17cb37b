/*
 * Connects MyMoneyDelegate to its inflated layout. The constructor binds the balance text view and
 * the withdraw layout. It gives the withdraw layout, the close icon and the detail text debounced
 * click listeners that all call onViewClicked with the clicked view, and onViewClicked tells them
 * apart by id. unbind nulls both delegate fields and removes all three listeners.
 */
package com.allara.latte.ec.main.personal.mymoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class MyMoneyDelegate_ViewBinding implements Unbinder {
  private MyMoneyDelegate target;

  /**
   * Each clickable view is kept in a field like this one so unbind can remove its listener.
   */
  private View closeIconView;

  private View withdrawView;

  private View detailView;

  @UiThread
  public MyMoneyDelegate_ViewBinding(final MyMoneyDelegate target, View source) {
    this.target = target;

    View view;
    target.mMyMoney = Utils.findRequiredViewAsType(source, R.id.my_money, "field 'mMyMoney'", AppCompatTextView.class);
    // The withdraw layout is both a bound field and a click target, so it is found once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.widthdraw_rl, "field 'mWidthdrawRl' and method 'onViewClicked'");
    target.mWidthdrawRl = Utils.castView(view, R.id.widthdraw_rl, "field 'mWidthdrawRl'", RelativeLayout.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mymoney_icon_close, "method 'onViewClicked'");
    closeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_tv, "method 'onViewClicked'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMoneyDelegate target = this.target;
    // target becomes null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyMoney = null;
    target.mWidthdrawRl = null;

    // Removing the listeners stops the views from calling into a delegate whose fields are now
    // null.
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    closeIconView.setOnClickListener(null);
    closeIconView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
