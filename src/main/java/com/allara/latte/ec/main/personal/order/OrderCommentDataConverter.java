/*
 * Builds exactly one list row of item type 30 from the JSON given to the provider. The row takes
 * its order fields from appOrder, its receiver fields from receiverInfo, and also the overall
 * status and the product list. The returned list always holds that single row. Nothing is
 * null-checked, so a null parse result or a missing appOrder or receiverInfo throws a
 * NullPointerException.
 */
package com.allara.latte.ec.main.personal.order;

import com.google.gson.Gson;
import com.allara.latte.ec.data.MyOrderCommentModel;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;

public class OrderCommentDataConverter extends ItemDataProvider {
    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> dataList = new ArrayList<>();
        final MyOrderCommentModel myOrderCommentModel = new Gson().fromJson(getData(),MyOrderCommentModel.class);
        // PRICE and POSTAGEMONEY are both filled from carriageMoney, so the two keys hold the same
        // value. PAY_FIISH_TIME is stored as a Long made from payRemainDay by Long.valueOf.
        dataList.add(MultipleItem.newBuilder()
                .setItemType(30)
                .put(OrderKey.POSTAGEMONEY, myOrderCommentModel.appOrder.carriageMoney)
                .put(ItemField.ID, myOrderCommentModel.appOrder.orderId)
                .put(OrderKey.ORDER_KEY_ID, myOrderCommentModel.appOrder.orderKeyId)
                .put(OrderKey.RECEIVERADDRESSNAME, myOrderCommentModel.receiverInfo.receiverName)
                .put(OrderKey.RECEIVERADDRESS, myOrderCommentModel.receiverInfo.receiverAddress)
                .put(OrderKey.RECEIVERPHONE, myOrderCommentModel.receiverInfo.receiverPhone)
                .put(OrderKey.PAYTYPE, myOrderCommentModel.appOrder.payWayName)
                .put(OrderKey.ORDER_STATUS,myOrderCommentModel.status)
                .put(OrderKey.ALLCOST,myOrderCommentModel.appOrder.orderMoneyCount)
                .put(OrderKey.PRICE,myOrderCommentModel.appOrder.carriageMoney)
                .put(OrderKey.PLACEORDERTIME,myOrderCommentModel.appOrder.submitOrderTime)
                .put(OrderKey.DISCOUNTS_MONEY,myOrderCommentModel.appOrder.discountsMoney)
                .put(OrderKey.PAY_MONEY,myOrderCommentModel.appOrder.payMoney)
                .put(OrderKey.GOODS_NUM,myOrderCommentModel.appOrder.goodsNum)
                .put(OrderKey.PAY_FIISH_TIME,Long.valueOf(myOrderCommentModel.appOrder.payRemainDay))
                .put(OrderKey.LIST, myOrderCommentModel.productList)
                .build());
        return dataList;
    }
}
