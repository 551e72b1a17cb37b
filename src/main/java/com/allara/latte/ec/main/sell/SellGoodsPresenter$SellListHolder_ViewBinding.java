/*
 * Connects a SellListHolder to the views of one sales-list row: the constructor finds each
 * required view by id in the row and assigns it to the matching holder field, and unbind clears
 * the target and those fields. The holder's constructor triggers this through ButterKnife.bind.
 */
package com.allara.latte.ec.main.sell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class SellGoodsPresenter$SellListHolder_ViewBinding implements Unbinder {
  private SellGoodsPresenter.SellListHolder target;

  @UiThread
  public SellGoodsPresenter$SellListHolder_ViewBinding(SellGoodsPresenter.SellListHolder target, View source) {
    this.target = target;

    target.mGoodsIv = Utils.findRequiredViewAsType(source, R.id.goods_iv, "field 'mGoodsIv'", ImageView.class);
    target.mGoodsTitleTv = Utils.findRequiredViewAsType(source, R.id.goods_title_tv, "field 'mGoodsTitleTv'", TextView.class);
    target.mGoodsPriceLableTv = Utils.findRequiredViewAsType(source, R.id.goods_price_lable_tv, "field 'mGoodsPriceLableTv'", TextView.class);
    target.mGoodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'mGoodsPriceTv'", TextView.class);
    target.mSalesTv = Utils.findRequiredViewAsType(source, R.id.sales_tv, "field 'mSalesTv'", TextView.class);
    target.mOriginTv = Utils.findRequiredViewAsType(source, R.id.origin_tv, "field 'mOriginTv'", TextView.class);
    // This view is looked up as an AppCompatImageButton to match the holder field, so a view of
    // another type at this id makes the lookup fail.
    target.mSellOrderTv = Utils.findRequiredViewAsType(source, R.id.sell_order_tv, "field 'mSellOrderTv'", AppCompatImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellGoodsPresenter.SellListHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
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
