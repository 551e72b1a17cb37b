/*
 * Binds an ApplyRefundDelegate's view fields to the views in a given root and sends clicks and
 * text edits back to the delegate's methods. The constructor finds each view by id, casts it to
 * its declared type and stores it in the target. Three views get click listeners that call back(),
 * getSubmitBtn() and selectReson(). The guige EditText gets a TextWatcher that calls login(). The
 * private fields keep the views that carry listeners, so unbind() can detach them after it has
 * cleared the target's fields. unbind() works once; a second call throws.
 */
package com.allara.latte.ec.main.personal.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class ApplyRefundDelegate_ViewBinding implements Unbinder {
  /**
   * Holds the delegate until unbind(); null afterwards means the bindings are already cleared.
   */
  private ApplyRefundDelegate target;

  /**
   * Kept apart from the target's field so unbind() can still reach the view after it nulls that
   * field.
   */
  private View addgoodsStepIconCloseView;

  /**
   * This exact instance is needed later, because removeTextChangedListener only removes the object
   * it is given.
   */
  private TextWatcher guigeTextWatcher;

  private View editAddgoodsInGuigeView;

  private View submitBtnView;

  private View tuihuoTypeView;

  @UiThread
  public ApplyRefundDelegate_ViewBinding(final ApplyRefundDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source; the description string only feeds
    // that error message.
    view = Utils.findRequiredView(source, R.id.addgoods_step_icon_close, "field 'addgoodsStepIconClose' and method 'back'");
    target.addgoodsStepIconClose = Utils.castView(view, R.id.addgoods_step_icon_close, "field 'addgoodsStepIconClose'", IconTextView.class);
    addgoodsStepIconCloseView = view;
    // The debouncing listener drops rapid repeat taps, so one tap leads to a single back() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.editAddgoodsInName = Utils.findRequiredViewAsType(source, R.id.edit_addgoods_in_name, "field 'editAddgoodsInName'", AppCompatTextView.class);
    target.editAddgoodsInProduct = Utils.findRequiredViewAsType(source, R.id.edit_addgoods_in_product, "field 'editAddgoodsInProduct'", AppCompatTextView.class);
    target.editAddgoodsInOrderTime = Utils.findRequiredViewAsType(source, R.id.edit_addgoods_in_order_time, "field 'editAddgoodsInOrderTime'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.edit_addgoods_in_guige, "field 'editAddgoodsInGuige' and method 'login'");
    target.editAddgoodsInGuige = Utils.castView(view, R.id.edit_addgoods_in_guige, "field 'editAddgoodsInGuige'", EditText.class);
    editAddgoodsInGuigeView = view;
    // onTextChanged fires on every change to the text, including each typed character and any
    // programmatic setText, so login() can run many times per edit; the other two callbacks do
    // nothing.
    guigeTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(guigeTextWatcher);
    target.onlineMsgContactTv = Utils.findRequiredViewAsType(source, R.id.online_msg_contact_tv, "field 'onlineMsgContactTv'", AppCompatTextView.class);
    target.editAddPersonConcatTv = Utils.findRequiredViewAsType(source, R.id.edit_add_person_concat_tv, "field 'editAddPersonConcatTv'", AppCompatTextView.class);
    target.guizeContent = Utils.findRequiredViewAsType(source, R.id.guize_content, "field 'guizeContent'", TextView.class);
    target.addgoodsPartTwo = Utils.findRequiredViewAsType(source, R.id.addgoods_part_two, "field 'addgoodsPartTwo'", LinearLayoutCompat.class);
    // The view id is btn_addgoods_step_one, while its click handler is getSubmitBtn(); the names
    // differ but the wiring is what counts.
    view = Utils.findRequiredView(source, R.id.btn_addgoods_step_one, "field 'btnAddgoodsStepOne' and method 'getSubmitBtn'");
    target.btnAddgoodsStepOne = Utils.castView(view, R.id.btn_addgoods_step_one, "field 'btnAddgoodsStepOne'", AppCompatButton.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSubmitBtn();
      }
    });
    // Tapping the tuihuo type view opens selectReson() on the delegate.
    view = Utils.findRequiredView(source, R.id.tuihuo_type, "field 'tuihuoType' and method 'selectReson'");
    target.tuihuoType = Utils.castView(view, R.id.tuihuo_type, "field 'tuihuoType'", TextView.class);
    tuihuoTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectReson();
      }
    });
    target.sellGoodsName = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'sellGoodsName'", AppCompatTextView.class);
  }

  /**
   * Clears the target's view fields first, then detaches listeners through the saved view
   * references, so no listener keeps the delegate alive afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundDelegate target = this.target;
    // Guards against a double unbind, which would otherwise dereference the already-nulled
    // listener views.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.addgoodsStepIconClose = null;
    target.editAddgoodsInName = null;
    target.editAddgoodsInProduct = null;
    target.editAddgoodsInOrderTime = null;
    target.editAddgoodsInGuige = null;
    target.onlineMsgContactTv = null;
    target.editAddPersonConcatTv = null;
    target.guizeContent = null;
    target.addgoodsPartTwo = null;
    target.btnAddgoodsStepOne = null;
    target.tuihuoType = null;
    target.sellGoodsName = null;

    addgoodsStepIconCloseView.setOnClickListener(null);
    addgoodsStepIconCloseView = null;
    ((TextView) editAddgoodsInGuigeView).removeTextChangedListener(guigeTextWatcher);
    // The watcher is removed on the previous line before this reference is dropped; dropping it
    // first would leave it attached with no way to remove it.
    guigeTextWatcher = null;
    editAddgoodsInGuigeView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    tuihuoTypeView.setOnClickListener(null);
    tuihuoTypeView = null;
  }
}
