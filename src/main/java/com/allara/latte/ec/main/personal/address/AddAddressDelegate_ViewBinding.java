/*
 * Connects AddAddressDelegate's view fields to the inflated layout and routes clicks and switch
 * changes to its handler methods. The constructor looks up each view by id, casts it and stores it
 * in the target's field. For the four interactive views it also keeps the view here, so unbind can
 * detach the listener later. unbind clears both the target's fields and those listeners, and may
 * run only once per binding.
 */
package com.allara.latte.ec.main.personal.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class AddAddressDelegate_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AddAddressDelegate target;

  /**
   * Views that received listeners, kept only so unbind can remove them again.
   */
  private View productClickView;
  private View defaultSwitchView;
  private View submitView;
  private View backView;

  @UiThread
  public AddAddressDelegate_ViewBinding(final AddAddressDelegate target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is missing or the view has another type, so a
    // mismatched layout fails at bind time instead of later.
    target.editAddgoodsInName = Utils.findRequiredViewAsType(source, R.id.edit_addgoods_in_name, "field 'editAddgoodsInName'", EditText.class);
    target.editAddgoodsInCategory = Utils.findRequiredViewAsType(source, R.id.edit_addgoods_in_category, "field 'editAddgoodsInCategory'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_addgoods_in_product, "field 'editAddgoodsInProduct' and method 'onSelectAddress'");
    target.editAddgoodsInProduct = Utils.castView(view, R.id.edit_addgoods_in_product, "field 'editAddgoodsInProduct'", TextView.class);
    productClickView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAddress();
      }
    });
    target.editAddgoodsInWeight = Utils.findRequiredViewAsType(source, R.id.edit_addgoods_in_weight, "field 'editAddgoodsInWeight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.s_v, "field 'sV' and method 'changeSwitch'");
    target.sV = Utils.castView(view, R.id.s_v, "field 'sV'", Switch.class);
    defaultSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addgoods_step_one, "field 'btnAddgoodsStepOne' and method 'onClickAdd'");
    target.btnAddgoodsStepOne = Utils.castView(view, R.id.btn_addgoods_step_one, "field 'btnAddgoodsStepOne'", AppCompatButton.class);
    submitView = view;
    // Debounced like the other clicks, so a quick double tap on save is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    target.addgoodsPartTwo = Utils.findRequiredViewAsType(source, R.id.addgoods_part_two, "field 'addgoodsPartTwo'", LinearLayoutCompat.class);
    target.addAddressTitleTv = Utils.findRequiredViewAsType(source, R.id.add_address_title_tv, "field 'addAddressTitleTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.add_address_back, "field 'addAddressBack' and method 'back'");
    target.addAddressBack = Utils.castView(view, R.id.add_address_back, "field 'addAddressBack'", IconTextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressDelegate target = this.target;
    // A second unbind fails loudly instead of touching views from a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editAddgoodsInName = null;
    target.editAddgoodsInCategory = null;
    target.editAddgoodsInProduct = null;
    target.editAddgoodsInWeight = null;
    target.sV = null;
    target.btnAddgoodsStepOne = null;
    target.addgoodsPartTwo = null;
    target.addAddressTitleTv = null;
    target.addAddressBack = null;

    // Removing the listeners drops the views' references to the captured target delegate.
    productClickView.setOnClickListener(null);
    productClickView = null;
    ((CompoundButton) defaultSwitchView).setOnCheckedChangeListener(null);
    defaultSwitchView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
