/*
 * Binds QuickPayCodeDialog's views and click handlers from its inflated layout, and undoes that in
 * unbind. The constructor fills the dialog's code input, obtain-code text, prompt text and confirm
 * button fields. It routes clicks on the obtain-code text, confirm button and close button to the
 * dialog's single onViewClicked through debouncing listeners. The clicked views are also kept here
 * so unbind can detach their listeners.
 */
package com.allara.latte.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class QuickPayCodeDialog_ViewBinding implements Unbinder {
  private QuickPayCodeDialog target;

  /**
   * The close button has no field on the dialog; this reference exists only so unbind can clear
   * its listener.
   */
  private View closeBtnView;

  private View sureBtnView;

  private View obtainCodeTvView;

  @UiThread
  public QuickPayCodeDialog_ViewBinding(QuickPayCodeDialog target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is missing from the layout, so every listed view
    // must exist in it.
    target.mCodeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'mCodeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.obtain_code_tv, "field 'mObtainCodeTv' and method 'onViewClicked'");
    target.mObtainCodeTv = Utils.castView(view, R.id.obtain_code_tv, "field 'mObtainCodeTv'", TextView.class);
    obtainCodeTvView = view;
    // The debouncing listener ignores a second click arriving before the first is handled, so one
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'mPromptTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'mSureBtn' and method 'onViewClicked'");
    target.mSureBtn = Utils.castView(view, R.id.sure_btn, "field 'mSureBtn'", TextView.class);
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onViewClicked'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickPayCodeDialog target = this.target;
    // A second unbind throws, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeEdt = null;
    target.mObtainCodeTv = null;
    target.mPromptTv = null;
    target.mSureBtn = null;

    obtainCodeTvView.setOnClickListener(null);
    obtainCodeTvView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
