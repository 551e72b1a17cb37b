/*
 * ButterKnife binding for one cart row: the constructor looks up each view by id inside the row's
 * root view and stores it into the matching CartHolder field. unbind() clears those fields and the
 * target, so it may run only once per binding.
 */
package com.allara.latte.ec.main.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class ShopCartDelegate$CartHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it stays set until unbind() and is null afterwards, which is how a second
   * unbind is detected.
   */
  private ShopCartDelegate.CartHolder target;

  @UiThread
  public ShopCartDelegate$CartHolder_ViewBinding(ShopCartDelegate.CartHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not of
    // the given class. The quoted field name is only used in that error message.
    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'mCheckIv'", ImageView.class);
    target.mGoodsIv = Utils.findRequiredViewAsType(source, R.id.goods_iv, "field 'mGoodsIv'", ImageView.class);
    target.mGoodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'mGoodsNameTv'", TextView.class);
    target.mGoodsSpecTv = Utils.findRequiredViewAsType(source, R.id.goods_spec_tv, "field 'mGoodsSpecTv'", TextView.class);
    target.mGoodsStockoutTv = Utils.findRequiredViewAsType(source, R.id.goods_stockout_tv, "field 'mGoodsStockoutTv'", TextView.class);
    target.mGoodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'mGoodsPriceTv'", TextView.class);
    target.mCartMinus = Utils.findRequiredViewAsType(source, R.id.cart_minus, "field 'mCartMinus'", ImageView.class);
    target.mGoodsNumTv = Utils.findRequiredViewAsType(source, R.id.goods_num_tv, "field 'mGoodsNumTv'", TextView.class);
    target.mCartPlus = Utils.findRequiredViewAsType(source, R.id.cart_plus, "field 'mCartPlus'", ImageView.class);
    target.mMaskIv = Utils.findRequiredViewAsType(source, R.id.mask_iv, "field 'mMaskIv'", ImageView.class);
    target.mMaskTv = Utils.findRequiredViewAsType(source, R.id.mask_tv, "field 'mMaskTv'", TextView.class);
    target.mCollectBtn = Utils.findRequiredViewAsType(source, R.id.collect_btn, "field 'mCollectBtn'", TextView.class);
    target.mDelBtn = Utils.findRequiredViewAsType(source, R.id.del_btn, "field 'mDelBtn'", TextView.class);
    target.mPopBtnLl = Utils.findRequiredViewAsType(source, R.id.pop_btn_ll, "field 'mPopBtnLl'", LinearLayoutCompat.class);
    target.mPlusMinusLl = Utils.findRequiredViewAsType(source, R.id.plus_minus_ll, "field 'mPlusMinusLl'", LinearLayoutCompat.class);
    // The divider is kept as a plain View, so no cast is needed.
    target.mDivider = Utils.findRequiredView(source, R.id.item_divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartDelegate.CartHolder target = this.target;
    // A repeated unbind fails here instead of silently clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckIv = null;
    target.mGoodsIv = null;
    target.mGoodsNameTv = null;
    target.mGoodsSpecTv = null;
    target.mGoodsStockoutTv = null;
    target.mGoodsPriceTv = null;
    target.mCartMinus = null;
    target.mGoodsNumTv = null;
    target.mCartPlus = null;
    target.mMaskIv = null;
    target.mMaskTv = null;
    target.mCollectBtn = null;
    target.mDelBtn = null;
    target.mPopBtnLl = null;
    target.mPlusMinusLl = null;
    target.mDivider = null;
  }
}
