/*
 * Binds rows of view type 20 to one text view showing each item's CLASSES_TWO_NAME field;
 * FilterClassesViewHolder supplies the list and handles taps.
 */
package com.allara.latte.ec.main.buy.filter;

import com.allara.latte.ec.R;
import com.allara.latte.ec.main.buy.BuyFilterKey;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

public class FilterClassesAdapter extends MultipleRecyclerAdapter {
    public FilterClassesAdapter(List<MultipleItem> data) {
        super(data);
        // Items must carry item type 20 to get this layout; any other type falls to the empty
        // default branch.
        addItemType(20, R.layout.item_buy_filter_classes_second_recycleview);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        switch (holder.getItemViewType()) {
            case 20:
                holder.setText(R.id.classes_two_name, (CharSequence) item.getField(BuyFilterKey.CLASSES_TWO_NAME));
                break;
            default:
                break;
        }
    }
}
