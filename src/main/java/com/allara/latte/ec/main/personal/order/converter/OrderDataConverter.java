/*
 * Parses the JSON from getData() with Gson into a MyOrderModel. It then flattens the model's
 * ShopProductBeanList into one type-30 row per order, copying each order's id, money amounts,
 * goods count, status, order number and productBean into the row.
 */
package com.allara.latte.ec.main.personal.order.converter;

import com.google.gson.Gson;
import com.allara.latte.ec.data.MyOrderModel;
import com.allara.latte.ec.main.personal.order.OrderKey;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;

public class OrderDataConverter extends ItemDataProvider {

    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> rows = new ArrayList<>();
        Gson gson = new Gson();
        // Gson returns null when given null input, which is why the result is checked before use;
        // malformed JSON throws instead of returning null.
        MyOrderModel myOrderModel = gson.fromJson(getData(), MyOrderModel.class);
        if (myOrderModel != null) {
            // A missing product list yields an empty row list rather than an exception.
            if (myOrderModel.ShopProductBeanList == null) return rows;
            final int size = myOrderModel.ShopProductBeanList.size();
            for (int i = 0; i < size; i++) {
                // Each list entry is itself a MyOrderModel, read here only for its per-order
                // fields.
                MyOrderModel item = myOrderModel.ShopProductBeanList.get(i);
                final MultipleItem data = MultipleItem.newBuilder()
                        .setItemType(30)
                        .put(ItemField.ID, item.orderId)
                        .put(OrderKey.PRICE, item.orderMoneyCount)
                        .put(OrderKey.GOODS_NUM, item.goodsNum)
                        .put(OrderKey.ORDER_STATUS, item.orderStatus)
                        .put(OrderKey.LIST, item.productBean)
                        .put(OrderKey.PAY_MONEY, item.payMoney)
                        .put(OrderKey.ORDER_NUM, item.orderNum)
                        .put(OrderKey.DISCOUNTS_MONEY, item.discountsMoney)
                        .build();
                rows.add(data);
            }

        }
        return rows;
    }
}
