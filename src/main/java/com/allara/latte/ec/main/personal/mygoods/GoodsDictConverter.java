/*
 * Parses the JSON from getData into an AddGoodsListModel and turns each entry of its dict list
 * into one MultipleItem. Every row carries the id, label, type, description and value under
 * GoodsDictKey keys. All rows use item type 1130, which GoodsPropertyAdapter binds to its
 * property-row layout.
 */
package com.allara.latte.ec.main.personal.mygoods;

import com.google.gson.Gson;
import com.allara.latte.ec.data.AddGoodsListModel;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;

public class GoodsDictConverter extends ItemDataProvider {
    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> dataList = new ArrayList<>();
        final String entity = getData();
        // A null result from Gson, such as for a null payload, yields an empty list rather than an
        // exception.
        final AddGoodsListModel addGoodsListModel = new Gson().fromJson(entity, AddGoodsListModel.class);
        if (addGoodsListModel != null) {
            final int size = addGoodsListModel.dict.size();
            for (int i = 0; i < size; i++) {
                final AddGoodsListModel addGoodsModel = addGoodsListModel.dict.get(i);
                final MultipleItem item = MultipleItem.newBuilder()
                        .setField(ItemField.ITEM_TYPE, 1130)
                        .setField(GoodsDictKey.ID, addGoodsModel.id)
                        .setField(GoodsDictKey.LABEL, addGoodsModel.label)
                        .setField(GoodsDictKey.TYPE, addGoodsModel.type)
                        .setField(GoodsDictKey.DESC, addGoodsModel.description)
                        .setField(GoodsDictKey.VALUE, addGoodsModel.value)
                        .build();
                dataList.add(item);

            }
        }
        return dataList;
    }
}
