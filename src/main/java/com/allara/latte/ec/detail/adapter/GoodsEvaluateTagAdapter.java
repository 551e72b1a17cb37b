/*
 * Shows review tag chips. Each type 50 item's TEXT field is written to the single text view of the
 * tag layout, and other view types are ignored.
 */
package com.allara.latte.ec.detail.adapter;

import com.allara.latte.ec.R;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

/**
 * @desc：商品详情中评论标签适配器
 */
public class GoodsEvaluateTagAdapter extends MultipleRecyclerAdapter {

    public GoodsEvaluateTagAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(50, R.layout.item_good_evaluate_classes_recycleview);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder multipleViewHolder, MultipleItem multipleItem) {
        switch (multipleViewHolder.getItemViewType()) {
            case 50:
                // TEXT is cast to CharSequence, so it must be stored as a string or null.
                multipleViewHolder.setText(R.id.good_evaluate_text, (CharSequence) multipleItem.getField(ItemField.TEXT));

                break;
            default:
                break;
        }
    }
}
