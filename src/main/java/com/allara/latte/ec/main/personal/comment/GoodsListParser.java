/*
 * Reads the sent-evaluations response through MySendCommentModel.objectFromData and maps each
 * goodsList entry, in order, to one type 20 MultipleItem. Only the order id is kept as an id,
 * since SendCommentItemListener needs nothing else. Company name and price go under the keys that
 * CommentAdapter shows in the name and time views for this type.
 */
package com.allara.latte.ec.main.personal.comment;

import com.allara.latte.ec.data.MySendCommentModel;
import com.allara.latte.ec.main.personal.order.OrderKey;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;

/**
 * Turns the evaluations I sent (goodsList) into type 20 rows of CommentAdapter. Each row keeps the
 * order id that SendCommentItemListener opens the evaluation with.
 */
public class GoodsListParser extends ItemDataProvider {

    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> ITEMS = new ArrayList<>();
        final MySendCommentModel model = MySendCommentModel.objectFromData(getData());
        // A response without goodsList gives an empty row list rather than failing.
        if (model.goodsList == null) {
            return ITEMS;
        }
        for (int i = 0; i < model.goodsList.size(); i++) {
            final MySendCommentModel.GoodsListBean goods = model.goodsList.get(i);
            ITEMS.add(MultipleItem.newBuilder()
                    .setItemType(20)
                    .put(ItemField.ID, goods.orderId)
                    .put(ItemField.IMAGE_URL, goods.goodPic)
                    .put(OrderKey.GOODSNAME, goods.goodName)
                    .put(OrderKey.ORDER_WEIGHT, goods.goodSpec)
                    .put(OrderKey.GOODS_NUM, goods.goodBuynum)
                    .put(OrderKey.COMPANYNAME, goods.companyName)
                    .put(OrderKey.PRICE, goods.goodsMoney)
                    .put(ItemField.TEXT, goods.appraContent)
                    .build());
        }
        return ITEMS;
    }
}
