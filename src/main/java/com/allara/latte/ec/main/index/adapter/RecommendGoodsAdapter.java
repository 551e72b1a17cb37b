/*
 * Binds the home recommended goods grid. It registers the type 20 layout and fills in name,
 * origin, price and picture from each row's fields. Rows of any other type are left unbound.
 */
package com.allara.latte.ec.main.index.adapter;

import android.widget.ImageView;

import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.ec.R;
import com.allara.latte.ec.main.index.IndexItemKey;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

/**
 * The recommended goods grid of the home page (type 20 rows of IndexDataConverter).
 */
public class RecommendGoodsAdapter extends MultipleRecyclerAdapter {

    public RecommendGoodsAdapter(List<MultipleItem> data) {
        super(data);
        // Must use the same type number that IndexDataConverter.convertRecommendGoods gives its
        // rows, or those rows would not use this layout.
        addItemType(20, R.layout.item_index_recommend);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        if (holder.getItemViewType() == 20) {
            final ImageView goodsIv = holder.getView(R.id.recommend_goods_iv);
            holder.setText(R.id.recommend_goods_name_tv, (CharSequence) item.getField(IndexItemKey.GOOD_NAME));
            holder.setText(R.id.recommend_goods_origin_tv, (CharSequence) item.getField(IndexItemKey.GOOD_ORIGIN));
            // The converter does not format this price, so it shows the reply's value after the
            // currency sign.
            holder.setText(R.id.recommend_goods_price_tv, "\u00A5" + item.getField(IndexItemKey.GOOD_PRICE));
            // The row holds only an image path, so the host from ApiConfig.IMAGE_BASE_URL goes in
            // front; the square placeholder is passed as the fallback image.
            CommonUtils.loadImage(mContext, goodsIv, ApiConfig.IMAGE_BASE_URL + item.getField(ItemField.IMAGE_URL),
                    R.drawable.square_placeholder);
        }
    }
}
