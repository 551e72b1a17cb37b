/*
 * Maps each MyOrderCommentModel.Product into one type-50 recycler row. Each row copies the
 * product's id, picture, title, money amounts, quantity, weight, unit, sub-order id, status,
 * discuss and return flags, and logistics order number under ItemField and OrderKey keys.
 */
package com.allara.latte.ec.main.personal.order.converter;

import com.allara.latte.ec.data.MyOrderCommentModel;
import com.allara.latte.ec.main.personal.order.OrderKey;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;
import java.util.List;

public class ProductDataConverter extends ItemDataProvider {

    /**
     * Held as passed in and read on every getItems call, so later changes to the list show up in
     * later results, and a null list makes getItems throw.
     */
    List<MyOrderCommentModel.Product> products;

    public ProductDataConverter(List<MyOrderCommentModel.Product> products) {
        this.products = products;
    }

    @Override
    public ArrayList<MultipleItem> getItems() {
        ArrayList<MultipleItem> rows = new ArrayList<>();
        // Rows come out in the same order as products, one per entry; an empty list gives an empty
        // result.
        final int size = products.size();
        for (int i = 0; i < size; i++) {

            // logisticsOrder is stored under WAYBILLNUMBER and orderItemsNum under ORDER_NUM, so
            // readers must use those keys rather than names matching the fields.
            MyOrderCommentModel.Product item = products.get(i);
            final MultipleItem data = MultipleItem.newBuilder()
                    .setItemType(50)
                    .put(ItemField.ID, item.goodsId)
                    .put(ItemField.IMAGE_URL, item.goodsPic)
                    .put(ItemField.TITLE, item.goodsTitle)
                    .put(OrderKey.PRICE, item.goodsMoney)
                    .put(OrderKey.GOODS_NUM, item.buyNum)
                    .put(OrderKey.ORDER_WEIGHT, item.goodsWeight)
                    .put(OrderKey.SUBORDERID, item.subOrderid)
                    .put(OrderKey.REALPAYMONEY, item.realPayMoney)
                    .put(OrderKey.ORDER_NUM, item.orderItemsNum)
                    .put(OrderKey.ORDER_STATUS, item.orderItemStatus)
                    .put(OrderKey.GOODSUNIT, item.goodsUnit)
                    .put(OrderKey.ISDISCUSS, item.isDiscuss)
                    .put(OrderKey.RETURN_FINISH, item.returnFinish)
                    .put(OrderKey.PAY_MONEY, item.payMoney)
                    .put(OrderKey.WAYBILLNUMBER, item.logisticsOrder)
                    .build();
            rows.add(data);
        }

        return rows;
    }
}
