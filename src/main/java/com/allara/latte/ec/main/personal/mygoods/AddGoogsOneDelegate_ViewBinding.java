/*
 * Connects AddGoogsOneDelegate's fields to the views under a given root view and sends taps on
 * eight of those views to handler methods on the delegate. The constructor finds each view by
 * resource id, casts it to the field's declared type and assigns it to the target. Each clickable
 * view is also kept in a field of this class so that unbind can later remove its listener. unbind
 * reverses all of this: it nulls every bound field on the target, detaches the listeners and drops
 * the kept views, and it may run only once per binding.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class AddGoogsOneDelegate_ViewBinding implements Unbinder {
  /**
   * Delegate that receives the views. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private AddGoogsOneDelegate target;

  /**
   * Each view* field holds a clickable view found in the constructor, kept only so that unbind can
   * clear its listener.
   */
  private View viewIconClose;

  private View viewYunfei;

  private View viewCategory;

  private View viewProd;

  private View viewUnit;

  private View viewGui;

  private View viewNext;

  private View viewPinpai;

  @UiThread
  public AddGoogsOneDelegate_ViewBinding(final AddGoogsOneDelegate target, View view) {
    this.target = target;

    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // plain View is also needed for attaching the listener and for storing in viewIconClose.
    View view1 = Utils.findRequiredView(view, R.id.addgoods_step_icon_close, "field 'mIconClose' and method 'onClickBack'");
    target.mIconClose = Utils.castView(view1, R.id.addgoods_step_icon_close, "field 'mIconClose'", IconTextView.class);
    viewIconClose = view1;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so rapid taps run onClickBack once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBack();
      }
    });
    // Views that have no click handler are bound with findRequiredViewAsType and are not kept in
    // this class, so unbind only nulls their fields.
    target.mAddGoodsName = Utils.findRequiredViewAsType(view, R.id.edit_addgoods_in_name, "field 'mAddGoodsName'", EditText.class);
    // This view is cast to TextView, not EditText, and a tap on it calls getClassify on the
    // delegate.
    View view2 = Utils.findRequiredView(view, R.id.edit_addgoods_in_category, "field 'mAddGoodsCategory' and method 'getClassify'");
    target.mAddGoodsCategory = Utils.castView(view2, R.id.edit_addgoods_in_category, "field 'mAddGoodsCategory'", TextView.class);
    viewCategory = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getClassify();
      }
    });
    // A tap on the product text view calls getAddress on the delegate.
    View view3 = Utils.findRequiredView(view, R.id.edit_addgoods_in_product, "field 'mAddGoodsProd' and method 'getAddress'");
    target.mAddGoodsProd = Utils.castView(view3, R.id.edit_addgoods_in_product, "field 'mAddGoodsProd'", TextView.class);
    viewProd = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getAddress();
      }
    });
    target.mAddGoodsPrice = Utils.findRequiredViewAsType(view, R.id.edit_addgoods_in_price, "field 'mAddGoodsPrice'", EditText.class);
    target.mAddGoodsNum = Utils.findRequiredViewAsType(view, R.id.edit_addgoods_in_num, "field 'mAddGoodsNum'", EditText.class);
    target.mAddGoodsWeight = Utils.findRequiredViewAsType(view, R.id.edit_addgoods_in_weight, "field 'mAddGoodsWeight'", EditText.class);
    // The unit and the gui text views follow the same pattern, sending taps to getUnit and
    // getSpecification.
    View view4 = Utils.findRequiredView(view, R.id.edit_addgoods_in_unit, "field 'mAddGoodsUnit' and method 'getUnit'");
    target.mAddGoodsUnit = Utils.castView(view4, R.id.edit_addgoods_in_unit, "field 'mAddGoodsUnit'", TextView.class);
    viewUnit = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getUnit();
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.edit_addgoods_in_guige, "field 'mAddGoodsGui' and method 'getSpecification'");
    target.mAddGoodsGui = Utils.castView(view5, R.id.edit_addgoods_in_guige, "field 'mAddGoodsGui'", TextView.class);
    viewGui = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getSpecification();
      }
    });
    // The next button is cast to AppCompatButton, and each debounced tap calls onClickNext.
    View view6 = Utils.findRequiredView(view, R.id.btn_addgoods_step_one, "field 'mNextBtn' and method 'onClickNext'");
    target.mNextBtn = Utils.castView(view6, R.id.btn_addgoods_step_one, "field 'mNextBtn'", AppCompatButton.class);
    viewNext = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickNext();
      }
    });
    // priceOne, priceTwo and priceThree are bound as LinearLayout containers. The price and
    // quantity EditText fields between them are bound separately.
    target.priceOne = Utils.findRequiredViewAsType(view, R.id.price_one, "field 'priceOne'", LinearLayout.class);
    target.editAddgoodsTwoInPrice = Utils.findRequiredViewAsType(view, R.id.edit_addgoods_two_in_price, "field 'editAddgoodsTwoInPrice'", EditText.class);
    target.editAddgoodsTwoInNum = Utils.findRequiredViewAsType(view, R.id.edit_addgoods_two_in_num, "field 'editAddgoodsTwoInNum'", EditText.class);
    target.priceTwo = Utils.findRequiredViewAsType(view, R.id.price_two, "field 'priceTwo'", LinearLayout.class);
    target.editAddgoodsThreeInPrice = Utils.findRequiredViewAsType(view, R.id.edit_addgoods_three_in_price, "field 'editAddgoodsThreeInPrice'", EditText.class);
    target.editAddgoodsThreeInNum = Utils.findRequiredViewAsType(view, R.id.edit_addgoods_three_in_num, "field 'editAddgoodsThreeInNum'", EditText.class);
    target.priceThree = Utils.findRequiredViewAsType(view, R.id.price_three, "field 'priceThree'", LinearLayout.class);
    target.guizeContent = Utils.findRequiredViewAsType(view, R.id.guize_content, "field 'guizeContent'", TextView.class);
    // The pinpai text view sends taps to getBrand.
    View view7 = Utils.findRequiredView(view, R.id.edit_addgoods_in_pinpai, "field 'editAddgoodsInPinpai' and method 'getBrand'");
    target.editAddgoodsInPinpai = Utils.castView(view7, R.id.edit_addgoods_in_pinpai, "field 'editAddgoodsInPinpai'", TextView.class);
    viewPinpai = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getBrand();
      }
    });
    // The yunfei view is bound last among the clickable views and sends taps to getFreight.
    View view8 = Utils.findRequiredView(view, R.id.edit_addgoods_in_yunfei, "field 'editAddgoodsInYunfei' and method 'getFreight'");
    target.editAddgoodsInYunfei = Utils.castView(view8, R.id.edit_addgoods_in_yunfei, "field 'editAddgoodsInYunfei'", TextView.class);
    viewYunfei = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getFreight();
      }
    });
    target.editAddgoodsInFTitle = Utils.findRequiredViewAsType(view, R.id.edit_addgoods_in_f_title, "field 'editAddgoodsInFTitle'", EditText.class);
    target.editAddgoodsOneInNum2 = Utils.findRequiredViewAsType(view, R.id.edit_addgoods_one_in_num2, "field 'editAddgoodsOneInNum2'", EditText.class);
    target.editAddgoodsTwoInNum2 = Utils.findRequiredViewAsType(view, R.id.edit_addgoods_two_in_num2, "field 'editAddgoodsTwoInNum2'", EditText.class);
    target.editAddgoodsInHuohao = Utils.findRequiredViewAsType(view, R.id.edit_addgoods_in_huohao, "field 'editAddgoodsInHuohao'", EditText.class);
    // The three line images are bound as AppCompatImageView and get no click handler.
    target.mImgLine1 = Utils.findRequiredViewAsType(view, R.id.goods_line1, "field 'mImgLine1'", AppCompatImageView.class);
    target.mImgLine2 = Utils.findRequiredViewAsType(view, R.id.goods_line2, "field 'mImgLine2'", AppCompatImageView.class);
    target.mImgLine3 = Utils.findRequiredViewAsType(view, R.id.goods_line3, "field 'mImgLine3'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before clearing the field lets the rest of the method reach the
    // delegate while this binding already reports itself as cleared.
    AddGoogsOneDelegate target = this.target;
    // The first call clears target, so a second call finds it null and throws. Callers must unbind
    // exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the delegate's fields stops it from holding views of a destroyed layout. Delegate
    // code that touches them after this point gets null.
    target.mIconClose = null;
    target.mAddGoodsName = null;
    target.mAddGoodsCategory = null;
    target.mAddGoodsProd = null;
    target.mAddGoodsPrice = null;
    target.mAddGoodsNum = null;
    target.mAddGoodsWeight = null;
    target.mAddGoodsUnit = null;
    target.mAddGoodsGui = null;
    target.mNextBtn = null;
    target.priceOne = null;
    target.editAddgoodsTwoInPrice = null;
    target.editAddgoodsTwoInNum = null;
    target.priceTwo = null;
    target.editAddgoodsThreeInPrice = null;
    target.editAddgoodsThreeInNum = null;
    target.priceThree = null;
    target.guizeContent = null;
    target.editAddgoodsInPinpai = null;
    target.editAddgoodsInYunfei = null;
    target.editAddgoodsInFTitle = null;
    target.editAddgoodsOneInNum2 = null;
    target.editAddgoodsTwoInNum2 = null;
    target.editAddgoodsInHuohao = null;
    target.mImgLine1 = null;
    target.mImgLine2 = null;
    target.mImgLine3 = null;

    // Each anonymous listener captured the delegate as target, so removing the listeners cuts that
    // reference from the views.
    viewIconClose.setOnClickListener(null);
    viewIconClose = null;
    viewCategory.setOnClickListener(null);
    viewCategory = null;
    viewProd.setOnClickListener(null);
    viewProd = null;
    viewUnit.setOnClickListener(null);
    viewUnit = null;
    viewGui.setOnClickListener(null);
    viewGui = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewPinpai.setOnClickListener(null);
    viewPinpai = null;
    viewYunfei.setOnClickListener(null);
    viewYunfei = null;
  }
}
