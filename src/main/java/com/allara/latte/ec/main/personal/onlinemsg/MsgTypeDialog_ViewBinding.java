/*
 * Connects MsgTypeDialog to its inflated views. The constructor fills the picker field and routes
 * clicks on both buttons to onViewClicked, and unbind undoes all of this. ButterKnife.bind in the
 * dialog's onCreate creates it, so the layout must already be set by then.
 */
package com.allara.latte.ec.main.personal.onlinemsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class MsgTypeDialog_ViewBinding implements Unbinder {
  private MsgTypeDialog target;

  /**
   * Both button views are kept so that unbind can remove their click listeners.
   */
  private View cancelButton;

  private View sureButton;

  @UiThread
  public MsgTypeDialog_ViewBinding(final MsgTypeDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field or method if the id is missing
    // from the layout.
    target.mMsgTypePv = Utils.findRequiredViewAsType(source, R.id.msg_type_pv, "field 'mMsgTypePv'", MsgTypePickerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    cancelButton = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been handled,
    // so a quick double tap reports only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_btn, "method 'onViewClicked'");
    sureButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgTypeDialog target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgTypePv = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    sureButton.setOnClickListener(null);
    sureButton = null;
  }
}
