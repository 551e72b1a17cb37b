/*
 * Butter Knife binder for HelpDelegate. It assigns the title views and routes clicks on the back
 * view to onViewClicked, keeping that view so unbind can detach the listener. Unbind nulls the
 * fields, and a second call throws.
 */
package com.allara.latte.ec.main.personal.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class HelpDelegate_ViewBinding implements Unbinder {
  private HelpDelegate target;

  private View viewTvBack;

  @UiThread
  public HelpDelegate_ViewBinding(final HelpDelegate target, View source) {
    this.target = target;

    // titleTv must be bound here before onBindView sets its text, or that call would fail on a
    // null field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewTvBack = view;
    // The debouncing listener ignores rapid repeat clicks, so one quick double tap does not pop
    // two screens.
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
    HelpDelegate target = this.target;
    // Guards against double unbinding, which would otherwise fail later on the already-nulled
    // viewTvBack.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleRl = null;

    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
