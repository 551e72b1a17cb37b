/*
 * Parses the JSON held by the provider with Gson into MyGetCommentBean. Each entry of its
 * appraises list becomes one type 10 MultipleItem, in array order. The keys put here are a
 * contract with two readers: CommentAdapter binds the display fields, and GetCommentItemListener
 * reads ID, GOOD and COMPANY_ID.
 */
package com.allara.latte.ec.main.personal.comment;

import com.google.gson.Gson;
import com.allara.latte.ec.data.MyGetCommentBean;
import com.allara.latte.ec.main.personal.order.OrderKey;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the evaluations I received (appraisesList) into type 10 rows of CommentAdapter. Each row
 * keeps the order, goods and company ids that GetCommentItemListener opens the evaluation with.
 */
public class CommentListParser extends ItemDataProvider {

    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> ITEMS = new ArrayList<>();
        final MyGetCommentBean bean = new Gson().fromJson(getData(), MyGetCommentBean.class);
        final List<MyGetCommentBean.AppraisesListBean> appraises = bean.getAppraisesList();
        // A response without the list yields an empty row list instead of an error, and an empty
        // list gives the same result.
        if (appraises == null) {
            return ITEMS;
        }
        for (int i = 0; i < appraises.size(); i++) {
            final MyGetCommentBean.AppraisesListBean appraise = appraises.get(i);
            // Any key changed here must be changed together with the matching getField call in
            // CommentAdapter or GetCommentItemListener.
            ITEMS.add(MultipleItem.newBuilder()
                    .setItemType(10)
                    .put(ItemField.ID, appraise.getOrderId())
                    .put(ItemField.GOOD, appraise.getGoodsId())
                    .put(OrderKey.COMPANY_ID, appraise.getCompanyId())
                    .put(ItemField.IMAGE_URL, appraise.getGoodPic())
                    .put(OrderKey.GOODSNAME, appraise.getGoodName())
                    .put(OrderKey.ORDER_WEIGHT, appraise.getGoodSpec())
                    .put(OrderKey.GOODS_NUM, appraise.getGoodBuynum())
                    .put(ItemField.NAME, appraise.getUserName())
                    .put(ItemField.TIME, appraise.getAppraisesTime())
                    .put(ItemField.TEXT, appraise.getAppraisesContent())
                    .build());
        }
        return ITEMS;
    }
}
