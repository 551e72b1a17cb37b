/*
 * Turns a MoneyOffModel into list items for DiscountAdapter. It first gathers up to two
 * DIscountBean entries: a full-reduction one (type 1) from the cut activity and a registration one
 * (type 2) from the activity. It then maps each entry to a MultipleItem of item type 10 that
 * carries its type, two descriptions and deadline text. The boolean argument lets callers drop the
 * full-reduction entry.
 */
package com.allara.latte.ec.main.personal.discounts;

import com.allara.latte.ec.data.DIscountBean;
import com.allara.latte.ec.data.MoneyOffModel;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;

public class DiscountConverter extends ItemDataProvider{
    @Override
    public ArrayList<MultipleItem> getItems() {
        return null;
    }

    /**
     * Returns zero, one or two items in a fixed order. For example, isSuccess true with both
     * activities present yields [type 1, type 2], while false with only the activity present
     * yields [type 2].
     */
    public ArrayList<MultipleItem> buildDiscounts(MoneyOffModel model, boolean isSuccess){
        final ArrayList<MultipleItem> ITEMS = new ArrayList<>();
        final ArrayList<DIscountBean> discountBean = new ArrayList<>();
        if(isSuccess){
            DIscountBean discount = new DIscountBean();
            discount.type=1;
            if (model.getSupCutActivity()!=null){
                // Only the first term of the cut activity supplies the two description lines.
                discount.mDescipionOne = model.getSupCutActivity().getTerm().get(0).getActivity1();
                discount.mDescipionTwo = model.getSupCutActivity().getTerm().get(0).getActivity2();
                // Start and end times go into the bean, whose getDeadlineTime supplies the time
                // text put on the item below.
                discount.setDeadlineTime(model.getSupCutActivity().getStartTime(),model.getSupCutActivity().getEndTime());
                discountBean.add(discount);
            }
        }
        DIscountBean register = new DIscountBean();
        register.type=2;
        if(model.getSupActivity()!=null){
            register.mDescipionOne = model.getSupActivity().getTitle();
            register.mDescipionTwo = model.getSupActivity().getContent();
            register.setDeadlineTime(model.getSupActivity().getStartTime(),model.getSupActivity().getEndTime());
            discountBean.add(register);
        }
        // The result holds the cut activity (only when isSuccess) and then the registration
        // activity, each when the model has it.
        for (int i = 0; i < discountBean.size(); i++) {
            MultipleItem buildItem = MultipleItem.newBuilder()
                    .put(ItemField.ITEM_TYPE, 10)
                    .put(DiscountField.DISCOUNT_TYPE, discountBean.get(i).type)
                    .put(DiscountField.DISCOUNT_CONTENT_ONE, discountBean.get(i).mDescipionOne)
                    .put(DiscountField.DISCOUNT_CONTENT_TWO, discountBean.get(i).mDescipionTwo)
                    .put(DiscountField.DISCOUNT_TIME, discountBean.get(i).getDeadlineTime())
                    .build();
            ITEMS.add(buildItem);
        }
        return ITEMS;
    }
}
