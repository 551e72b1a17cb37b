/*
 * Recycler adapter that shows dict rows of item type 1130, which GoodsDictConverter produces. Each
 * row is bound to the delegate_addgood_step_two layout with its label in param_name.
 */
package com.allara.latte.ec.main.personal.mygoods;

import com.allara.latte.ec.R;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

public class GoodsPropertyAdapter extends MultipleRecyclerAdapter {
    public GoodsPropertyAdapter(List<MultipleItem> data) {
        super(data);
        // Other item types have no layout registered here.
        addItemType(1130, R.layout.delegate_addgood_step_two);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        super.convertMultiple(holder, item);
        // super runs first for shared binding; only type 1130 gets extra work, and any other type
        // is left as super bound it.
        switch (holder.getItemViewType()) {
            case 1130:
                // Reads the label that GoodsDictConverter stored under GoodsDictKey.LABEL.
                String name = item.get(GoodsDictKey.LABEL);
                holder.setText(R.id.param_name, name);
                break;
        }
    }
}
