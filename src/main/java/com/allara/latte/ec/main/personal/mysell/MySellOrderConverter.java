/*
 * Maps the sold-orders JSON from getData() into one type-30 list row per entry of soldOrderList,
 * copying order fields under ItemField and OrderKey keys for the order list screen to read. A null
 * parse result or a null soldOrderList gives an empty list.
 */
package com.allara.latte.ec.main.personal.mysell;

import com.google.gson.Gson;
import com.allara.latte.ec.data.MySellModel;
import com.allara.latte.ec.main.personal.order.OrderKey;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;

public class MySellOrderConverter extends ItemDataProvider {

    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> rows = new ArrayList<>();
        MySellModel entity = new Gson().fromJson(getData(), MySellModel.class);
        if (entity != null) {
            // A response without the list returns before size() is read.
            if (entity.soldOrderList == null) {
                return rows;
            }
            final int size = entity.soldOrderList.size();
            for (int i = 0; i < size; i++) {
                // Entries of soldOrderList are themselves MySellModel objects, so one model class
                // describes both the response and each order in it.
                final MySellModel bean = entity.soldOrderList.get(i);
                // ID holds the order item id while ORDER_ID holds the order id; COMPANYNAME is
                // filled from loginName and PAY_MONEY from profitMoney, so code reading those keys
                // gets these values.
                rows.add(
                        MultipleItem.newBuilder()
                                .setItemType(30)
                                .put(ItemField.ID, bean.orderItemId)
                                .put(ItemField.IMAGE_URL, bean.goodsPic)
                                .put(ItemField.TITLE, bean.goodsName)
                                .put(OrderKey.PRICE, bean.goodsMoney)
                                .put(OrderKey.GOODS_NUM, bean.buyNum)
                                .put(OrderKey.ORDER_STATUS, bean.orderStatus)
                                .put(OrderKey.ORDER_WEIGHT, bean.goodsWeight)
                                .put(OrderKey.COMPANYNAME,bean.loginName)
                                .put(OrderKey.ORDER_ID, bean.orderId)
                                .put(OrderKey.GOODSUNIT,bean.goodsUnit)
                                .put(OrderKey.ALLCOST,bean.allCost)
                                .put(OrderKey.PAY_MONEY,bean.profitMoney)
                                .put(OrderKey.RETURN_FINISH,bean.returnFinish)
                                .build()
                );
            }
        }
        return rows;
    }
}
