/*
 * Connects MyEvaluationDelegate's ButterKnife fields to views in an inflated layout and later
 * releases them. The constructor looks up each id in the given root view and writes the result
 * straight into the target's fields, and unbind nulls those same fields. Construction must come
 * before unbind, and unbind may run only once because a second call throws.
 */
package com.allara.latte.ec.main.personal.mysell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.Header;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyEvaluationDelegate_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  private MyEvaluationDelegate target;

  @UiThread
  public MyEvaluationDelegate_ViewBinding(MyEvaluationDelegate target, View source) {
    this.target = target;

    // findRequiredView throws, naming the quoted field, when the id is absent from source, so a
    // layout missing any of these views fails at bind time rather than later in the network
    // callback.
    target.mPaddingView = Utils.findRequiredView(source, R.id.padding_view, "field 'mPaddingView'");
    // The AsType variant also casts to the given class and reports the field name when the view
    // found has a different type.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.myCollectImg = Utils.findRequiredViewAsType(source, R.id.my_collect_img, "field 'myCollectImg'", ImageView.class);
    target.myCollectItemTitle = Utils.findRequiredViewAsType(source, R.id.my_collect_item_title, "field 'myCollectItemTitle'", TextView.class);
    target.myCollectState = Utils.findRequiredViewAsType(source, R.id.my_collect_state, "field 'myCollectState'", TextView.class);
    target.textRmb = Utils.findRequiredViewAsType(source, R.id.text_rmb, "field 'textRmb'", TextView.class);
    target.myCollectItemPrice = Utils.findRequiredViewAsType(source, R.id.my_collect_item_price, "field 'myCollectItemPrice'", TextView.class);
    target.myCollectItemRight = Utils.findRequiredViewAsType(source, R.id.my_collect_item_right, "field 'myCollectItemRight'", LinearLayoutCompat.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.personImage = Utils.findRequiredViewAsType(source, R.id.person_image, "field 'personImage'", CircleImageView.class);
    target.personNickname = Utils.findRequiredViewAsType(source, R.id.person_nickname, "field 'personNickname'", TextView.class);
    target.evaluateRatingBar = Utils.findRequiredViewAsType(source, R.id.evaluate_rating_bar, "field 'evaluateRatingBar'", AppCompatRatingBar.class);
    target.goodEvaluateCreateTime = Utils.findRequiredViewAsType(source, R.id.good_evaluate_create_time, "field 'goodEvaluateCreateTime'", TextView.class);
    target.goodEvaluateContent = Utils.findRequiredViewAsType(source, R.id.good_evaluate_content, "field 'goodEvaluateContent'", TextView.class);
    target.buyTimeTv = Utils.findRequiredViewAsType(source, R.id.buy_time_tv, "field 'buyTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled before the views are cleared, so a second unbind
    // call hits the null check and throws IllegalStateException.
    MyEvaluationDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the destroyed view tree be collected while the fragment
    // object lives on.
    target.mPaddingView = null;
    target.mHeader = null;
    target.myCollectImg = null;
    target.myCollectItemTitle = null;
    target.myCollectState = null;
    target.textRmb = null;
    target.myCollectItemPrice = null;
    target.myCollectItemRight = null;
    target.tvNumber = null;
    target.personImage = null;
    target.personNickname = null;
    target.evaluateRatingBar = null;
    target.goodEvaluateCreateTime = null;
    target.goodEvaluateContent = null;
    target.buyTimeTv = null;
  }
}
