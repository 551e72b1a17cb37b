/*
 * Binds goods rows on the buy screen: the constructor maps item type 60 to the
 * item_buy_recycleview layout, and convertMultiple fills that layout from the keys
 * BuyDataConverter stores. Rows of any other type are left unbound.
 */
package com.allara.latte.ec.main.buy.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.allara.latte.ec.R;
import com.allara.latte.ec.main.buy.BuyFilterKey;
import com.allara.latte.ec.main.index.IndexItemKey;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

public class BuyGoodsAdapter extends MultipleRecyclerAdapter {

    public BuyGoodsAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(60, R.layout.item_buy_recycleview);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        // Only type 60 is registered in the constructor, so this guard skips every other row.
        if (holder.getItemViewType() == 60) {

            final TextView kuCunText = holder.getView(R.id.kucun_tv);
            // setCompoundDrawables needs bounds set on the drawable, so each icon is sized to its
            // minimum width and height and placed at the start of its text. A new drawable is
            // fetched on every bind.
            final Drawable kucunDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_buy_repertory);
            kucunDrawable.setBounds(0, 0, kucunDrawable.getMinimumWidth(), kucunDrawable.getMinimumHeight());
            kuCunText.setCompoundDrawables(kucunDrawable, null, null, null);

            final TextView cjlText = holder.getView(R.id.chengjiaoliang_tv);
            final Drawable cjlDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_buy_trading_volume);
            cjlDrawable.setBounds(0, 0, cjlDrawable.getMinimumWidth(), cjlDrawable.getMinimumHeight());
            cjlText.setCompoundDrawables(cjlDrawable, null, null, null);


            // get2 is generic, so the stored price is unboxed here, and a value stored as another
            // type throws ClassCastException. For the same reason, the text fields below are cast
            // to CharSequence before setText.
            final double price = item.get2(IndexItemKey.GOOD_PRICE);
            // The image key holds a path that is appended to ApiConfig.IMAGE_BASE_URL, and the
            // load passes rectangle_placeholder and CENTER_INSIDE.
            final ImageView goodImage = holder.getView(R.id.buy_good_img);

            // 名字
            holder.setText(R.id.buy_good_name, (CharSequence) item.get2(IndexItemKey.GOOD_NAME));
            // 产地
            holder.setText(R.id.buy_good_production, (CharSequence) item.get2(IndexItemKey.GOOD_ORIGIN));
            // 价格
            holder.setText(R.id.buy_good_price, CommonUtils.formatPrice(price));
            // 成交量
            holder.setText(R.id.buy_good_deal_count, (CharSequence) item.get2(BuyFilterKey.GOOD_DEAL_COUNT));
            // 库存
            holder.setText(R.id.buy_good_repertory, (CharSequence) item.get2(BuyFilterKey.GOOD_REPERTORY));

            // Image
            CommonUtils.loadImageWithScaleType(mContext, goodImage, ApiConfig.IMAGE_BASE_URL + item.get2(ItemField.IMAGE_URL),
                    R.drawable.rectangle_placeholder, CommonUtils.ScaleType.CENTER_INSIDE);
        }
    }
}
