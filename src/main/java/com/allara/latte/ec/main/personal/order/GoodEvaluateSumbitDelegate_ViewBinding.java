/*
 * Finds each of GoodEvaluateSumbitDelegate's bound views by id under the given root and assigns it
 * to the matching field. unbind() nulls those fields again and can only be called once. No
 * listeners are attached here; the delegate sets up its own header and rating callbacks.
 */
package com.allara.latte.ec.main.personal.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.Header;

public class GoodEvaluateSumbitDelegate_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(); its null state is how a repeated unbind is detected.
   */
  private GoodEvaluateSumbitDelegate target;

  @UiThread
  public GoodEvaluateSumbitDelegate_ViewBinding(GoodEvaluateSumbitDelegate target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class, so the layout must contain all ten views.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.myCollectImg = Utils.findRequiredViewAsType(source, R.id.my_collect_img, "field 'myCollectImg'", ImageView.class);
    target.myCollectItemTitle = Utils.findRequiredViewAsType(source, R.id.my_collect_item_title, "field 'myCollectItemTitle'", TextView.class);
    target.myCollectNum = Utils.findRequiredViewAsType(source, R.id.my_collect_num, "field 'myCollectNum'", TextView.class);
    target.myCollectState = Utils.findRequiredViewAsType(source, R.id.my_collect_state, "field 'myCollectState'", TextView.class);
    target.myCollectItemPrice = Utils.findRequiredViewAsType(source, R.id.my_collect_item_price, "field 'myCollectItemPrice'", TextView.class);
    target.goodsNumber = Utils.findRequiredViewAsType(source, R.id.goods_number, "field 'goodsNumber'", TextView.class);
    target.evaluateRatingBar = Utils.findRequiredViewAsType(source, R.id.evaluate_rating_bar, "field 'evaluateRatingBar'", AppCompatRatingBar.class);
    target.evaluateReason = Utils.findRequiredViewAsType(source, R.id.evaluate_reason, "field 'evaluateReason'", EditText.class);
    target.personUploadBusinessLicense = Utils.findRequiredViewAsType(source, R.id.person_upload_business_license, "field 'personUploadBusinessLicense'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodEvaluateSumbitDelegate target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling these fields releases the view references held by the delegate; using any of them
    // after this point would dereference null.
    target.mHeader = null;
    target.myCollectImg = null;
    target.myCollectItemTitle = null;
    target.myCollectNum = null;
    target.myCollectState = null;
    target.myCollectItemPrice = null;
    target.goodsNumber = null;
    target.evaluateRatingBar = null;
    target.evaluateReason = null;
    target.personUploadBusinessLicense = null;
  }
}
