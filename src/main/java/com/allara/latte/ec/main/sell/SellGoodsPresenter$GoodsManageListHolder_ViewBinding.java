/*
 * Connects a GoodsManageListHolder to the views of one goods-manage row: the constructor finds
 * each required view by id inside the row and stores it in the holder's field, and unbind drops
 * those references. ButterKnife.bind in the holder's constructor creates this object, and unbind
 * can succeed only once.
 */
package com.allara.latte.ec.main.sell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class SellGoodsPresenter$GoodsManageListHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  private SellGoodsPresenter.GoodsManageListHolder target;

  @UiThread
  public SellGoodsPresenter$GoodsManageListHolder_ViewBinding(SellGoodsPresenter.GoodsManageListHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the row for the id and checks the view's type. The quoted description
    // names the field in the error raised when the view is missing.
    target.mGoodsIv = Utils.findRequiredViewAsType(source, R.id.goods_iv, "field 'mGoodsIv'", ImageView.class);
    target.mGoodsTitleTv = Utils.findRequiredViewAsType(source, R.id.goods_title_tv, "field 'mGoodsTitleTv'", TextView.class);
    target.mGoodsPriceLableTv = Utils.findRequiredViewAsType(source, R.id.goods_price_lable_tv, "field 'mGoodsPriceLableTv'", TextView.class);
    target.mGoodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'mGoodsPriceTv'", TextView.class);
    target.mRepertoryTv = Utils.findRequiredViewAsType(source, R.id.repertory_tv, "field 'mRepertoryTv'", TextView.class);
    target.mSalesTv = Utils.findRequiredViewAsType(source, R.id.sales_tv, "field 'mSalesTv'", TextView.class);
    target.mMinDeliveryTv = Utils.findRequiredViewAsType(source, R.id.delivery_tv, "field 'mMinDeliveryTv'", TextView.class);
    target.mSoldOutBtn = Utils.findRequiredViewAsType(source, R.id.sold_out_btn, "field 'mSoldOutBtn'", TextView.class);
    target.mSeleSectionLableTv = Utils.findRequiredViewAsType(source, R.id.sale_section_lable_tv, "field 'mSeleSectionLableTv'", TextView.class);
    // The three sale-section views are gathered in id order, so index 0 is sale_section1 and index
    // 2 is sale_section3. bindGoodsHolder writes sale interval i into index i.
    target.mSaleSectionTvs = Utils.arrayOf((TextView) Utils.findRequiredViewAsType(source, R.id.sale_section1, "field 'mSaleSectionTvs'", TextView.class),
        (TextView) Utils.findRequiredViewAsType(source, R.id.sale_section2, "field 'mSaleSectionTvs'", TextView.class),
        (TextView) Utils.findRequiredViewAsType(source, R.id.sale_section3, "field 'mSaleSectionTvs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SellGoodsPresenter.GoodsManageListHolder target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsIv = null;
    target.mGoodsTitleTv = null;
    target.mGoodsPriceLableTv = null;
    target.mGoodsPriceTv = null;
    target.mRepertoryTv = null;
    target.mSalesTv = null;
    target.mMinDeliveryTv = null;
    target.mSoldOutBtn = null;
    target.mSeleSectionLableTv = null;
    target.mSaleSectionTvs = null;
  }
}
