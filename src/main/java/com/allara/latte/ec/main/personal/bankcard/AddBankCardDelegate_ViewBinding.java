package com.allara.latte.ec.main.personal.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.AppResources;
import com.allara.latte.ui.widget.Header;

public class AddBankCardDelegate_ViewBinding implements Unbinder {
  private AddBankCardDelegate target;

  private View bindCardView;

  private View sendMessageCodeView;

  @UiThread
  public AddBankCardDelegate_ViewBinding(final AddBankCardDelegate target, View source) {
    this.target = target;

    View view;
    target.mHeader = Utils.findRequiredViewAsType(source, AppResources.ViewIds.header, "field 'mHeader'", Header.class);
    target.mRealName = Utils.findRequiredViewAsType(source, AppResources.ViewIds.real_name, "field 'mRealName'", AppCompatEditText.class);
    target.mIdCard = Utils.findRequiredViewAsType(source, AppResources.ViewIds.id_card, "field 'mIdCard'", AppCompatEditText.class);
    target.mBankCardNumber = Utils.findRequiredViewAsType(source, AppResources.ViewIds.bank_card_number, "field 'mBankCardNumber'", AppCompatEditText.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, AppResources.ViewIds.phone_number, "field 'mPhoneNumber'", AppCompatEditText.class);
    target.mCodeNumber = Utils.findRequiredViewAsType(source, AppResources.ViewIds.code_number, "field 'mCodeNumber'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, AppResources.ViewIds.bind_card, "field 'mBindCard' and method 'onViewClicked'");
    target.mBindCard = Utils.castView(view, AppResources.ViewIds.bind_card, "field 'mBindCard'", TextView.class);
    bindCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, AppResources.ViewIds.send_message_code, "field 'mSendMessageCode' and method 'onViewClicked'");
    target.mSendMessageCode = Utils.castView(view, AppResources.ViewIds.send_message_code, "field 'mSendMessageCode'", TextView.class);
    sendMessageCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onViewClicked(view);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AddBankCardDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mRealName = null;
    target.mIdCard = null;
    target.mBankCardNumber = null;
    target.mPhoneNumber = null;
    target.mCodeNumber = null;
    target.mBindCard = null;
    target.mSendMessageCode = null;

    bindCardView.setOnClickListener(null);
    bindCardView = null;
    sendMessageCodeView.setOnClickListener(null);
    sendMessageCodeView = null;
  }
}
