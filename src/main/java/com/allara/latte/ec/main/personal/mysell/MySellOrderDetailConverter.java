/*
 * Parses the detail JSON from getData() into a MySellCommentModel and returns exactly one type-30
 * row carrying the shipping, payment, receiver, return and review fields of a sold order item
 * under OrderKey and ItemField keys. The keys overlap with those of MySellOrderConverter's rows,
 * but several are filled from different fields, so code that reads a shared key must know which
 * converter built the row.
 */
package com.allara.latte.ec.main.personal.mysell;

import com.google.gson.Gson;
import com.allara.latte.ec.data.MySellCommentModel;
import com.allara.latte.ec.main.personal.order.OrderKey;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;

public class MySellOrderDetailConverter extends ItemDataProvider {

    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> rows = new ArrayList<>();
        MySellCommentModel attDatum = new Gson().fromJson(getData(),MySellCommentModel.class);

        // The mapping differs from the list converter: ID is the goods id, ORDER_ID is the order
        // item id, PAY_MONEY is payMoney rather than profitMoney, RECEIVERADDRESSNAME holds
        // receiverName and COMPANY_ID holds merchantId. ISDISCUSS and RETURN_FINISH are copied as
        // they come from the model.
        rows.add(
                MultipleItem.newBuilder()
                        .setItemType(30)
                        .put(OrderKey.POSTAGEMONEY , attDatum.postageMoney)
                        .put(ItemField.ID , attDatum.goodsId)
                        .put(ItemField.IMAGE_URL , attDatum.goodsPic)
                        .put(ItemField.TITLE , attDatum.goodsTitle)
                        .put(OrderKey.PRICE , attDatum.goodsMoney)
                        .put(OrderKey.GOODS_NUM , attDatum.buyNum)
                        .put(OrderKey.ORDER_ID , attDatum.orderItemId)
                        .put(OrderKey.ORDER_WEIGHT , attDatum.goodsWeight)
                        .put(OrderKey.SIGNTIME , attDatum.signTime)
                        .put(OrderKey.SHIPPINGTYPE , attDatum.shippingType)
                        .put(OrderKey.RECEIVERADDRESSNAME , attDatum.receiverName)
                        .put(OrderKey.RECEIVERADDRESS , attDatum.receiverAddress)
                        .put(OrderKey.PLACEORDERTIME , attDatum.placeOrderTime)
                        .put(OrderKey.RECEIVERPHONE , attDatum.receiverPhone)
                        .put(OrderKey.PAYTYPE , attDatum.payType)
                        .put(OrderKey.ALLCOST , attDatum.allCost)
                        .put(OrderKey.GOODSUNIT , attDatum.goodsUnit)
                        .put(OrderKey.SHIPPINGTIME , attDatum.shippingTime)
                        .put(OrderKey.PAY_MONEY , attDatum.payMoney)
                        .put(OrderKey.RETURN_FINISH , attDatum.returnFinish)
                        .put(OrderKey.RETURN_RESON , attDatum.returnReason)
                        .put(OrderKey.SUBMIT_TIME , attDatum.submitTime)
                        .put(OrderKey.RETURN_NUM , attDatum.returnNum)
                        .put(OrderKey.COMPANY_ID , attDatum.merchantId)
                        .put(OrderKey.ISDISCUSS , attDatum.isDiscuss)
                        .build()
        );

        // The list always has one element, so callers can read index 0.
        return rows;
    }
}
