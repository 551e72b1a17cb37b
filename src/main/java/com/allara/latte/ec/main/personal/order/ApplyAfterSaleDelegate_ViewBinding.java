/*
 * Connects the views of an inflated layout to the fields of an ApplyAfterSaleDelegate and routes
 * three clicks and two text changes to methods on it. The constructor looks up each view by id,
 * casts it to the declared field type and attaches listeners; unbind later clears the same fields
 * and detaches those listeners. Views that carry a listener are also kept in this binding's own
 * fields, together with the two watcher objects, because removing a listener needs the original
 * view and the exact watcher instance. The constructor runs once per binding, and unbind may be
 * called only once after it.
 */
package com.allara.latte.ec.main.personal.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.mygoods.image.view.MyGridView;

public class ApplyAfterSaleDelegate_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value here as a sign that the
   * bindings were already cleared.
   */
  private ApplyAfterSaleDelegate target;

  private View viewIconClose;

  private View viewGuige;

  private TextWatcher viewGuigeTextWatcher;

  private View viewStepOne;

  private View viewShouhouType;

  private View viewSubmitNum;

  private TextWatcher viewSubmitNumTextWatcher;

  @UiThread
  public ApplyAfterSaleDelegate_ViewBinding(final ApplyAfterSaleDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception quoting this description when the layout has no view
    // with the id, so a removed or renamed id fails at bind time rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.addgoods_step_icon_close, "field 'addgoodsStepIconClose' and method 'back'");
    // castView checks the found view against the field's class and fails if it is a different
    // type.
    target.addgoodsStepIconClose = Utils.castView(view, R.id.addgoods_step_icon_close, "field 'addgoodsStepIconClose'", IconTextView.class);
    viewIconClose = view;
    // The debouncing listener drops extra clicks that arrive before the main thread has processed
    // the first one, so a quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.editAddgoodsInName = Utils.findRequiredViewAsType(source, R.id.edit_addgoods_in_name, "field 'editAddgoodsInName'", AppCompatTextView.class);
    target.editAddgoodsInProduct = Utils.findRequiredViewAsType(source, R.id.edit_addgoods_in_product, "field 'editAddgoodsInProduct'", AppCompatTextView.class);
    target.editAddgoodsInOrderTime = Utils.findRequiredViewAsType(source, R.id.edit_addgoods_in_order_time, "field 'editAddgoodsInOrderTime'", AppCompatTextView.class);
    target.noScrollgridview1 = Utils.findRequiredViewAsType(source, R.id.noScrollgridview_1, "field 'noScrollgridview1'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.edit_addgoods_in_guige, "field 'editAddgoodsInGuige' and method 'login'");
    target.editAddgoodsInGuige = Utils.castView(view, R.id.edit_addgoods_in_guige, "field 'editAddgoodsInGuige'", EditText.class);
    viewGuige = view;
    // Only onTextChanged does work: every edit of this field, including text set from code, calls
    // login on the target; the other two callbacks are required by the interface and left empty.
    viewGuigeTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewGuigeTextWatcher);
    target.guizeContent = Utils.findRequiredViewAsType(source, R.id.guize_content, "field 'guizeContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_addgoods_step_one, "field 'btnAddgoodsStepOne' and method 'getSubmitBtn'");
    target.btnAddgoodsStepOne = Utils.castView(view, R.id.btn_addgoods_step_one, "field 'btnAddgoodsStepOne'", AppCompatButton.class);
    viewStepOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSubmitBtn();
      }
    });
    target.sellGoodsName = Utils.findRequiredViewAsType(source, R.id.sell_goods_name, "field 'sellGoodsName'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.shouhou_type, "field 'shouhouType' and method 'selectReson'");
    target.shouhouType = Utils.castView(view, R.id.shouhou_type, "field 'shouhouType'", TextView.class);
    viewShouhouType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectReson();
      }
    });
    target.editAddPersonConcatTv = Utils.findRequiredViewAsType(source, R.id.edit_add_person_concat_tv, "field 'editAddPersonConcatTv'", AppCompatTextView.class);
    target.onlineMsgContactTv = Utils.findRequiredViewAsType(source, R.id.online_msg_contact_tv, "field 'onlineMsgContactTv'", AppCompatTextView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.editAddgoodsInOrderNum = Utils.findRequiredViewAsType(source, R.id.edit_addgoods_in_order_num, "field 'editAddgoodsInOrderNum'", EditText.class);
    // This is a second number field, separate from edit_addgoods_in_order_num bound just above;
    // only this one gets a watcher, which calls submitNumSet on each change.
    view = Utils.findRequiredView(source, R.id.edit_addgoods_in_order_num1, "field 'submitNum' and method 'submitNumSet'");
    target.submitNum = Utils.castView(view, R.id.edit_addgoods_in_order_num1, "field 'submitNum'", EditText.class);
    viewSubmitNum = view;
    viewSubmitNumTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.submitNumSet();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSubmitNumTextWatcher);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAfterSaleDelegate target = this.target;
    // A second call to unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps marks the binding as spent even if a later step
    // fails.
    this.target = null;

    target.addgoodsStepIconClose = null;
    target.editAddgoodsInName = null;
    target.editAddgoodsInProduct = null;
    target.editAddgoodsInOrderTime = null;
    target.noScrollgridview1 = null;
    target.editAddgoodsInGuige = null;
    target.guizeContent = null;
    target.btnAddgoodsStepOne = null;
    target.sellGoodsName = null;
    target.shouhouType = null;
    target.editAddPersonConcatTv = null;
    target.onlineMsgContactTv = null;
    target.goodsNameTv = null;
    target.editAddgoodsInOrderNum = null;
    target.submitNum = null;
    target.progressBar = null;

    // Each anonymous listener captures target, so detaching them keeps views that outlive the
    // delegate from holding it reachable.
    viewIconClose.setOnClickListener(null);
    viewIconClose = null;
    ((TextView) viewGuige).removeTextChangedListener(viewGuigeTextWatcher);
    viewGuigeTextWatcher = null;
    viewGuige = null;
    viewStepOne.setOnClickListener(null);
    viewStepOne = null;
    viewShouhouType.setOnClickListener(null);
    viewShouhouType = null;
    ((TextView) viewSubmitNum).removeTextChangedListener(viewSubmitNumTextWatcher);
    viewSubmitNumTextWatcher = null;
    viewSubmitNum = null;
  }
}
