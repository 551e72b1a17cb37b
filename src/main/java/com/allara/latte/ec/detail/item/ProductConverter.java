/*
 * Builds MultipleItem rows for the product tab: one review preview (type 40), price tiers (type
 * 10) and activities (type 70). getItems returns ten sample listing items of type 60 that share
 * one name, origin, stock, sales, price and image. Each converter keeps input order with one item
 * per entry, except that convertActivities gives a single placeholder row for an empty list.
 */
package com.allara.latte.ec.detail.item;

import com.allara.latte.ec.data.GoodInfoModel;
import com.allara.latte.ec.data.SellClassify;
import com.allara.latte.ec.data.SellListItem;
import com.allara.latte.ec.detail.GoodDetailType;
import com.allara.latte.ec.main.buy.BuyFilterKey;
import com.allara.latte.ec.main.index.IndexItemKey;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;
import java.util.List;

public class ProductConverter extends ItemDataProvider {

    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> ITEMS = new ArrayList<>();
        //假数据
        final ArrayList<SellListItem> FAKE_ITEMS = new ArrayList<>();

        final SellClassify classify = new SellClassify();
        classify.mName="测试";

        final String url="http://news.89178.com/upload/article/20140625/68289973751403683925.jpg";
        for (int i=0;i<10;i++){
            final SellListItem sellListItem=new SellListItem();
            sellListItem.mGoodsName=classify.mName+"-新疆阿克苏大米劲道十足新疆阿克苏大米劲道十足";
            // Only the id differs between sample items; it comes from the loop index, "0" to "9".
            sellListItem.mGoodsId=String.valueOf(i);
            sellListItem.mGoodsOrigin="新疆乌鲁木齐市";
            sellListItem.mGoodsRepertory="5000";
            sellListItem.mGoodsSales="3200";
            sellListItem.mGoodsPrice="57.00";
            sellListItem.mGoodsImg=url;
            FAKE_ITEMS.add(sellListItem);
        }
        for (int i=0;i<FAKE_ITEMS.size();i++){
            final SellListItem listItem=FAKE_ITEMS.get(i);
            final MultipleItem multipleItem=
                    MultipleItem.newBuilder()
                            .setField(ItemField.ITEM_TYPE, 60)
                            .setField(ItemField.ID, listItem.mGoodsId)
                            .setField(IndexItemKey.GOOD_NAME, listItem.mGoodsName)
                            .setField(ItemField.IMAGE_URL, listItem.mGoodsImg)
                            .setField(IndexItemKey.GOOD_ORIGIN, listItem.mGoodsOrigin)
                            .setField(BuyFilterKey.GOOD_DEAL_COUNT, listItem.mGoodsSales)
                            .setField(IndexItemKey.GOOD_PRICE, listItem.mGoodsPrice)
                            .setField(BuyFilterKey.GOOD_REPERTORY, listItem.mGoodsRepertory)
                            .build();
            ITEMS.add(multipleItem);
        }
        return ITEMS;
    }

    /**
     * Wraps one review in a single-item list. The score string is parsed with Float.valueOf and
     * throws on non-numeric text.
     */
    public ArrayList<MultipleItem> convertAppraise( GoodInfoModel.AppraisesBean appraises) {

        final ArrayList<MultipleItem> resultItem = new ArrayList<>();

        final MultipleItem multipleItem=
                MultipleItem.newBuilder()
                        .setField(ItemField.ITEM_TYPE, 40)
                        .setField(GoodDetailType.EVALUATE_NICKNAME,appraises.getUserName())
                        .setField(GoodDetailType.EVALUATE_CONTENT,appraises.getAppraContent())
                        .setField(GoodDetailType.EVALUATE_STAR_COUNT,Float.valueOf(appraises.getGoodsScore()))
                        .setField(GoodDetailType.EVALUATE_CREATE_TIME,appraises.getAppraisesDate())
                        .setField(ItemField.IMAGE_URL,appraises.getUserPhoto())
                        .build();
        resultItem.add(multipleItem);
        return resultItem;
    }

    /**
     * Appends the unit to each interval and prefixes the price with ¥. For example, interval 1-10,
     * unit kg and price 57.00 give "1-10kg" and "¥57.00". Each tier is given span size 1.
     */
    public ArrayList<MultipleItem> convertIntervalPrices( ArrayList<GoodInfoModel.IntervalPriceListBean> bean,String numUnit) {

        final ArrayList<MultipleItem> PROMOTIION_ITEMS=new ArrayList<>();

        for (int i=0;i<bean.size();i++){
            final MultipleItem multipleItem=
                    MultipleItem.newBuilder()
                            .setField(ItemField.ITEM_TYPE, 10)
                            .setField(GoodDetailType.PROMOTION_SPECIFICATION,bean.get(i).getInterval()+numUnit)
                            .setField(GoodDetailType.PROMOTION_PRICE,"¥"+bean.get(i).getPrice())
                            .setField(ItemField.SPAN_SIZE, 1 )
                            .build();
            PROMOTIION_ITEMS.add(multipleItem);
        }
        return PROMOTIION_ITEMS;
    }

    public List<MultipleItem> convertActivities( List<GoodInfoModel.ActiveListBean> activeListBeans) {
        final ArrayList<MultipleItem> activityItems=new ArrayList<>();


        // The list must not be null. An empty list yields one type 70 row with an empty title and
        // a no-activities text, so the section is never blank.
        if (activeListBeans.size() == 0){
            activityItems.add(MultipleItem.newBuilder()
                    .setField(ItemField.ITEM_TYPE,70)
                    .setField(GoodDetailType.ACTIVITY_TITLE,"")
                    .setField(GoodDetailType.ACTIVITY_CONTENT,"暂无活动")
                    .build());

            return activityItems;
        }

        // Otherwise each activity becomes a row with its index as ID, carrying its title, content
        // and type.
        for (int i=0;i<activeListBeans.size();i++){
            final MultipleItem multipleItem=
                    MultipleItem.newBuilder()
                            .setField(ItemField.ITEM_TYPE, 70)
                            .setField(ItemField.ID,i)
                            .setField(GoodDetailType.ACTIVITY_TITLE,activeListBeans.get(i).getTitle())
                            .setField(GoodDetailType.ACTIVITY_CONTENT,activeListBeans.get(i).getContent())
                            .setField(GoodDetailType.ACTIVITY_TYPE,activeListBeans.get(i).getType())
                            .build();
            activityItems.add(multipleItem);
        }
        return activityItems;
    }
}
