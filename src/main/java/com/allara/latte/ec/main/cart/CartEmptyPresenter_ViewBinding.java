/*
 * Connects a CartEmptyPresenter to its inflated view. The constructor looks up eight views by id
 * into the presenter's fields and routes clicks on check_order_tv and go_home_tv to onViewClicked,
 * and unbind undoes both. Each lookup throws IllegalStateException if the id is missing or the
 * view has the wrong type, with the quoted field name in the message.
 */
package com.allara.latte.ec.main.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class CartEmptyPresenter_ViewBinding implements Unbinder {
  private CartEmptyPresenter target;

  /**
   * Kept here because unbind nulls the presenter's fields but still needs these views to remove
   * their listeners.
   */
  private View checkOrderView;
  private View goHomeView;

  @UiThread
  public CartEmptyPresenter_ViewBinding(final CartEmptyPresenter target, View source) {
    this.target = target;

    target.mGoBackTv = Utils.findRequiredViewAsType(source, R.id.go_back_tv, "field 'mGoBackTv'", IconTextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.check_order_tv, "field 'mBuyTv' and method 'onViewClicked'");
    target.mBuyTv = Utils.castView(view, R.id.check_order_tv, "field 'mBuyTv'", TextView.class);
    checkOrderView = view;
    // DebouncingOnClickListener suppresses a repeated click that arrives in quick succession, so a
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_home_tv, "field 'mGoCollectTv' and method 'onViewClicked'");
    target.mGoCollectTv = Utils.castView(view, R.id.go_home_tv, "field 'mGoCollectTv'", TextView.class);
    goHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecommendRv = Utils.findRequiredViewAsType(source, R.id.recommend_rv, "field 'mRecommendRv'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'mNoData'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CartEmptyPresenter target = this.target;
    // Because target is nulled first, a second unbind fails fast instead of clearing everything
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoBackTv = null;
    target.mTitleTv = null;
    target.mContainer = null;
    target.mBuyTv = null;
    target.mGoCollectTv = null;
    target.mRecommendRv = null;
    // Once this is null, CartEmptyPresenter.showGoods returns early for late results.
    target.mNoData = null;
    target.mDivider = null;

    checkOrderView.setOnClickListener(null);
    checkOrderView = null;
    goHomeView.setOnClickListener(null);
    goHomeView = null;
  }
}
