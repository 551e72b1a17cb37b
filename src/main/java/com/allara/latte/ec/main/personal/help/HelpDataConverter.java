/*
 * Turns the help-question JSON held by the provider into list items. Gson parses it into a
 * HelpCenterBean, and each question becomes one item of type 27 carrying its name and page URL.
 */
package com.allara.latte.ec.main.personal.help;

import com.google.gson.Gson;
import com.allara.latte.ec.data.HelpCenterBean;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;

public class HelpDataConverter extends ItemDataProvider {
    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> items = new ArrayList<>();
        final Gson gson = new Gson();
        final HelpCenterBean helpCenterBean = gson.fromJson(getData(), HelpCenterBean.class);
        // A null parse result or an empty question list both yield an empty list rather than null.
        if (helpCenterBean != null) {
            final int questionSize = helpCenterBean.getQuestionList().size();
            if (questionSize == 0) {
                return items;
            }
            for (int i = 0; i < questionSize; i++) {
                // ID is the position in the question list, so two questions give IDs 0 and 1. TEXT
                // feeds the row label in HelpAdapter, and URL is read back by
                // HelpItemClickListener when the row is tapped.
                MultipleItem item = MultipleItem.newBuilder()
                        .setField(ItemField.ITEM_TYPE, 27)
                        .setField(ItemField.ID, i)
                        .setField(ItemField.TEXT, helpCenterBean.getQuestionList().get(i).getQuestionName())
                        .setField(ItemField.URL, helpCenterBean.getQuestionList().get(i).getUrl())
                        .build();
                items.add(item);
            }
        }
        return items;
    }
}
