/*
 * Binds the home good-choice rows. It registers the type 30 layout and fills in name, origin,
 * price and picture from each row's fields. Rows of any other type are left unbound.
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
 * The good-choice list of the home page (type 30 rows of IndexDataConverter).
 */
public class GoodChoiceAdapter extends MultipleRecyclerAdapter {

    public GoodChoiceAdapter(List<MultipleItem> data) {
        super(data);
        // Must use the same type number as the rows from IndexDataConverter.getItems, or those
        // rows would not use this layout.
        addItemType(30, R.layout.item_index_good_choice);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        if (holder.getItemViewType() == 30) {
            final ImageView goodsIv = holder.getView(R.id.good_choice_iv);
            holder.setText(R.id.good_choice_name_tv, (CharSequence) item.getField(IndexItemKey.GOOD_NAME));
            holder.setText(R.id.good_choice_origin_tv, (CharSequence) item.getField(IndexItemKey.GOOD_ORIGIN));
            // The price was already formatted by the converter, so here only the currency sign is
            // put in front.
            holder.setText(R.id.good_choice_price_tv, "\u00A5" + item.getField(IndexItemKey.GOOD_PRICE));
            // The row holds only an image path, so the host from ApiConfig.IMAGE_BASE_URL goes in
            // front; the rectangle placeholder is passed as the fallback image.
            CommonUtils.loadImage(mContext, goodsIv, ApiConfig.IMAGE_BASE_URL + item.getField(ItemField.IMAGE_URL),
                    R.drawable.rectangle_placeholder);
        }
    }
}
