/*
 * Binds GoodsDetailDelegate to its layout by storing the tab layout and view pager found in source
 * in the delegate's fields. unbind nulls them and throws if called a second time.
 */
package com.allara.latte.ec.detail.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class GoodsDetailDelegate_ViewBinding implements Unbinder {
  private GoodsDetailDelegate target;

  /**
   * Either lookup fails at once if its id is missing or the view has another type.
   */
  @UiThread
  public GoodsDetailDelegate_ViewBinding(GoodsDetailDelegate target, View source) {
    this.target = target;

    target.mGoodDetailTabLayout = Utils.findRequiredViewAsType(source, R.id.good_detail_tab_layout, "field 'mGoodDetailTabLayout'", TabLayout.class);
    target.mGoodDetailViewpager = Utils.findRequiredViewAsType(source, R.id.good_detail_viewpager, "field 'mGoodDetailViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodDetailTabLayout = null;
    target.mGoodDetailViewpager = null;
  }
}
