/*
 * Turns the JSON of a comment-details response into rows for a multi-type list. getItems reads the
 * text held by the ItemDataProvider base class through getData() and makes one type-30 review row
 * per appraisal, while convertTagItems takes its JSON as an argument and makes type-50 filter
 * tags. Both parse with a fresh Gson into MyGetCommentDetailsBean and return an empty list when
 * parsing yields null. The ItemField and GoodDetailType keys and the type numbers written here are
 * the ones the list adapter reads back, so a change to them must be matched on that side.
 */
package com.allara.latte.ec.main.personal.mysell;

import com.google.gson.Gson;
import com.allara.latte.ec.data.MyGetCommentDetailsBean;
import com.allara.latte.ec.detail.GoodDetailType;
import com.allara.latte.ec.util.DateUtils;
import com.allara.latte.ui.recycler.EntityBuilder;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;

public class MyEvaluateConverter extends ItemDataProvider {
    /**
     * Gson returns null for null or empty JSON text, which leaves data empty; row IDs are the
     * appraisal positions 0, 1, 2 and so on.
     */
    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> data = new ArrayList<>();
        final String jsonData = getData();
        final MyGetCommentDetailsBean bean = new Gson().fromJson(jsonData,MyGetCommentDetailsBean.class);

        if (bean != null) {
            final int size = bean.getAppraises().size();
            // An empty appraisal list returns the empty result at once, the same list the loop
            // would have produced.
            if (size == 0) {
                return data;
            }

            for (int i = 0; i < size; i++) {
                EntityBuilder entityBuilder = null;
                // A null reply name means the row has no merchant reply: such rows carry SHOW set
                // to true and no reply fields. Dates pass through DateUtils.formatDate, so the
                // rows hold display strings rather than raw values.
                if(bean.getAppraises().get(i).getReplayName() == null){
                    entityBuilder = MultipleItem.newBuilder()
                            .put(ItemField.ITEM_TYPE, 30)
                            .put(ItemField.ID, i)
                            .put(GoodDetailType.EVALUATE_NICKNAME, bean.getAppraises().get(i).getUserName())
                            .put(GoodDetailType.EVALUATE_CONTENT, bean.getAppraises().get(i).getAppraContent())
                            .put(GoodDetailType.EVALUATE_STAR_COUNT, bean.getAppraises().get(i).getGoodScore())
                            .put(GoodDetailType.EVALUATE_CREATE_TIME, DateUtils.formatDate(bean.getAppraises().get(i).getCreateDate()))
                            .put(GoodDetailType.EVALUATE_DEAL_TIME,DateUtils.formatDate(bean.getAppraises().get(i).getBuyDate()))
                            .put(GoodDetailType.GOOD_SPECIFICATION_DESCRIBTION, bean.getAppraises().get(i).getGoodName())
                            .put(GoodDetailType.EVALUATE_PARISE_COUNT, bean.getAppraises().get(i).getSupportNum())
                            .put(ItemField.IMAGE_URL, bean.getAppraises().get(i).getUserHead())
                            .put(GoodDetailType.SHOW, true);
                }else {
                    // With a reply, the row adds the merchant name, the reply time formatted with
                    // formatDateTime rather than formatDate, and the reply text, and leaves SHOW
                    // unset, so anything reading SHOW gets null for these rows.
                    entityBuilder = MultipleItem.newBuilder()
                            .put(ItemField.ITEM_TYPE, 30)
                            .put(ItemField.ID, i)
                            .put(GoodDetailType.EVALUATE_NICKNAME, bean.getAppraises().get(i).getUserName())
                            .put(GoodDetailType.EVALUATE_CONTENT, bean.getAppraises().get(i).getAppraContent())
                            .put(GoodDetailType.EVALUATE_STAR_COUNT, bean.getAppraises().get(i).getGoodScore())
                            .put(GoodDetailType.EVALUATE_CREATE_TIME, DateUtils.formatDate(bean.getAppraises().get(i).getCreateDate()))
                            .put(GoodDetailType.EVALUATE_DEAL_TIME,DateUtils.formatDate(bean.getAppraises().get(i).getBuyDate()))
                            .put(GoodDetailType.GOOD_SPECIFICATION_DESCRIBTION, bean.getAppraises().get(i).getGoodName())
                            .put(GoodDetailType.EVALUATE_PARISE_COUNT, bean.getAppraises().get(i).getSupportNum())
                            .put(ItemField.IMAGE_URL, bean.getAppraises().get(i).getUserHead())
                            .put(GoodDetailType.MERCHANT_NAME, bean.getAppraises().get(i).getReplayName())
                            .put(GoodDetailType.POST_TIME,DateUtils.formatDateTime(bean.getAppraises().get(i).getReplayTime()))
                            .put(GoodDetailType.BUSINESS_EVALUATION, bean.getAppraises().get(i).getReplayContent());
                }

                // Both branches assign entityBuilder, so build() is never reached with it still
                // null.
                data.add(entityBuilder.build());
            }
        }
        return data;
    }

    /**
     * Builds the filter tags shown with the reviews: one leading tag for all reviews, selected,
     * then one unselected tag per entry of supGoodTagList. Each TEXT is the tag name with its
     * count appended directly, while EVALUATE_TYPE holds the bare name as the filter value; every
     * tag takes a span of 1.
     */
    public ArrayList<MultipleItem> convertTagItems(String jsonData) {
        final ArrayList<MultipleItem> tagDataList = new ArrayList<>();
        MyGetCommentDetailsBean bean = new Gson().fromJson(jsonData,MyGetCommentDetailsBean.class);

        if (bean  != null) {
            // size counts the leading tag plus the listed ones; with two listed tags it is 3, and
            // the result holds three items with IDs 100, 0 and 1.
            final int size = bean.getSupGoodTagList().size() + 1;

            // The leading tag joins a fixed label with commentCount, read straight from the
            // supGood_res field, for its TEXT, and uses the fixed ID 100 to tell it apart from the
            // positional IDs of the other tags.
            tagDataList.add(MultipleItem.newBuilder()
                    .put(ItemField.ITEM_TYPE, 50)
                    .put(ItemField.ID, 100)
                    .put(ItemField.TEXT,"全部评价"+bean.supGood_res.commentCount)
                    .put(GoodDetailType.EVALUATE_TYPE,"全部评价")
                    .put(ItemField.SELECTED, true)
                    .put(ItemField.SPAN_SIZE,1)
                    .build());
            // With no listed tags only the leading tag is returned.
            if(size == 1){
                return tagDataList;
            }

            // The loop runs size - 1 times, once per listed tag, with i serving as both list index
            // and ID.
            for (int i = 0; i < size-1; i++) {
                final MultipleItem item = MultipleItem.newBuilder()
                        .put(ItemField.ITEM_TYPE, 50)
                        .put(ItemField.ID, i)
                        .put(ItemField.TEXT,bean.getSupGoodTagList().get(i).getTagName()+bean.getSupGoodTagList().get(i).getGoodTagNum())
                        .put(GoodDetailType.EVALUATE_TYPE,bean.getSupGoodTagList().get(i).getTagName())
                        .put(ItemField.SELECTED, false)
                        .put(ItemField.SPAN_SIZE,1)
                        .build();
                tagDataList.add(item);
            }
        }
        return tagDataList;
    }
}
