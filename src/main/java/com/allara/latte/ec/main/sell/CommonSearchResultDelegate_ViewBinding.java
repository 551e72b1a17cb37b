/*
 * Connects CommonSearchResultDelegate to its inflated layout. The constructor looks up the views
 * and stores them in the target's fields. It routes taps on the search text, the goods-manage icon
 * and the back button to one onViewClicked. unbind reverses all of this and may run only once per
 * binding.
 */
package com.allara.latte.ec.main.sell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class CommonSearchResultDelegate_ViewBinding implements Unbinder {
  private CommonSearchResultDelegate target;

  /**
   * These view references exist only so unbind can remove the listeners. go_back_tv has no target
   * field, so this is its only handle.
   */
  private View sellSearchTvView;

  private View goodsManageView;

  private View goBackTvView;

  @UiThread
  public CommonSearchResultDelegate_ViewBinding(final CommonSearchResultDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such id, and the description string goes into
    // that error.
    view = Utils.findRequiredView(source, R.id.sell_search_tv, "field 'mSellSearchTv' and method 'onViewClicked'");
    target.mSellSearchTv = Utils.castView(view, R.id.sell_search_tv, "field 'mSellSearchTv'", TextView.class);
    sellSearchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share this handler, so onViewClicked must tell them apart by the view's
        // id.
        target.onViewClicked(p0);
      }
    });
    target.mSellRv = Utils.findRequiredViewAsType(source, R.id.sell_rv, "field 'mSellRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.goods_manage, "field 'mGoodsManage' and method 'onViewClicked'");
    target.mGoodsManage = Utils.castView(view, R.id.goods_manage, "field 'mGoodsManage'", ImageView.class);
    goodsManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_back_tv, "method 'onViewClicked'");
    goBackTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSearchResultDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw above.
    this.target = null;

    target.mSellSearchTv = null;
    target.mSellRv = null;
    target.mGoodsManage = null;

    // Removing the listeners drops their reference to the target, so the views no longer keep the
    // delegate reachable.
    sellSearchTvView.setOnClickListener(null);
    sellSearchTvView = null;
    goodsManageView.setOnClickListener(null);
    goodsManageView = null;
    goBackTvView.setOnClickListener(null);
    goBackTvView = null;
  }
}
