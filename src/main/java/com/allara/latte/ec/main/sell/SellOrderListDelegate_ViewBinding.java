/*
 * Binds SellOrderListDelegate's two view fields and routes clicks on the back and filter views to
 * onViewClicked through DebouncingOnClickListener. The constructor looks up required views in
 * source, so a missing id fails there rather than later. unbind nulls the target's view fields and
 * removes both click listeners, and it may run only once.
 */
package com.allara.latte.ec.main.sell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class SellOrderListDelegate_ViewBinding implements Unbinder {
  private SellOrderListDelegate target;

  private View goBackView;

  private View filtrateView;

  @UiThread
  public SellOrderListDelegate_ViewBinding(final SellOrderListDelegate target, View source) {
    this.target = target;

    // One local view is reused for both clickable views; each is also kept in a field so unbind
    // can detach its listener.
    View view;
    target.mSellSearchEdt = Utils.findRequiredViewAsType(source, R.id.sell_search_edt, "field 'mSellSearchEdt'", EditText.class);
    target.mSellOrderListRv = Utils.findRequiredViewAsType(source, R.id.sell_order_list_rv, "field 'mSellOrderListRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.go_back_tv, "method 'onViewClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_btn, "method 'onViewClicked'");
    filtrateView = view;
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
    SellOrderListDelegate target = this.target;
    // target is cleared before anything else, which is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSellSearchEdt = null;
    target.mSellOrderListRv = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
    filtrateView.setOnClickListener(null);
    filtrateView = null;
  }
}
