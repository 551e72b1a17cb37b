/*
 * Parses the JSON from getData into a MyCollectModel and turns each entry of its collect list into
 * a MultipleItem of type 120, carrying the fields MyCollectAdapter reads. When parsing yields null
 * or collect is absent, an empty list is returned. The adapter's casts depend on the value types
 * stored here.
 */
package com.allara.latte.ec.main.personal.mycollect;

import com.google.gson.Gson;
import com.allara.latte.ec.data.MyCollectModel;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;

public class MyCollectDataConverter extends ItemDataProvider {
    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> dataList = new ArrayList<>();
        final Gson json = new Gson();
        final MyCollectModel product = json.fromJson(getData(), MyCollectModel.class);
        if (product != null && product.collect != null) {
            int size = product.collect.size();
            for (int i = 0; i < size; i++) {
                MyCollectModel mycollect = product.collect.get(i);
                // ID uses the shared ItemField key, while goods fields use MyCollectItemKey; the
                // adapter reads them with the same keys.
                final MultipleItem mycollectItem = MultipleItem.newBuilder()
                        .setField(ItemField.ITEM_TYPE, 120)
                        .setField(ItemField.ID, mycollect.id)
                        .setField(MyCollectItemKey.GOODS_NAME, mycollect.goodsName)
                        .setField(ItemField.IMAGE_URL, mycollect.goodsImg)
                        .setField(MyCollectItemKey.GOODS_NUM, mycollect.saleVolum)
                        .setField(MyCollectItemKey.SHORTOFSTOCK, mycollect.shortOfStock)
                        .setField(MyCollectItemKey.MINPRICE, mycollect.minPrice)
                        .setField(MyCollectItemKey.GOODS_ID,mycollect.goodsId)
                        .setField(MyCollectItemKey.MINSELL,mycollect.minSell)
                        .build();
                dataList.add(mycollectItem);
            }
        } else {
            return dataList;
        }
        return dataList;
    }
}
