/*
 * Binds GoodsDetailSpecificationDelegate to its layout by finding the custom scroll view and the
 * parameters list in source and storing them in the delegate's fields. unbind nulls both, and the
 * delegate's reply handler checks for that null before touching the list.
 */
package com.allara.latte.ec.detail.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.pullupview.MyScrollView;

public class GoodsDetailSpecificationDelegate_ViewBinding implements Unbinder {
  private GoodsDetailSpecificationDelegate target;

  @UiThread
  public GoodsDetailSpecificationDelegate_ViewBinding(GoodsDetailSpecificationDelegate target,
      View source) {
    // A missing id or a view of another type makes the lookups below fail at once.
    this.target = target;

    target.mTextIamgeScrollview = Utils.findRequiredViewAsType(source, R.id.text_iamge_scrollview, "field 'mTextIamgeScrollview'", MyScrollView.class);
    target.mGoodDetailSpecificationRecycleview = Utils.findRequiredViewAsType(source, R.id.good_detail_specification_recycleview, "field 'mGoodDetailSpecificationRecycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds the field already null and throws.
    GoodsDetailSpecificationDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextIamgeScrollview = null;
    target.mGoodDetailSpecificationRecycleview = null;
  }
}
