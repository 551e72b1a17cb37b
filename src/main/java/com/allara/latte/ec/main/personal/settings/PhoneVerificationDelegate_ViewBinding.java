/*
 * Connects PhoneVerificationDelegate's fields and handlers to views in its inflated layout, and
 * keeps the views that get listeners so unbind can detach them. Each text change in the phone
 * input calls the delegate's login method, the submit button calls showToast with the clicked
 * view, and the back view calls onViewClicked. unbind clears the delegate's fields and listeners,
 * and a binding can be unbound only once.
 */
package com.allara.latte.ec.main.personal.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class PhoneVerificationDelegate_ViewBinding implements Unbinder {
  private PhoneVerificationDelegate target;

  /**
   * Kept so unbind can remove the text watcher from the same view it was added to.
   */
  private View phoneEditView;

  private TextWatcher phoneEditTextWatcher;

  private View submitView;

  private View backView;

  @UiThread
  public PhoneVerificationDelegate_ViewBinding(final PhoneVerificationDelegate target, View source) {
    this.target = target;

    View view;
    // Required-view lookups throw if the id is missing from the layout, so every bound id must
    // exist in the inflated view.
    target.mPhonetv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhonetv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_account_changephone, "field 'mPhoneed' and method 'login'");
    target.mPhoneed = Utils.castView(view, R.id.edit_account_changephone, "field 'mPhoneed'", EditText.class);
    phoneEditView = view;
    // onTextChanged fires on every keystroke, deletion or paste, so login runs once per change
    // rather than once per finished entry.
    phoneEditTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(phoneEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_changesubmit, "field 'compatButton' and method 'showToast'");
    target.compatButton = Utils.castView(view, R.id.btn_changesubmit, "field 'compatButton'", AppCompatButton.class);
    submitView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on the
    // main thread, so a rapid double tap calls showToast once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showToast(v);
      }
    });
    target.mCodetv = Utils.findRequiredViewAsType(source, R.id.tv_account__code, "field 'mCodetv'", TextView.class);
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
    PhoneVerificationDelegate target = this.target;
    // A second unbind fails here before it touches the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhonetv = null;
    target.mPhoneed = null;
    target.compatButton = null;
    target.mCodetv = null;

    ((TextView) phoneEditView).removeTextChangedListener(phoneEditTextWatcher);
    phoneEditTextWatcher = null;
    phoneEditView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
