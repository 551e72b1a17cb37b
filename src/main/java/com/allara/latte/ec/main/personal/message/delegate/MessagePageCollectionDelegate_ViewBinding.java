/*
 * Assigns the list and the no-data label from the inflated view to the delegate's fields, and
 * clears them again on unbind.
 */
package com.allara.latte.ec.main.personal.message.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class MessagePageCollectionDelegate_ViewBinding implements Unbinder {
  private MessagePageCollectionDelegate target;

  @UiThread
  public MessagePageCollectionDelegate_ViewBinding(MessagePageCollectionDelegate target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the layout lacks the id or holds a view
    // of another type.
    target.mRvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'mRvSystem'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'mNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePageCollectionDelegate target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSystem = null;
    target.mNoData = null;
  }
}
