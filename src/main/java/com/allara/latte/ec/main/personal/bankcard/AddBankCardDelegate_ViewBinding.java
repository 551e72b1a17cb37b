/*
 * Wires AddBankCardDelegate's annotated fields and click handler to views inside a given root
 * view. The constructor looks up eight required views by id, stores them into the target's fields
 * and attaches a debounced click listener to the two buttons. unbind reverses this and may run
 * once only.
 */
package com.allara.latte.ec.main.personal.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.Header;

public class AddBankCardDelegate_ViewBinding implements Unbinder {
  private AddBankCardDelegate target;

  private View bindCardView;

  private View sendMessageCodeView;

  @UiThread
  public AddBankCardDelegate_ViewBinding(final AddBankCardDelegate target, View source) {
    this.target = target;

    View view;
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mRealName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealName'", AppCompatEditText.class);
    target.mIdCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCard'", AppCompatEditText.class);
    target.mBankCardNumber = Utils.findRequiredViewAsType(source, R.id.bank_card_number, "field 'mBankCardNumber'", AppCompatEditText.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", AppCompatEditText.class);
    target.mCodeNumber = Utils.findRequiredViewAsType(source, R.id.code_number, "field 'mCodeNumber'", AppCompatEditText.class);
    // The description string goes into the error thrown when the view is missing, naming both the
    // field and the method bound to it.
    view = Utils.findRequiredView(source, R.id.bind_card, "field 'mBindCard' and method 'onViewClicked'");
    target.mBindCard = Utils.castView(view, R.id.bind_card, "field 'mBindCard'", TextView.class);
    bindCardView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_message_code, "field 'mSendMessageCode' and method 'onViewClicked'");
    target.mSendMessageCode = Utils.castView(view, R.id.send_message_code, "field 'mSendMessageCode'", TextView.class);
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
    // A second unbind finds target already null and throws instead of clearing twice.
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

    // The two stored button views are kept only so their listeners can be removed here, which
    // drops the listeners' reference to the target.
    bindCardView.setOnClickListener(null);
    bindCardView = null;
    sendMessageCodeView.setOnClickListener(null);
    sendMessageCodeView = null;
  }
}
