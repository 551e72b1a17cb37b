/*
 * Binds promotion rows: each type 10 item shows its specification text and its price.
 */
package com.allara.latte.ec.detail.adapter;

import com.allara.latte.ec.R;
import com.allara.latte.ec.detail.GoodDetailType;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

/**
 * @dec:商品详情中促销活动
 */
public class GoodsPromotionAdapter extends MultipleRecyclerAdapter {

    public GoodsPromotionAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(10, R.layout.item_good_info_promotion);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder multipleViewHolder, MultipleItem multipleItem) {
        switch (multipleViewHolder.getItemViewType()) {
            case 10:
                // The specification is cast to CharSequence and must be stored as a string or
                // null.
                multipleViewHolder.setText(R.id.good_promotion_desciption, (CharSequence) multipleItem.getField(GoodDetailType.PROMOTION_SPECIFICATION));
                // String.valueOf accepts a price of any type, so a stored 9.9 shows "9.9" and a
                // null shows "null".
                multipleViewHolder.setText(R.id.good_promotion_price,  String.valueOf((Object) multipleItem.getField(GoodDetailType.PROMOTION_PRICE)));

                break;
        }
    }
}
