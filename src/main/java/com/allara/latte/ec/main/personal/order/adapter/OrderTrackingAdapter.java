/*
 * Binds order-tracking rows to four layouts chosen by item type. Types 63, 64 and 65 fill a time
 * text and a content text. Type 66 fills the same two texts and also wires a click on the evaluate
 * view. The MultipleItem list passed to the constructor must use only these registered types.
 */
package com.allara.latte.ec.main.personal.order.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.message.field.MessageKey;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

public class OrderTrackingAdapter extends MultipleRecyclerAdapter {


    /**
     * Maps each item type to its layout, and convertMultiple handles the same four types, so
     * adding a type means changing both places.
     */
    public OrderTrackingAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(63, R.layout.item_order_star);
        addItemType(65, R.layout.item_order_content);
        addItemType(66, R.layout.item_order_content_evaluate);
        addItemType(64, R.layout.item_order_end);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder viewHolder, final MultipleItem item) {
        // Dispatches on the row's view type; any type not listed here falls to default and its
        // views are left as inflated.
        switch (viewHolder.getItemViewType()) {
            // first, last and plain tracking entries
            case 63:
            case 64:
            case 65:
                // Field values are cast to CharSequence, so every row must store a CharSequence or
                // null under these keys, or the cast throws ClassCastException.
                viewHolder.setText(R.id.order_time, (CharSequence) item.getField(MessageKey.ACITON_TIME));
                viewHolder.setText(R.id.tv_order_content, (CharSequence) item.getField(MessageKey.ACTION_CONTENT));
                break;
            // entry with the evaluate button
            case 66:
                viewHolder.setText(R.id.order_time, (CharSequence) item.getField(MessageKey.ACITON_TIME));
                viewHolder.setText(R.id.tv_order_content, (CharSequence) item.getField(MessageKey.ACTION_CONTENT));

                TextView tvGoEvalate = viewHolder.getView(R.id.tv_evaluate);
                // A new listener is set each time the row is bound, replacing the one left on a
                // recycled view; clicking only shows a short toast.
                tvGoEvalate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(mContext,"去评价",Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            default:
                break;
        }
    }
}
