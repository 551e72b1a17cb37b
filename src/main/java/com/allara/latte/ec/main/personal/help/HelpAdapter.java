/*
 * Binds help-question rows for a RecyclerView. The constructor maps view type 27 to the arrow list
 * layout, and each bind writes the item's TEXT field into the row's text view.
 */
package com.allara.latte.ec.main.personal.help;

import com.allara.latte.ec.R;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

public class HelpAdapter extends MultipleRecyclerAdapter {
    /**
     * 构造方法，参数传入所有的条目
     *
     * @param data 集合的数据
     */
    public HelpAdapter(List<MultipleItem> data) {
        super(data);
        // Type 27 is the ITEM_TYPE that HelpDataConverter gives every item it builds.
        addItemType(27, R.layout.arrow_list_layout);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        // Only type 27 is handled; a row of any other type is left unbound.
        switch (holder.getItemViewType()) {
            case 27:
                holder.setText(R.id.tv_list_text, (CharSequence) item.getField(ItemField.TEXT));
                break;
        }
    }
}
