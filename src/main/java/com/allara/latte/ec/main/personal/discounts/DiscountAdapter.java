/*
 * Binds discount rows into a recycler list. Each row of item type 10 gets its two description
 * lines and its time text from the item's DiscountField values. Its image is picked from the
 * item's discount type: 1 shows the full-reduction background and 2 shows the
 * registration-certification one.
 */
package com.allara.latte.ec.main.personal.discounts;

import android.widget.ImageView;

import com.allara.latte.ec.R;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

public class DiscountAdapter extends MultipleRecyclerAdapter {

    public DiscountAdapter(List<MultipleItem> data) {
        super(data);
        // Type 10 matches the ITEM_TYPE that DiscountConverter sets on every item it builds, which
        // ties those items to this layout.
        addItemType(10, R.layout.item_person_register_discount_recycleview);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        final int type = holder.getItemViewType();
        switch (type) {
            case 10:
                final ImageView image = holder.getView(R.id.discount_image);
                holder.setText(R.id.discount_describe_one, (CharSequence) item.get(DiscountField.DISCOUNT_CONTENT_ONE));
                holder.setText(R.id.discount_describe_two, (CharSequence) item.get(DiscountField.DISCOUNT_CONTENT_TWO));
                holder.setText(R.id.discount_time, (CharSequence) item.get(DiscountField.DISCOUNT_TIME));
                // The cast unboxes the Integer stored under DISCOUNT_TYPE. Any type other than 1
                // or 2 leaves the image as the layout had it.
                final int discountType = (int) item.get(DiscountField.DISCOUNT_TYPE);
                switch (discountType) {
                    case 1:
                        image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_full_reduction));
                        break;
                    case 2:
                        image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_registration_certification));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
