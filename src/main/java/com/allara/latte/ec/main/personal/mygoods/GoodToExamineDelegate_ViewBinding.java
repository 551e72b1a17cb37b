/*
 * Binds GoodToExamineDelegate's eight annotated view fields and its back click to a root view, and
 * clears them in unbind. Each lookup throws an error naming the field if the id is missing or the
 * view has the wrong type. Only the back view gets a listener, so it is the only view this class
 * keeps for unbind.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class GoodToExamineDelegate_ViewBinding implements Unbinder {
  private GoodToExamineDelegate target;

  /**
   * Kept only so unbind can remove the back listener.
   */
  private View backView;

  @UiThread
  public GoodToExamineDelegate_ViewBinding(final GoodToExamineDelegate target, View source) {
    this.target = target;

    View view;
    target.goodImg = Utils.findRequiredViewAsType(source, R.id.good_img, "field 'goodImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsCode = Utils.findRequiredViewAsType(source, R.id.goods_code, "field 'goodsCode'", TextView.class);
    target.showTime = Utils.findRequiredViewAsType(source, R.id.show_time, "field 'showTime'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    // The field named title is bound to the id title3.
    target.title = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.titleReason = Utils.findRequiredViewAsType(source, R.id.title_reason, "field 'titleReason'", TextView.class);
    // tv_back has a click method but no field, so it is found without a type cast.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodToExamineDelegate target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodImg = null;
    target.goodsName = null;
    target.goodsCode = null;
    target.showTime = null;
    target.tvReason = null;
    target.title = null;
    target.imageView = null;
    target.titleReason = null;

    // Removing the listener stops the view from holding a reference to the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
