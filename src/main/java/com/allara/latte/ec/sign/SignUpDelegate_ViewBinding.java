/*
 * Wires a SignUpDelegate to its layout. The constructor finds each required view in the root,
 * casts it into the matching field and attaches debounced click listeners that call onClickClose,
 * selectLoginTab and selectTab. unbind reverses this by nulling the fields and removing the
 * listeners, and can run only once.
 */
package com.allara.latte.ec.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class SignUpDelegate_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null check is how a second unbind is detected.
   */
  private SignUpDelegate target;

  /**
   * Kept so unbind can detach the click listeners without looking the views up again.
   */
  private View closeView;
  private View loginTabView;
  private View registerTabView;

  @UiThread
  public SignUpDelegate_ViewBinding(final SignUpDelegate target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and method when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.icon_close, "field 'mInconClose' and method 'onClickClose'");
    target.mInconClose = Utils.castView(view, R.id.icon_close, "field 'mInconClose'", IconTextView.class);
    closeView = view;
    // Debouncing drops a click that arrives before the previous one has been dispatched, so a
    // quick double tap won't trigger two back presses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();;
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_link_login, "field 'mLoginTv' and method 'selectLoginTab'");
    target.mLoginTv = Utils.castView(view, R.id.tv_main_link_login, "field 'mLoginTv'", AppCompatTextView.class);
    loginTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLoginTab();;
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_link_regisiter, "field 'mRegisiTv' and method 'selectTab'");
    target.mRegisiTv = Utils.castView(view, R.id.tv_main_link_regisiter, "field 'mRegisiTv'", AppCompatTextView.class);
    registerTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab();;
      }
    });
    // The underline image has no click handler, so only its field is set and no view reference is
    // kept.
    target.mDiverImg = Utils.findRequiredViewAsType(source, R.id.iv_tab_bottom_img, "field 'mDiverImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpDelegate target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mInconClose = null;
    target.mLoginTv = null;
    target.mRegisiTv = null;
    target.mDiverImg = null;

    closeView.setOnClickListener(null);
    closeView = null;
    loginTabView.setOnClickListener(null);
    loginTabView = null;
    registerTabView.setOnClickListener(null);
    registerTabView = null;
  }
}
