/*
 * Connects MobilePhoneVerificationDelegate to its inflated views and undoes that in unbind. The
 * constructor finds each required view by id, assigns it to the delegate's field, and attaches
 * debounced click listeners for submit and back plus a text watcher on the code field. It keeps
 * each view that carries a listener so unbind can detach it. unbind may run only once: it clears
 * target first and then nulls the delegate's view fields, which the delegate's own null checks
 * rely on.
 */
package com.allara.latte.ec.main.personal.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class MobilePhoneVerificationDelegate_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind detects this and throws.
   */
  private MobilePhoneVerificationDelegate target;

  private View submitView;

  private TextWatcher codeTimeTextWatcher;

  private View codeTimeView;

  private View backView;

  @UiThread
  public MobilePhoneVerificationDelegate_ViewBinding(final MobilePhoneVerificationDelegate target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", AppCompatButton.class);
    this.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.editAccountPhone = Utils.findRequiredViewAsType(source, R.id.edit_account_phone, "field 'editAccountPhone'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.edit_account_code_time, "field 'editAccountCodeTime' and method 'login'");
    target.editAccountCodeTime = Utils.castView(view, R.id.edit_account_code_time, "field 'editAccountCodeTime'", TextInputEditText.class);
    this.codeTimeView = view;
    // Only onTextChanged does work, forwarding each edit of the code field to login(). The phone
    // field gets no watcher here, so typing in it does not re-evaluate the submit button.
    codeTimeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.login();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codeTimeTextWatcher);
    target.tvAccountCode = Utils.findRequiredViewAsType(source, R.id.tv_account_code, "field 'tvAccountCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClickeds'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickeds();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and clears the field before any other work, so a repeated call
    // fails at the check instead of touching views that are already cleared.
    MobilePhoneVerificationDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.editAccountPhone = null;
    target.editAccountCodeTime = null;
    target.tvAccountCode = null;

    // Removing the listeners and watcher keeps the views from holding references to the delegate
    // once it is unbound.
    submitView.setOnClickListener(null);
    submitView = null;
    ((TextView) codeTimeView).removeTextChangedListener(codeTimeTextWatcher);
    codeTimeTextWatcher = null;
    codeTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
