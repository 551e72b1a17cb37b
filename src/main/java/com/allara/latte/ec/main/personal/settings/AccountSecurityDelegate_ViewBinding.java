/*
 * Binds AccountSecurityDelegate's views from the inflated root. The code text, phone field, code
 * field and submit button go into its fields; edits to the code field call login, and debounced
 * clicks on the back text call back. unbind clears the fields and detaches both listeners, and it
 * may run only once.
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

public class AccountSecurityDelegate_ViewBinding implements Unbinder {
  private AccountSecurityDelegate target;

  private View codeView;

  private TextWatcher textWatcher;

  private View backView;

  @UiThread
  public AccountSecurityDelegate_ViewBinding(final AccountSecurityDelegate target, View source) {
    this.target = target;

    View view;
    target.mTextView_code = Utils.findRequiredViewAsType(source, R.id.tv_account_code, "field 'mTextView_code'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.edit_account_phone, "field 'mPhone'", TextInputEditText.class);
    // One lookup serves both the field and the text watcher. castView checks that the found view
    // is a TextInputEditText.
    view = Utils.findRequiredView(source, R.id.edit_account_code_time, "field 'mCode' and method 'login'");
    target.mCode = Utils.castView(view, R.id.edit_account_code_time, "field 'mCode'", TextInputEditText.class);
    codeView = view;
    // Only onTextChanged forwards, so login runs on each change, including deletions that empty
    // the field.
    textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.login();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtn'", AppCompatButton.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityDelegate target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first. codeView still holds the code field, so the watcher can be removed
    // from it next.
    target.mTextView_code = null;
    target.mPhone = null;
    target.mCode = null;
    target.mBtn = null;

    ((TextView) codeView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    codeView = null;

    // Detaching the click listener drops the view's hold on the delegate.
    backView.setOnClickListener(null);
    backView = null;
  }
}
