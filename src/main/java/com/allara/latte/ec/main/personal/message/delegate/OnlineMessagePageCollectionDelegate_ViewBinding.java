/*
 * Assigns the page's RecyclerView from the inflated view to the delegate's field and clears it on
 * unbind.
 */
package com.allara.latte.ec.main.personal.message.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class OnlineMessagePageCollectionDelegate_ViewBinding implements Unbinder {
  private OnlineMessagePageCollectionDelegate target;

  @UiThread
  public OnlineMessagePageCollectionDelegate_ViewBinding(
      OnlineMessagePageCollectionDelegate target, View source) {
    this.target = target;

    // Throws when rv_system is missing or is not a RecyclerView.
    target.mRvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'mRvSystem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineMessagePageCollectionDelegate target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSystem = null;
  }
}
