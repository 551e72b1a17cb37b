/*
 * Maps review data into MultipleItem rows: type 60 items for single reviews and type 50 items for
 * filter tags, with an extra all-reviews tag in front. getItems supplies nothing, so callers pass
 * the server lists to convertAppraises and convertTags.
 */
package com.allara.latte.ec.detail.item;

import com.allara.latte.ec.data.GoodEvaluteModel;
import com.allara.latte.ec.detail.GoodDetailType;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;
import java.util.List;

public class EvaluateConverter extends ItemDataProvider {

    @Override
    public ArrayList<MultipleItem> getItems() {
        return null;
    }

    /**
     * The ID field holds the position in the list, not a server id. The score string goes through
     * Float.valueOf, so non-numeric text throws NumberFormatException. The specification text
     * joins name, weight and unit with no separator: name "Rice", weight "5" and unit "kg" give
     * "Rice5kg".
     */
    public ArrayList<MultipleItem> convertAppraises(List<GoodEvaluteModel.AppraisesListBean> appraisesBeans) {

        final ArrayList<MultipleItem> resultItem = new ArrayList<>();

        for (int i=0;i<appraisesBeans.size();i++){
            final MultipleItem multipleItem=
                    MultipleItem.newBuilder()
                            .setField(ItemField.ITEM_TYPE, 60)
                            .setField(ItemField.ID,i)
                            .setField(GoodDetailType.EVALUATE_NICKNAME,appraisesBeans.get(i).getUserName())
                            .setField(GoodDetailType.EVALUATE_CONTENT,appraisesBeans.get(i).getAppraContent())
                            .setField(GoodDetailType.EVALUATE_STAR_COUNT,Float.valueOf(appraisesBeans.get(i).getGoodScore()))
                            .setField(GoodDetailType.EVALUATE_CREATE_TIME,appraisesBeans.get(i).getCreateDate())
                            .setField(GoodDetailType.EVALUATE_DEAL_TIME,appraisesBeans.get(i).getPayDate())
                            .setField(GoodDetailType.GOOD_SPECIFICATION_DESCRIBTION,appraisesBeans.get(i).getGoodName()
                                    +appraisesBeans.get(i).getGoodWeight()+appraisesBeans.get(i).getGoodUnit())
                            .setField(ItemField.IMAGE_URL,appraisesBeans.get(i).getUserHead())
                            .build();

            resultItem.add(multipleItem);
        }
        return resultItem;
    }

    /**
     * Writes tagName plus count back into each bean as its tag description, so the caller's list
     * is modified. Counts are parsed with Integer.valueOf. The all tag goes to index 0 with an
     * empty id, so tags A(3) and B(2) with commentCount 5 yield 全部5, A3, B2.
     */
    public ArrayList<MultipleItem> convertTags(List<GoodEvaluteModel.SupGoodTagListBean> bean, int commentCount) {

        final ArrayList<MultipleItem> TAG_ITEMS=new ArrayList<>();

        for (int i=0;i<bean.size();i++){
            bean.get(i).setTagDesc(bean.get(i).getTagName()+bean.get(i).getGoodTagNum());
            final MultipleItem multipleItem=
                    MultipleItem.newBuilder()
                            .setField(ItemField.ITEM_TYPE, 50)
                            .setField(ItemField.ID, bean.get(i).getId())
                            .setField(ItemField.TEXT,bean.get(i).getTagDesc())
                            .setField(GoodDetailType.EVALUATE_COUNT,Integer.valueOf(bean.get(i).getGoodTagNum()))
                            .setField(GoodDetailType.EVALUATE_TYPE,bean.get(i).getTagName())
                            .setField(ItemField.SPAN_SIZE, 1 )
                            .build();

            TAG_ITEMS.add(multipleItem);
        }

        final MultipleItem multipleAllItem=
                MultipleItem.newBuilder()
                        .setField(ItemField.ITEM_TYPE, 50)
                        .setField(ItemField.ID,"")
                        .setField(ItemField.TEXT,"全部"+commentCount)
                        .setField(GoodDetailType.EVALUATE_COUNT,commentCount)
                        .setField(GoodDetailType.EVALUATE_TYPE,"全部")
                        .setField(ItemField.SPAN_SIZE, 1 )
                        .build();
        TAG_ITEMS.add(0,multipleAllItem);

        return TAG_ITEMS;
    }
}
