/*
 * Binds the launcher timer text view into its delegate, routes clicks on it to onClickTimerView,
 * and clears both on unbind. unbind may run only once per binding.
 */
package com.allara.latte.ec.launcher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class LauncherDelegate_ViewBinding implements Unbinder {
  private LauncherDelegate target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View timerView;

  @UiThread
  public LauncherDelegate_ViewBinding(final LauncherDelegate target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the timer view; the message names the field and the method that
    // need it.
    view = Utils.findRequiredView(source, R.id.tv_launcher_timer, "field 'mTvTimer' and method 'onClickTimerView'");
    target.mTvTimer = Utils.castView(view, R.id.tv_launcher_timer, "field 'mTvTimer'", AppCompatTextView.class);
    timerView = view;
    // The debouncing listener drops a tap that follows right after another, so onClickTimerView
    // does not fire twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimerView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherDelegate target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTimer = null;

    timerView.setOnClickListener(null);
    timerView = null;
  }
}
