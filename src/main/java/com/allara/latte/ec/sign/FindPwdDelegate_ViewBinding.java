/*
 * Connects FindPwdDelegate's annotated fields and handlers to the inflated layout. The constructor
 * looks up each required view, casts it into the matching target field and attaches click
 * listeners or text watchers that call the delegate's methods. Every view that gets a listener is
 * also kept in its own field so unbind can later detach exactly that listener. unbind clears the
 * target fields and the listeners and can run only once per binding.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class FindPwdDelegate_ViewBinding implements Unbinder {
  /**
   * Delegate being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private FindPwdDelegate target;

  /**
   * Views are stored only so unbind can remove their listeners; ivTabBottomImg has no listener and
   * is not stored.
   */
  private View nextBtnView;

  private View phoneInputView;

  /**
   * Watchers are kept in fields because removeTextChangedListener needs the same instance that was
   * added.
   */
  private TextWatcher phoneInputTextWatcher;

  private View getCodeView;

  private View codeInputView;

  private TextWatcher codeInputTextWatcher;

  private View codeTimeView;

  private View backView;

  private View loginTabView;

  private View registerTabView;

  @UiThread
  public FindPwdDelegate_ViewBinding(final FindPwdDelegate target, View source) {
    this.target = target;

    View view;
    // Looks up the view required by both mNextBtn and nextStep; the description string names them
    // in the error raised if the id is absent or the cast fails.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'nextStep'");
    target.mNextBtn = Utils.castView(view, R.id.btn_next, "field 'mNextBtn'", AppCompatButton.class);
    nextBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls nextStep()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextStep();
      }
    });
    // One watcher serves both phone-field handlers, calling phone() and then getChangeValue() on
    // each change; by onTextChanged the field already holds the new text, which both methods read.
    view = Utils.findRequiredView(source, R.id.edit_find_in_phone, "field 'mInputPhoneEd', method 'phone', and method 'getChangeValue'");
    target.mInputPhoneEd = Utils.castView(view, R.id.edit_find_in_phone, "field 'mInputPhoneEd'", TextInputEditText.class);
    phoneInputView = view;
    phoneInputTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.phone();
        target.getChangeValue();
      }
    };
    ((TextView) view).addTextChangedListener(phoneInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.get_find_code, "field 'mGetCodeEd' and method 'getVeriCode'");
    target.mGetCodeEd = Utils.castView(view, R.id.get_find_code, "field 'mGetCodeEd'", AppCompatTextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVeriCode();
      }
    });
    // The code field drives only code(), which refreshes the next button.
    view = Utils.findRequiredView(source, R.id.edit_find_in_code, "field 'mInputCodeEd' and method 'code'");
    target.mInputCodeEd = Utils.castView(view, R.id.edit_find_in_code, "field 'mInputCodeEd'", TextInputEditText.class);
    codeInputView = view;
    codeInputTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.code();
      }
    };
    ((TextView) view).addTextChangedListener(codeInputTextWatcher);
    // Clicks on the countdown view go to restCode and are debounced like the other clicks.
    view = Utils.findRequiredView(source, R.id.get_find_code_time, "field 'mGetCodeTimeTv' and method 'restCode'");
    target.mGetCodeTimeTv = Utils.castView(view, R.id.get_find_code_time, "field 'mGetCodeTimeTv'", AppCompatTextView.class);
    codeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_find_pwd_back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.icon_find_pwd_back, "field 'mBack'", IconTextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The indicator image is only looked up and cast, with no listener, so unbind just nulls the
    // field.
    target.ivTabBottomImg = Utils.findRequiredViewAsType(source, R.id.iv_tab_bottom_img, "field 'ivTabBottomImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_main_link_login, "field 'tvMainLinkLogin' and method 'onTabclick'");
    target.tvMainLinkLogin = Utils.castView(view, R.id.tv_main_link_login, "field 'tvMainLinkLogin'", AppCompatTextView.class);
    loginTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_link_regisiter, "field 'tvMainLinkRegisiter' and method 'onTabclicks'");
    target.tvMainLinkRegisiter = Utils.castView(view, R.id.tv_main_link_regisiter, "field 'tvMainLinkRegisiter'", AppCompatTextView.class);
    registerTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabclicks();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local and nulls the field first, so a repeated unbind sees null and
    // throws "Bindings already cleared."
    FindPwdDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the delegate from holding views of the unbound layout.
    target.mNextBtn = null;
    target.mInputPhoneEd = null;
    target.mGetCodeEd = null;
    target.mInputCodeEd = null;
    target.mGetCodeTimeTv = null;
    target.mBack = null;
    target.ivTabBottomImg = null;
    target.tvMainLinkLogin = null;
    target.tvMainLinkRegisiter = null;

    // Each stored view loses its listener or watcher before its field is nulled, so the views no
    // longer call back into the delegate.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    ((TextView) phoneInputView).removeTextChangedListener(phoneInputTextWatcher);
    phoneInputTextWatcher = null;
    phoneInputView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    ((TextView) codeInputView).removeTextChangedListener(codeInputTextWatcher);
    codeInputTextWatcher = null;
    codeInputView = null;
    codeTimeView.setOnClickListener(null);
    codeTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
    loginTabView.setOnClickListener(null);
    loginTabView = null;
    registerTabView.setOnClickListener(null);
    registerTabView = null;
  }
}
