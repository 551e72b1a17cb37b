/*
 * Builds the rows of a message progress list. A fixed five-entry list is prepared locally, and
 * each entry becomes a MultipleItem tagged according to the type argument, with its index as ID.
 * Fields of the prepared beans are not copied into the rows.
 */
package com.allara.latte.ec.main.personal.message.builder;

import com.allara.latte.ec.data.MessageProgressBean;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;

public class ProgressItemBuilder extends ItemDataProvider {
    @Override
    public ArrayList<MultipleItem> getItems() {
        // Returns null; rows come from buildProgressItems.
        return null;
    }

    public ArrayList<MultipleItem> buildProgressItems(ArrayList<MessageProgressBean> beans, int type) {
        ArrayList<MultipleItem> items = new ArrayList<>();
        beans = new ArrayList<>();
        MultipleItem item = null;

        for (int i = 0; i < 5; i++) {
            final MessageProgressBean bean = new MessageProgressBean();
            bean.mActionTime = "2018-18-19";
            bean.mActionContent = "正在审核中...";
            beans.add(bean);
        }

        for (int i = 0; i < beans.size(); i++) {
            MessageProgressBean bean = beans.get(i);

            // Type 0 tags rows 61 and type 1 tags them 62. Any other type adds an item with no
            // fields, so the list length does not depend on type.
            switch (type) {
                case 0:
                    item = MultipleItem.newBuilder()
                            .put(ItemField.ITEM_TYPE, 61)
                            .put(ItemField.ID, i)
                            .build();
                    break;

                case 1:
                    item = MultipleItem.newBuilder()
                            .put(ItemField.ITEM_TYPE, 62)
                            .put(ItemField.ID, i)
                            .build();
                    break;

                default:
                    item = MultipleItem.newBuilder().build();
                    break;
            }

            items.add(item);
        }

        return items;
    }
}
