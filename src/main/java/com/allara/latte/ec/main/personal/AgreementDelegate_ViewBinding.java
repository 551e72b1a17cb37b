/*
 * Wires AgreementDelegate to its layout: the constructor looks up the WebView and the back button
 * in the inflated view, and unbind later releases both. The back button's click is forwarded to
 * onViewClicked, and its view is kept so unbind can remove the listener.
 */
package com.allara.latte.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class AgreementDelegate_ViewBinding implements Unbinder {
  private AgreementDelegate target;

  private View backBtnView;

  @UiThread
  public AgreementDelegate_ViewBinding(final AgreementDelegate target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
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
    AgreementDelegate target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
