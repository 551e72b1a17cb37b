/*
 * Binds the delegate's view fields to views by id in the constructor and clears them in unbind.
 * Every lookup is required, so a missing id or wrong type fails at binding time. Clearing the
 * stored target first makes a second unbind call throw.
 */
package com.allara.latte.ec.main.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.Header;
import com.allara.latte.ui.widget.StopScrollView;

public class GoodClassesDelegate_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the binding as already cleared.
   */
  private GoodClassesDelegate target;

  @UiThread
  public GoodClassesDelegate_ViewBinding(GoodClassesDelegate target, View source) {
    this.target = target;

    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'mFilterLayout'", LinearLayoutCompat.class);
    target.mPaddingView = Utils.findRequiredView(source, R.id.padding_view, "field 'mPaddingView'");
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mBuyScrollView = Utils.findRequiredViewAsType(source, R.id.buy_scrollView, "field 'mBuyScrollView'", StopScrollView.class);
    target.mGoodClassityDelegateRootview = Utils.findRequiredViewAsType(source, R.id.good_classity_delegate_rootview, "field 'mGoodClassityDelegateRootview'", LinearLayoutCompat.class);
    target.mFilterClassTv = Utils.findRequiredViewAsType(source, R.id.filter_classes_text, "field 'mFilterClassTv'", TextView.class);
    target.mFilterSalesTv = Utils.findRequiredViewAsType(source, R.id.filter_sales_count_text, "field 'mFilterSalesTv'", TextView.class);
    target.mFilterPriceTv = Utils.findRequiredViewAsType(source, R.id.filter_price_text, "field 'mFilterPriceTv'", TextView.class);

    // The array order is fixed: the inline tab layout first and the floating copy second, matching
    // how the delegate indexes mLayoutViews.
    target.mLayoutViews = Utils.arrayOf(new View[] { 
        Utils.findRequiredView(source, R.id.classes_and_filter_layout, "field 'mLayoutViews'")
      , Utils.findRequiredView(source, R.id.classes_and_filter_layout_float, "field 'mLayoutViews'")
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodClassesDelegate target = this.target;
    if (null == target) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any repeated unbind hits the null check above.
    this.target = null;

    target.mFilterLayout = null;
    target.mPaddingView = null;
    target.mRecycleview = null;
    target.mHeader = null;
    target.mBuyScrollView = null;
    target.mGoodClassityDelegateRootview = null;
    target.mFilterClassTv = null;
    target.mFilterSalesTv = null;
    target.mFilterPriceTv = null;
    target.mLayoutViews = null;
  }
}
