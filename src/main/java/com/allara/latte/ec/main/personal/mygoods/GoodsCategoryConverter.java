/*
 * Parses the JSON from getData into a GoodsCategoryModel and turns one of its five lists into
 * recycler rows. The constructor's type string picks the list: "1" reads category, and "2" to "5"
 * read unit, specification, trademark and transportCostSet. Each entry becomes a MultipleItem
 * whose fields are stored under GoodsCategoryKey keys, with its id under ItemField.ID. Category
 * rows get item type 40 and all others get 60.
 */
package com.allara.latte.ec.main.personal.mygoods;

import com.google.gson.Gson;
import com.allara.latte.ec.data.GoodsCategoryModel;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;

public class GoodsCategoryConverter extends ItemDataProvider {
    /**
     * Must be non-null, because getItems calls type.equals on it before anything else; it is only
     * compared against the strings "1" to "5".
     */
    private String type = null;
    /**
     * Reassigned on every loop pass from the same type check, so all rows from one call share one
     * value; it keeps its initial 0 only when no row is built.
     */
    private int itemType = 0;

    public GoodsCategoryConverter(String type) {
        this.type = type;
    }

    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> dataList = new ArrayList<>();
        final String entity = getData();
        // Stays 0 when type matches none of "1" to "5". For example, with type "6" the loop never
        // runs and an empty list is returned.
        int number = 0;
        // Gson returns null for a null payload; that case skips straight to returning the empty
        // list.
        final GoodsCategoryModel goodsCategoryModel = new Gson().fromJson(entity, GoodsCategoryModel.class);
        if (goodsCategoryModel != null) {
            if (type.equals("1")) {
                number = goodsCategoryModel.category.size();
            } else if (type.equals("2")) {
                number = goodsCategoryModel.unit.size();
            } else if (type.equals("3")) {
                number = goodsCategoryModel.specification.size();
            } else if (type.equals("4")) {
                number = goodsCategoryModel.trademark.size();
            } else if (type.equals("5")) {
                number = goodsCategoryModel.transportCostSet.size();
            }
            // The index runs over the same list whose size was read above, so get(i) stays in
            // range for the matching type.
            for (int i = 0; i < number; i++) {
                // This second if-chain must pick the same list as the size chain above. A type
                // that set number but no list here would leave goodsList null when its fields are
                // read.
                GoodsCategoryModel goodsList = null;
                if (type.equals("1")) {
                    goodsList = goodsCategoryModel.category.get(i);
                    // 40 marks category rows; every other list uses 60, so an adapter can lay the
                    // two out differently.
                    itemType = 40;
                } else if (type.equals("2")) {
                    goodsList = goodsCategoryModel.unit.get(i);
                    itemType = 60;
                } else if (type.equals("3")) {
                    goodsList = goodsCategoryModel.specification.get(i);
                    itemType = 60;
                } else if (type.equals("4")) {
                    goodsList = goodsCategoryModel.trademark.get(i);
                    itemType = 60;
                } else if (type.equals("5")) {
                    goodsList = goodsCategoryModel.transportCostSet.get(i);
                    itemType = 60;
                }
                // Fields a given list does not carry stay at whatever the model's default is, and
                // are stored as such.
                final MultipleItem item = MultipleItem.newBuilder()
                        .setField(ItemField.ITEM_TYPE, itemType)
                        .setField(ItemField.ID, goodsList.id)
                        .setField(GoodsCategoryKey.NAME, goodsList.name)
                        .setField(GoodsCategoryKey.ISSHOW, goodsList.isShow)
                        .setField(GoodsCategoryKey.PIC, goodsList.pic)
                        .setField(GoodsCategoryKey.PICAD, goodsList.picAd)
                        .setField(GoodsCategoryKey.PICURL, goodsList.picUrl)
                        .setField(GoodsCategoryKey.PARENTID, goodsList.parentId)
                        .setField(GoodsCategoryKey.PARENTIDS, goodsList.parentIds)
                        .setField(GoodsCategoryKey.UNITNAME, goodsList.unitName)
                        .setField(GoodsCategoryKey.SPECNAME, goodsList.specificationName)
                        .setField(GoodsCategoryKey.TEMPLATENAME, goodsList.templateName)
                        .build();
                dataList.add(item);
            }
        }
        // A fresh list on each call, so callers may change it without affecting later calls.
        return dataList;
    }
}
