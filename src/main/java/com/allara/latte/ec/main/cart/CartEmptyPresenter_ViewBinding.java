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
import com.allara.latte.ec.AppResources;

/**
 * Created by ButterKnife.bind(this, rootView) and returned as the Unbinder. It fills the
 * presenter's view fields by id.
 */
public class CartEmptyPresenter_ViewBinding implements Unbinder {
  private CartEmptyPresenter target;

  private View checkOrderView;
  private View goHomeView;

  @UiThread
  public CartEmptyPresenter_ViewBinding(final CartEmptyPresenter target, View source) {
    this.target = target;

    // findRequired* throws if the id is missing from source. The inflated layout must contain
    // every id below.
    target.mGoBackTv = Utils.findRequiredViewAsType(source, AppResources.ViewIds.go_back_tv, "field 'mGoBackTv'", IconTextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, AppResources.ViewIds.title_tv, "field 'mTitleTv'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, AppResources.ViewIds.container, "field 'mContainer'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, AppResources.ViewIds.check_order_tv, "field 'mBuyTv' and method 'onViewClicked'");
    target.mBuyTv = Utils.castView(view, AppResources.ViewIds.check_order_tv, "field 'mBuyTv'", TextView.class);
    // Clickable views are kept so unbind can detach their listeners.
    checkOrderView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.ViewIds.go_home_tv, "field 'mGoCollectTv' and method 'onViewClicked'");
    target.mGoCollectTv = Utils.castView(view, AppResources.ViewIds.go_home_tv, "field 'mGoCollectTv'", TextView.class);
    goHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecommendRv = Utils.findRequiredViewAsType(source, AppResources.ViewIds.recommend_rv, "field 'mRecommendRv'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, AppResources.ViewIds.no_data_tv, "field 'mNoData'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, AppResources.ViewIds.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CartEmptyPresenter target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoBackTv = null;
    target.mTitleTv = null;
    target.mContainer = null;
    target.mBuyTv = null;
    target.mGoCollectTv = null;
    target.mRecommendRv = null;
    target.mNoData = null;
    target.mDivider = null;

    // Clearing listeners removes the views' references to the presenter.
    checkOrderView.setOnClickListener(null);
    checkOrderView = null;
    goHomeView.setOnClickListener(null);
    goHomeView = null;
  }
}
