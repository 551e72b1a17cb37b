/*
 * Lists goods parameters as title and content pairs. Each type 80 item's DESCRIBE_TITLE and
 * DESCRIBE_CONTENT fields fill the two text views of the parameter row.
 */
package com.allara.latte.ec.detail.adapter;

import com.allara.latte.ec.R;
import com.allara.latte.ec.detail.GoodDetailType;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

/**
 * @desc：商品介绍中商品参数
 */
public class GoodsParameterAdapter extends MultipleRecyclerAdapter {
    public GoodsParameterAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(80, R.layout.item_good_detail_parameter_recycleview);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder multipleViewHolder, MultipleItem multipleItem) {
        switch (multipleViewHolder.getItemViewType()) {
            case 80:
                // Both fields are cast to CharSequence, so each must be stored as a string or
                // null, or ClassCastException is thrown.
                multipleViewHolder.setText(R.id.good_detail_describe_title, (CharSequence) multipleItem.getField(GoodDetailType.DESCRIBE_TITLE));

                multipleViewHolder.setText(R.id.good_detail_describe_content, (CharSequence) multipleItem.getField(GoodDetailType.DESCRIBE_CONTENT));
                break;
        }
    }
}
