/*
 * Binds AddGoogsFiveDelegate's views by id from the root view and routes the close and finish
 * icons to onClickBack and onClickNext. Each lookup is required, so a layout missing any of these
 * ids fails at bind time with a message naming the field. The two clickable views are also kept
 * here, so unbind can detach their listeners after clearing every field of the target.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class AddGoogsFiveDelegate_ViewBinding implements Unbinder {
  private AddGoogsFiveDelegate target;

  /**
   * Held so unbind can remove the listener after the target's fields are nulled.
   */
  private View iconCloseView;

  private View iconFinishView;

  @UiThread
  public AddGoogsFiveDelegate_ViewBinding(final AddGoogsFiveDelegate target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.addgoods_five_icon_close, "field 'mIconClose' and method 'onClickBack'");
    target.mIconClose = Utils.castView(view, R.id.addgoods_five_icon_close, "field 'mIconClose'", IconTextView.class);
    iconCloseView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.addgoods_five_icon_finish, "field 'mIconfinish' and method 'onClickNext'");
    target.mIconfinish = Utils.castView(view, R.id.addgoods_five_icon_finish, "field 'mIconfinish'", IconTextView.class);
    iconFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    // Each of these lookups also checks the view's type and fails when the id belongs to a
    // different widget class.
    target.fiveImg = Utils.findRequiredViewAsType(source, R.id.five_img, "field 'fiveImg'", ImageView.class);
    target.fiveLeft = Utils.findRequiredViewAsType(source, R.id.five_left, "field 'fiveLeft'", LinearLayout.class);
    target.fiveMygoodsTitle = Utils.findRequiredViewAsType(source, R.id.five_mygoods_title, "field 'fiveMygoodsTitle'", TextView.class);
    target.fiveMygoodsCode = Utils.findRequiredViewAsType(source, R.id.five_mygoods_code, "field 'fiveMygoodsCode'", TextView.class);
    target.fiveMygoodsState = Utils.findRequiredViewAsType(source, R.id.five_mygoods_state, "field 'fiveMygoodsState'", TextView.class);
    target.fiveRight = Utils.findRequiredViewAsType(source, R.id.five_right, "field 'fiveRight'", LinearLayout.class);
    target.statelist = Utils.findRequiredViewAsType(source, R.id.statelist, "field 'statelist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and then nulled, so a second unbind finds null and throws.
    AddGoogsFiveDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconClose = null;
    target.mIconfinish = null;
    target.fiveImg = null;
    target.fiveLeft = null;
    target.fiveMygoodsTitle = null;
    target.fiveMygoodsCode = null;
    target.fiveMygoodsState = null;
    target.fiveRight = null;
    target.statelist = null;

    // Detaching the listeners keeps the views from holding the target through the anonymous click
    // handlers.
    iconCloseView.setOnClickListener(null);
    iconCloseView = null;
    iconFinishView.setOnClickListener(null);
    iconFinishView = null;
  }
}
