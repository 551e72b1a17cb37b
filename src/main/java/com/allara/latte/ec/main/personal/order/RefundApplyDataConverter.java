/*
 * Builds one list row of item type 10020 from the JSON given to the provider. Every field comes
 * from refundItem: IDs, quantity, creation time, goods price, paid money, goods name and receiver
 * contact. The list always holds that one row, and a null model or a null refundItem throws
 * NullPointerException.
 */
package com.allara.latte.ec.main.personal.order;

import com.google.gson.Gson;
import com.allara.latte.ec.data.ApplyRefundModel;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;

public class RefundApplyDataConverter extends ItemDataProvider {
    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> dataList = new ArrayList<>();
        final ApplyRefundModel applyRefundModel = new Gson().fromJson(getData(),ApplyRefundModel.class);
        // ORDER_ID carries orderItemNum while ItemField.ID carries orderItemId. RETURN_MONEY is
        // set from realPayMoney, not goodsMoney.
        dataList.add(MultipleItem.newBuilder()
                .setItemType(10020)
                .put(ItemField.ID,applyRefundModel.refundItem.orderItemId)
                .put(OrderKey.ORDER_ID,applyRefundModel.refundItem.orderItemNum)
                .put(OrderKey.GOODS_NUM,applyRefundModel.refundItem.buyNum)
                .put(ItemField.CREATE_DATE,applyRefundModel.refundItem.createTime)
                .put(OrderKey.PRICE,applyRefundModel.refundItem.goodsMoney)
                .put(OrderKey.RETURN_MONEY,applyRefundModel.refundItem.realPayMoney)
                .put(OrderKey.GOODSNAME,applyRefundModel.refundItem.goodsName)
                .put(OrderKey.RECEIVERADDRESSNAME,applyRefundModel.refundItem.receiverName)
                .put(OrderKey.RECEIVERPHONE,applyRefundModel.refundItem.receiverPhone).build());
        return dataList;
    }
}
