/*
 * Binds filter rows of view type 40 to a checkable text cell, showing each item's TEXT field and
 * using its SELECTED flag as the checked state. FilterFilterViewHolder uses it for both the brand
 * grid and the place grid.
 */
package com.allara.latte.ec.main.buy.filter;

import android.widget.CheckedTextView;

import com.allara.latte.ec.R;
import com.allara.latte.ec.main.buy.BuyFilterKey;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

public class FilterBrandAdapter extends MultipleRecyclerAdapter {
    public FilterBrandAdapter(List<MultipleItem> data) {
        super(data);
        // Only items whose item type is 40 get this layout; rows of any other type reach the empty
        // default branch and are left unbound.
        addItemType(40, R.layout.item_buy_filter_brand_recycleview);

    }

    @Override
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        switch (holder.getItemViewType()) {
            case 40:
                holder.setText(R.id.filter_name, (CharSequence) item.getField(ItemField.TEXT));
                ((CheckedTextView) holder.getView(R.id.filter_name)).setChecked(((Boolean) item.getField(BuyFilterKey.SELECTED)));
                break;
            default:
                break;
        }
    }
}
