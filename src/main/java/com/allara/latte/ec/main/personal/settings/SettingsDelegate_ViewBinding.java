/*
 * Connects SettingsDelegate's recycler view and logout button fields to its layout, and routes
 * clicks on the logout button to loginOut and clicks on the back view to onViewClicked. Both click
 * listeners are debounced. unbind may run once; it nulls the fields and detaches both listeners.
 */
package com.allara.latte.ec.main.personal.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class SettingsDelegate_ViewBinding implements Unbinder {
  private SettingsDelegate target;

  /**
   * Views that carry click listeners are kept so unbind can detach them; the recycler view gets no
   * listener here and is only nulled.
   */
  private View loginOutView;

  private View backView;

  @UiThread
  public SettingsDelegate_ViewBinding(final SettingsDelegate target, View source) {
    this.target = target;

    View view;
    // The lookup throws if rv_settings is absent, so the layout must contain every bound id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_settings, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'loginOut'");
    target.btnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'btnLoginOut'", AppCompatButton.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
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
    SettingsDelegate target = this.target;
    // Calling unbind twice throws here rather than failing later on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btnLoginOut = null;

    loginOutView.setOnClickListener(null);
    loginOutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
