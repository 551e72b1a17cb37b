/*
 * Connects MyMoneyDetailDelegate to its inflated layout. The constructor finds the required
 * RecyclerView and the back button, and gives the button a debounced click listener that calls
 * onViewClicked. unbind nulls the delegate's list field and removes that listener.
 */
package com.allara.latte.ec.main.personal.mymoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class MyMoneyDetailDelegate_ViewBinding implements Unbinder {
  private MyMoneyDetailDelegate target;

  /**
   * The back button is kept here so unbind can remove its listener.
   */
  private View backBtnView;

  @UiThread
  public MyMoneyDetailDelegate_ViewBinding(final MyMoneyDetailDelegate target, View source) {
    this.target = target;

    View view;
    target.mDetailRv = Utils.findRequiredViewAsType(source, R.id.detail_rv, "field 'mDetailRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMoneyDetailDelegate target = this.target;
    // target becomes null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailRv = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
