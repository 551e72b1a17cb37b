/*
 * Fills OnlioneDiscountsDelegate's header, list and padding view fields from the inflated view. On
 * unbind it sets them back to null, so a late network callback finds mRecycleview null.
 */
package com.allara.latte.ec.main.personal.discounts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.Header;

public class OnlioneDiscountsDelegate_ViewBinding implements Unbinder {
  private OnlioneDiscountsDelegate target;

  @UiThread
  public OnlioneDiscountsDelegate_ViewBinding(OnlioneDiscountsDelegate target, View source) {
    this.target = target;

    // The required-view lookups throw if the id is absent from the layout, and the message names
    // the field.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mPaddingView = Utils.findRequiredView(source, R.id.padding_view, "field 'mPaddingView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    OnlioneDiscountsDelegate target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mRecycleview = null;
    target.mPaddingView = null;
  }
}
