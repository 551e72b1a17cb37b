/*
 * Butter Knife binder for MessageDelegate. It assigns the list and switch fields and sends
 * back-view clicks to onViewClicked, storing that view so unbind can remove its listener. Unbind
 * nulls the fields and throws if called a second time.
 */
package com.allara.latte.ec.main.personal.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.IOSSwitchView;

public class MessageDelegate_ViewBinding implements Unbinder {
  private MessageDelegate target;

  private View viewTvBack;

  @UiThread
  public MessageDelegate_ViewBinding(final MessageDelegate target, View source) {
    this.target = target;

    // Both fields must be set before onBindView uses them for the adapter and the switch state,
    // and a missing id throws with this description.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRecyclerView'", RecyclerView.class);
    target.mIosSwitchView = Utils.findRequiredViewAsType(source, R.id.list_item_switch, "field 'mIosSwitchView'", IOSSwitchView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewTvBack = view;
    // Debounced so that a quick double tap on back pops only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDelegate target = this.target;
    // this.target is nulled right after this check, so the check catches any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIosSwitchView = null;

    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
