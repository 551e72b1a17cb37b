/*
 * Butter Knife binder for ChangePasswordDelegate. The constructor looks up each required view,
 * assigns the delegate's fields, and attaches a TextWatcher or click listener that calls the
 * matching handler. It keeps every view and watcher it attaches so that unbind can remove exactly
 * those instances and null the delegate's fields. Unbind can run only once per binder instance.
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

public class ChangePasswordDelegate_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which doubles as the marker that bindings have been cleared.
   */
  private ChangePasswordDelegate target;

  /**
   * Each TextView is stored alongside its watcher because removeTextChangedListener needs the same
   * watcher instance that was added.
   */
  private View viewEditAccountPwd;

  private TextWatcher viewEditAccountPwdTextWatcher;

  private View viewEditAccountNewPwd;

  private TextWatcher viewEditAccountNewPwdTextWatcher;

  private View viewEditAccountAgainPws;

  private TextWatcher viewEditAccountAgainPwsTextWatcher;

  private View viewBtnPwdSubmit;

  private View viewTvBack;

  @UiThread
  public ChangePasswordDelegate_ViewBinding(final ChangePasswordDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method in this description if
    // the id is missing from the layout, so the layout must contain all five ids.
    view = Utils.findRequiredView(source, R.id.edit_account_pwd, "field 'mEditTextpwd' and method 'logins'");
    target.mEditTextpwd = Utils.castView(view, R.id.edit_account_pwd, "field 'mEditTextpwd'", TextInputEditText.class);
    viewEditAccountPwd = view;
    // Only onTextChanged forwards to the delegate, so the handler runs once per edit, after the
    // new text is in place.
    viewEditAccountPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.logins();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEditAccountPwdTextWatcher);
    // Fields are assigned one at a time as each view is found. The watchers read all three fields,
    // which is harmless only because no text changes while the constructor runs.
    view = Utils.findRequiredView(source, R.id.edit_account_new_pwd, "field 'mEditTextNewpwd' and method 'loging'");
    target.mEditTextNewpwd = Utils.castView(view, R.id.edit_account_new_pwd, "field 'mEditTextNewpwd'", TextInputEditText.class);
    viewEditAccountNewPwd = view;
    viewEditAccountNewPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.loging();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEditAccountNewPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_account_again_pws, "field 'mEditTextagainpws' and method 'login'");
    target.mEditTextagainpws = Utils.castView(view, R.id.edit_account_again_pws, "field 'mEditTextagainpws'", TextInputEditText.class);
    viewEditAccountAgainPws = view;
    viewEditAccountAgainPwsTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewEditAccountAgainPwsTextWatcher);
    // DebouncingOnClickListener drops clicks that arrive in quick succession. This keeps a fast
    // double tap from sending the change-password request twice.
    view = Utils.findRequiredView(source, R.id.btn_pwd_submit, "field 'btn_pwd_submit' and method 'onViewClicked'");
    target.btn_pwd_submit = Utils.castView(view, R.id.btn_pwd_submit, "field 'btn_pwd_submit'", AppCompatButton.class);
    viewBtnPwdSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The back view only has a click binding, so no delegate field is assigned for it.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClickeds'");
    viewTvBack = view;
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
    ChangePasswordDelegate target = this.target;
    // A second call throws instead of silently doing nothing, and this.target is nulled first so
    // that call can detect the state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the delegate's view fields stops it holding views after they are released. Any later
    // text callback or click that reached the delegate would fail on these nulls.
    target.mEditTextpwd = null;
    target.mEditTextNewpwd = null;
    target.mEditTextagainpws = null;
    target.btn_pwd_submit = null;

    ((TextView) viewEditAccountPwd).removeTextChangedListener(viewEditAccountPwdTextWatcher);
    viewEditAccountPwdTextWatcher = null;
    viewEditAccountPwd = null;
    ((TextView) viewEditAccountNewPwd).removeTextChangedListener(viewEditAccountNewPwdTextWatcher);
    viewEditAccountNewPwdTextWatcher = null;
    viewEditAccountNewPwd = null;
    ((TextView) viewEditAccountAgainPws).removeTextChangedListener(viewEditAccountAgainPwsTextWatcher);
    viewEditAccountAgainPwsTextWatcher = null;
    viewEditAccountAgainPws = null;

    // Clearing the click listeners drops the anonymous listeners, which hold a reference to the
    // delegate.
    viewBtnPwdSubmit.setOnClickListener(null);
    viewBtnPwdSubmit = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
