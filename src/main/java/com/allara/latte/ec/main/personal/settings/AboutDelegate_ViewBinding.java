/*
 * Binds AboutDelegate's views. The constructor finds the required title views in the inflated
 * root, stores them in the delegate's fields, and routes clicks on the back text to onViewClicked.
 * unbind clears those fields and the click listener, and it may run only once.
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

public class AboutDelegate_ViewBinding implements Unbinder {
  private AboutDelegate target;

  private View backView;

  @UiThread
  public AboutDelegate_ViewBinding(final AboutDelegate target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap pops the
    // delegate once.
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
    AboutDelegate target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleRl = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
