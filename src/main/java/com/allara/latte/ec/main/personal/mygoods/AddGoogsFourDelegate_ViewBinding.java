/*
 * Connects the views of AddGoogsFourDelegate's layout to its fields and handlers, and undoes that
 * on unbind. The constructor looks up each view by id and assigns it to its field. It attaches the
 * click handlers for close, prev and next, and the checked-change handler for the switch. unbind
 * nulls the fields and listeners and clears the target, so a second call throws.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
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
import com.allara.latte.ec.main.personal.mygoods.image.view.MyGridView;

public class AddGoogsFourDelegate_ViewBinding implements Unbinder {
  private AddGoogsFourDelegate target;

  /**
   * Views that carry listeners are kept so unbind can detach those listeners.
   */
  private View iconCloseView;

  private View prevBtnView;

  private View nextBtnView;

  private View morenTijiaoView;

  @UiThread
  public AddGoogsFourDelegate_ViewBinding(final AddGoogsFourDelegate target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.addgoods_four_icon_close, "field 'mIconClose' and method 'onClickBack'");
    target.mIconClose = Utils.castView(view, R.id.addgoods_four_icon_close, "field 'mIconClose'", IconTextView.class);
    iconCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    target.mAddGoodsDetail = Utils.findRequiredViewAsType(source, R.id.edit_addgoods_in_detail, "field 'mAddGoodsDetail'", EditText.class);
    target.mAddGoodsSh = Utils.findRequiredViewAsType(source, R.id.guize_content_1, "field 'mAddGoodsSh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_addgoods_four_prev, "field 'mPrevBtn' and method 'onClickPrev'");
    target.mPrevBtn = Utils.castView(view, R.id.btn_addgoods_four_prev, "field 'mPrevBtn'", AppCompatButton.class);
    prevBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrev();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addgoods_four_next, "field 'mNextBtn' and method 'onClickNext'");
    target.mNextBtn = Utils.castView(view, R.id.btn_addgoods_four_next, "field 'mNextBtn'", AppCompatButton.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.moren_tijiao, "field 'morenTijiao' and method 'changeSwitch'");
    target.morenTijiao = Utils.castView(view, R.id.moren_tijiao, "field 'morenTijiao'", Switch.class);
    morenTijiaoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.changeSwitch();
      }
    });
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.four_noScrollgridview, "field 'noScrollgridview'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGoogsFourDelegate target = this.target;
    // The target is cleared first, so unbinding twice throws instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconClose = null;
    target.mAddGoodsDetail = null;
    target.mAddGoodsSh = null;
    target.mPrevBtn = null;
    target.mNextBtn = null;
    target.morenTijiao = null;
    target.noScrollgridview = null;

    // Detaching the listeners stops later clicks from calling into the delegate after its views
    // are released.
    iconCloseView.setOnClickListener(null);
    iconCloseView = null;
    prevBtnView.setOnClickListener(null);
    prevBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    ((CompoundButton) morenTijiaoView).setOnCheckedChangeListener(null);
    morenTijiaoView = null;
  }
}
