/*
 * Shows the home category grid. It registers the type 10 layout, and for each such row it picks an
 * icon from the category's type number and sets the category name. Rows of any other type are left
 * unbound.
 */
package com.allara.latte.ec.main.index.adapter;

import android.widget.ImageView;

import com.allara.latte.ec.R;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

/**
 * The home category grid: one icon and name per category. The icon follows the category's type
 * (0 rice, 1 grain and oil, 2 seasoning, 3 specialty, 4 fresh); any other type shows the
 * placeholder.
 */
public class CategoryAdapter extends MultipleRecyclerAdapter {

    /**
     * Indexed by category type, so the order must follow the type numbers; inserting an icon would
     * shift every later category's icon.
     */
    private static final int[] CATEGORY_ICONS = {
            R.drawable.ic_index_category_rice,
            R.drawable.ic_index_category_oil,
            R.drawable.ic_index_category_seasoning,
            R.drawable.ic_index_category_specialty,
            R.drawable.ic_index_category_fresh
    };

    public CategoryAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(10, R.layout.item_index_category);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        if (holder.getItemViewType() == 10) {
            // The value is unboxed to int, so every category row must carry ItemField.TYPE.
            final int type = item.getField(ItemField.TYPE);
            final ImageView iconIv = holder.getView(R.id.index_category_iv);
            // Type 2 passes the range check and shows the seasoning icon; type 5 or -1 fails it
            // and shows the placeholder instead of throwing.
            iconIv.setImageResource(type >= 0 && type < CATEGORY_ICONS.length ?
                    CATEGORY_ICONS[type] : R.drawable.square_placeholder);
            holder.setText(R.id.index_category_tv, (CharSequence) item.getField(ItemField.NAME));
        }
    }
}
