/*
 * Maps type 61 to the processed-message layout and type 62 to the unprocessed one. Binding sets no
 * data, so each row shows its layout as inflated.
 */
package com.allara.latte.ec.main.personal.message.adapter;

import com.allara.latte.ec.R;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

public class ProcessedMessageAdapter extends MultipleRecyclerAdapter {

    /**
     * 构造方法，参数传入所有的条目
     *
     * @param data 集合的数据
     */
    public ProcessedMessageAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(61, R.layout.item_message_processed);
        addItemType(62, R.layout.item_message_unprocessed);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        // Every type falls to default, so holders are left as inflated or as recycled.
        switch (holder.getItemViewType()) {
            default:
                break;
        }
    }
}
