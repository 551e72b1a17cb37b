/*
 * Connects the views of the registration layout to RegisiterDelegate and routes their events to
 * its methods. The constructor looks up each view by id in the source view and writes it into the
 * delegate's field. For interactive views it also attaches either a TextWatcher, which calls a
 * delegate method on every text change, or a debounced click listener. Views that carry a listener
 * are also kept in this object's own fields, so unbind can detach exactly the listeners it added.
 * unbind must run at most once, and afterwards every delegate view field set here is null.
 */
package com.allara.latte.ec.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class RegisiterDelegate_ViewBinding implements Unbinder {
  /**
   * Delegate being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private RegisiterDelegate target;

  /**
   * Each view that gets a listener is held here rather than read back from the delegate, because
   * unbind nulls the delegate's fields before it detaches the listeners.
   */
  private View nameView;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added; a new instance would not match.
   */
  private TextWatcher nameWatcher;

  private View clearNameView;

  private View phoneView;

  private TextWatcher phoneWatcher;

  private View verCodeView;

  private View passwordView;

  private TextWatcher passwordWatcher;

  private View clearPwdView;

  private View radioView;

  private View eyesView;

  private View submitView;

  private View codeTimeView;

  private View xieyiView;

  /**
   * Must run on the main thread. findRequiredView throws with the given description if the id is
   * missing from source, and castView throws if the view has another class, so a layout lacking
   * any of these ids fails here and not later.
   */
  @UiThread
  public RegisiterDelegate_ViewBinding(final RegisiterDelegate target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_regisiter_name, "field 'mInputNameEd' and method 'getChangeName'");
    target.mInputNameEd = Utils.castView(view, R.id.edit_regisiter_name, "field 'mInputNameEd'", EditText.class);
    nameView = view;
    // A TextWatcher also fires on edits made by code through setText, so getChangeName runs
    // whenever the delegate changes this field itself as well.
    nameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.getChangeName();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nameWatcher);
    view = Utils.findRequiredView(source, R.id.icon_clear_name, "field 'mClearNameTv' and method 'clearName'");
    target.mClearNameTv = Utils.castView(view, R.id.icon_clear_name, "field 'mClearNameTv'", IconTextView.class);
    clearNameView = view;
    // DebouncingOnClickListener drops further clicks until its re-enable is posted back to the
    // main thread, so a quick double tap calls clearName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearName();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_regisiter_phone, "field 'mInputPhoneEd' and method 'getChangeValue'");
    target.mInputPhoneEd = Utils.castView(view, R.id.edit_regisiter_phone, "field 'mInputPhoneEd'", EditText.class);
    phoneView = view;
    phoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.getChangeValue();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneWatcher);
    // The verification-code input gets no listener, so it is not saved in a field here, and unbind
    // only nulls the delegate's reference to it.
    target.mInputVerCodeEd = Utils.findRequiredViewAsType(source, R.id.edit_regisiter_code, "field 'mInputVerCodeEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_regisiter_code, "field 'mGetVerCodeEd' and method 'getVerCode'");
    target.mGetVerCodeEd = Utils.castView(view, R.id.get_regisiter_code, "field 'mGetVerCodeEd'", AppCompatTextView.class);
    verCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_regisiter_password, "field 'mPassWordEd', method 'getChangePwd', and method 'login'");
    target.mPassWordEd = Utils.castView(view, R.id.edit_regisiter_password, "field 'mPassWordEd'", EditText.class);
    passwordView = view;
    passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both calls run on every keystroke in the password field, getChangePwd first and then
        // login.
        target.getChangePwd();
        target.login();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordWatcher);
    view = Utils.findRequiredView(source, R.id.icon_clear_pwd, "field 'mClearPwdTv' and method 'clearPwd'");
    target.mClearPwdTv = Utils.castView(view, R.id.icon_clear_pwd, "field 'mClearPwdTv'", IconTextView.class);
    clearPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPwd();
      }
    });
    // The group and the two account-type buttons at the end are bound without listeners. Of the
    // buttons, only the agreement button below gets a click handler.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.xieyi, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.xieyi_rb, "field 'mRadioButton' and method 'check'");
    target.mRadioButton = Utils.castView(view, R.id.xieyi_rb, "field 'mRadioButton'", RadioButton.class);
    radioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.check();
      }
    });
    view = Utils.findRequiredView(source, R.id.eyes_iv, "field 'mEyesIv' and method 'switchEyesIv'");
    target.mEyesIv = Utils.castView(view, R.id.eyes_iv, "field 'mEyesIv'", ImageView.class);
    eyesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchEyesIv();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regisiter_in, "field 'mSubmitBtn' and method 'onSubmit'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_regisiter_in, "field 'mSubmitBtn'", AppCompatButton.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
    // The countdown text is itself clickable and routes to getAgainVerCode, separate from the
    // getVerCode button above.
    view = Utils.findRequiredView(source, R.id.edit_regisiter_code_time, "field 'mCodeTime' and method 'getAgainVerCode'");
    target.mCodeTime = Utils.castView(view, R.id.edit_regisiter_code_time, "field 'mCodeTime'", AppCompatTextView.class);
    codeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getAgainVerCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_regisiter_xieyi_text, "field 'mXieyiText' and method 'readXieyi'");
    target.mXieyiText = Utils.castView(view, R.id.edit_regisiter_xieyi_text, "field 'mXieyiText'", AppCompatTextView.class);
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.readXieyi();
      }
    });
    target.personalBtn = Utils.findRequiredViewAsType(source, R.id.personal_btn, "field 'personalBtn'", RadioButton.class);
    target.companyBtn = Utils.findRequiredViewAsType(source, R.id.company_btn, "field 'companyBtn'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the delegate's fields can still be cleared after
    // this.target is nulled. A second call finds null and throws IllegalStateException.
    RegisiterDelegate target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the delegate's references lets the view hierarchy be released while the delegate
    // object stays alive.
    target.mInputNameEd = null;
    target.mClearNameTv = null;
    target.mInputPhoneEd = null;
    target.mInputVerCodeEd = null;
    target.mGetVerCodeEd = null;
    target.mPassWordEd = null;
    target.mClearPwdTv = null;
    target.mRadioGroup = null;
    target.mRadioButton = null;
    target.mEyesIv = null;
    target.mSubmitBtn = null;
    target.mCodeTime = null;
    target.mXieyiText = null;
    target.personalBtn = null;
    target.companyBtn = null;

    ((TextView) nameView).removeTextChangedListener(nameWatcher);
    // The watcher is dropped only after it has been detached from the saved view, so later edits
    // no longer call into the delegate.
    nameWatcher = null;
    nameView = null;
    // Passing null removes the debounced listener installed in the constructor.
    clearNameView.setOnClickListener(null);
    clearNameView = null;
    ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
    phoneWatcher = null;
    phoneView = null;
    verCodeView.setOnClickListener(null);
    verCodeView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;
    clearPwdView.setOnClickListener(null);
    clearPwdView = null;
    radioView.setOnClickListener(null);
    radioView = null;
    eyesView.setOnClickListener(null);
    eyesView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    codeTimeView.setOnClickListener(null);
    codeTimeView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
  }
}
