package com.allara.latte.ec.main.sell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.AppResources;

public class SellGoodsPresenter$SellListHolder_ViewBinding implements Unbinder {
  private SellGoodsPresenter.SellListHolder target;

  @UiThread
  public SellGoodsPresenter$SellListHolder_ViewBinding(SellGoodsPresenter.SellListHolder target, View source) {
    this.target = target;

    target.mGoodsIv = Utils.findRequiredViewAsType(source, AppResources.ViewIds.goods_iv, "field 'mGoodsIv'", ImageView.class);
    target.mGoodsTitleTv = Utils.findRequiredViewAsType(source, AppResources.ViewIds.goods_title_tv, "field 'mGoodsTitleTv'", TextView.class);
    target.mGoodsPriceLableTv = Utils.findRequiredViewAsType(source, AppResources.ViewIds.goods_price_lable_tv, "field 'mGoodsPriceLableTv'", TextView.class);
    target.mGoodsPriceTv = Utils.findRequiredViewAsType(source, AppResources.ViewIds.goods_price_tv, "field 'mGoodsPriceTv'", TextView.class);
    target.mSalesTv = Utils.findRequiredViewAsType(source, AppResources.ViewIds.sales_tv, "field 'mSalesTv'", TextView.class);
    target.mOriginTv = Utils.findRequiredViewAsType(source, AppResources.ViewIds.origin_tv, "field 'mOriginTv'", TextView.class);
    target.mSellOrderTv = Utils.findRequiredViewAsType(source, AppResources.ViewIds.sell_order_tv, "field 'mSellOrderTv'", AppCompatImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellGoodsPresenter.SellListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsIv = null;
    target.mGoodsTitleTv = null;
    target.mGoodsPriceLableTv = null;
    target.mGoodsPriceTv = null;
    target.mSalesTv = null;
    target.mOriginTv = null;
    target.mSellOrderTv = null;
  }
}
