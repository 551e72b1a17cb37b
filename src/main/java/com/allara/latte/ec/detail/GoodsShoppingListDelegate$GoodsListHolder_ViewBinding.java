/*
 * Fills a GoodsListHolder's five goods-row views from the inflated row and clears them on unbind.
 * GoodsListHolder runs this binding only when the row has no contact_service view, so it applies
 * to goods rows alone. Every lookup is required, and a missing id or a view of the wrong type
 * throws while the holder is being built.
 */
package com.allara.latte.ec.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class GoodsShoppingListDelegate$GoodsListHolder_ViewBinding implements Unbinder {

    private GoodsShoppingListDelegate.GoodsListHolder target;

    @UiThread
    public GoodsShoppingListDelegate$GoodsListHolder_ViewBinding(GoodsShoppingListDelegate.GoodsListHolder target, View source) {
        this.target = target;
        // The description string names the field in the exception message when the lookup fails.
        target.mGoodsImgIv = Utils.findRequiredViewAsType(source, R.id.goods_img_iv, "field 'mGoodsImgIv'", ImageView.class);
        target.mGoodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'mGoodsNameTv'", TextView.class);
        target.mGoodsSpecTv = Utils.findRequiredViewAsType(source, R.id.goods_spec_tv, "field 'mGoodsSpecTv'", TextView.class);
        target.mGoodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'mGoodsPriceTv'", TextView.class);
        target.mGoodsCountTv = Utils.findRequiredViewAsType(source, R.id.goods_count_tv, "field 'mGoodsCountTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GoodsShoppingListDelegate.GoodsListHolder target = this.target;
        // unbind may run only once per binding. The guard throws on a second call because target
        // is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mGoodsImgIv = null;
        target.mGoodsNameTv = null;
        target.mGoodsSpecTv = null;
        target.mGoodsPriceTv = null;
        target.mGoodsCountTv = null;
    }
}
