/*
 * Connects MyAccountDelegate to its inflated layout. The constructor finds the required
 * RecyclerView and the back button in the source view, and gives the button a debounced click
 * listener that calls onClickBack. unbind undoes this: it nulls the delegate's view field and
 * removes the listener.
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

public class MyAccountDelegate_ViewBinding implements Unbinder {
  private MyAccountDelegate target;

  /**
   * The back button is kept here so unbind can remove its listener.
   */
  private View backBtnView;

  @UiThread
  public MyAccountDelegate_ViewBinding(final MyAccountDelegate target, View source) {
    this.target = target;

    View view;
    target.rvAccountRw = Utils.findRequiredViewAsType(source, R.id.rv_account_rw, "field 'rvAccountRw'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClickBack'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountDelegate target = this.target;
    // target becomes null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAccountRw = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
