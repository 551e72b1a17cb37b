/*
 * Wires LoginDelegate's annotated fields and handlers to the views of its inflated layout, then
 * detaches them. The constructor finds each view by id, casts it into the target's field and
 * attaches a listener. Text watchers on the name, password and code fields forward onTextChanged,
 * and debounced click listeners forward clicks. unbind clears the target's fields and removes
 * every listener through saved view references, and a second call throws.
 */
package com.allara.latte.ec.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class LoginDelegate_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as already cleared.
   */
  private LoginDelegate target;

  /**
   * Each saved view and watcher exists only so unbind can detach its listener later; views without
   * listeners are not saved.
   */
  private View viewInputName;

  private TextWatcher inputNameTextWatcher;

  private View viewClearName;

  private View viewInputPwd;

  private TextWatcher inputPwdTextWatcher;

  private View viewClearPwd;

  private View viewEyes;

  private View viewInputCode;

  private TextWatcher inputCodeTextWatcher;

  private View viewObtainCode;

  private View viewForgetPwd;

  private View viewCodeLogin;

  private View viewSubmit;

  @UiThread
  public LoginDelegate_ViewBinding(final LoginDelegate target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_login_in_name, "field 'mInputNameEd' and method 'getChangeName'");
    target.mInputNameEd = Utils.castView(view, R.id.edit_login_in_name, "field 'mInputNameEd'", TextInputEditText.class);
    viewInputName = view;
    // Only onTextChanged forwards; the before and after callbacks are empty, so each handler runs
    // once per edit.
    inputNameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.getChangeName();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_login_in_clear_name, "field 'mIconNameEd' and method 'clearName'");
    target.mIconNameEd = Utils.castView(view, R.id.edit_login_in_clear_name, "field 'mIconNameEd'", IconTextView.class);
    viewClearName = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending, which keeps double taps from clearing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearName();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_login_in_password, "field 'mInputPwdEd', method 'getChangePassWord', and method 'login'");
    target.mInputPwdEd = Utils.castView(view, R.id.edit_login_in_password, "field 'mInputPwdEd'", TextInputEditText.class);
    viewInputPwd = view;
    inputPwdTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon is updated first, then the submit button; both read the password field's
        // current text.
        target.getChangePassWord();
        target.login();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_login_in_clear_pwd, "field 'mIconPwdEd' and method 'clearPwd'");
    target.mIconPwdEd = Utils.castView(view, R.id.edit_login_in_clear_pwd, "field 'mIconPwdEd'", IconTextView.class);
    viewClearPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.eyes_iv, "field 'mEyesIv' and method 'switchEyesIv'");
    target.mEyesIv = Utils.castView(view, R.id.eyes_iv, "field 'mEyesIv'", ImageView.class);
    viewEyes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchEyesIv();
      }
    });
    // These three views get no listeners, so they are found and cast in one step and no view
    // reference is kept.
    target.mCodeLoginLl = Utils.findRequiredViewAsType(source, R.id.code_login_ll, "field 'mCodeLoginLl'", LinearLayout.class);
    target.mUsernameLoginLl = Utils.findRequiredViewAsType(source, R.id.username_login_ll, "field 'mUsernameLoginLl'", LinearLayout.class);
    // The phone field has no watcher, so editing it never calls codeLogin.
    target.mInputPhoneEd = Utils.findRequiredViewAsType(source, R.id.edit_login_phone, "field 'mInputPhoneEd'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.edit_regisiter_code, "field 'mInputCodeEd' and method 'codeLogin'");
    target.mInputCodeEd = Utils.castView(view, R.id.edit_regisiter_code, "field 'mInputCodeEd'", TextInputEditText.class);
    viewInputCode = view;
    inputCodeTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.codeLogin();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_regisiter_code_time, "field 'mObtainCodeBtn' and method 'obtainCode'");
    target.mObtainCodeBtn = Utils.castView(view, R.id.edit_regisiter_code_time, "field 'mObtainCodeBtn'", AppCompatTextView.class);
    viewObtainCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.obtainCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_link_sign_up1, "field 'mForgetPwdBtn' and method 'forgetPwd'");
    target.mForgetPwdBtn = Utils.castView(view, R.id.tv_link_sign_up1, "field 'mForgetPwdBtn'", AppCompatTextView.class);
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.code_login, "field 'mCodeLoginBtn' and method 'switchLoginWay'");
    target.mCodeLoginBtn = Utils.castView(view, R.id.code_login, "field 'mCodeLoginBtn'", TextView.class);
    viewCodeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchLoginWay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_in_other, "field 'mSubmitOtherBtn' and method 'onSubmitByPwd'");
    target.mSubmitOtherBtn = Utils.castView(view, R.id.btn_login_in_other, "field 'mSubmitOtherBtn'", AppCompatButton.class);
    viewSubmit = view;
    // Every submit in either mode goes through onSubmitByPwd, which picks the login path itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitByPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDelegate target = this.target;
    // A second unbind fails fast instead of removing listeners from views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the delegate from holding the views after unbind.
    target.mInputNameEd = null;
    target.mIconNameEd = null;
    target.mInputPwdEd = null;
    target.mIconPwdEd = null;
    target.mEyesIv = null;
    target.mCodeLoginLl = null;
    target.mUsernameLoginLl = null;
    target.mInputPhoneEd = null;
    target.mInputCodeEd = null;
    target.mObtainCodeBtn = null;
    target.mForgetPwdBtn = null;
    target.mCodeLoginBtn = null;
    target.mSubmitOtherBtn = null;

    ((TextView) viewInputName).removeTextChangedListener(inputNameTextWatcher);
    inputNameTextWatcher = null;
    viewInputName = null;
    viewClearName.setOnClickListener(null);
    viewClearName = null;
    ((TextView) viewInputPwd).removeTextChangedListener(inputPwdTextWatcher);
    inputPwdTextWatcher = null;
    viewInputPwd = null;
    viewClearPwd.setOnClickListener(null);
    viewClearPwd = null;
    viewEyes.setOnClickListener(null);
    viewEyes = null;
    ((TextView) viewInputCode).removeTextChangedListener(inputCodeTextWatcher);
    inputCodeTextWatcher = null;
    viewInputCode = null;
    viewObtainCode.setOnClickListener(null);
    viewObtainCode = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewCodeLogin.setOnClickListener(null);
    viewCodeLogin = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
