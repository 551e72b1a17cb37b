/*
 * Turns goods, categories and areas into MultipleItem rows for the buy screen's recycler lists,
 * each row built from keyed fields in ItemField, IndexItemKey and BuyFilterKey. Goods rows from
 * getItems and convertGoods carry item type 60, which is the type BuyGoodsAdapter registers, and
 * the display keys that its convertMultiple reads back. convertClassesTwo yields type-20 rows
 * holding a CLASSES_TWO_NAME, while convertFilterTexts and convertAreas yield type-40 rows that
 * start unselected with span size 1. Every method returns a new list in input order, and an empty
 * input gives an empty list.
 */
package com.allara.latte.ec.main.buy;

import com.allara.latte.ec.data.BuyGoodModel;
import com.allara.latte.ec.data.SellClassify;
import com.allara.latte.ec.data.SellListItem;
import com.allara.latte.ec.main.index.IndexItemKey;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * getItems overrides ItemDataProvider and builds its rows from fixed values, while the convert
 * methods take BuyGoodModel lists passed in by the caller.
 */
public class BuyDataConverter extends ItemDataProvider {
    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> ITEMS = new ArrayList<>();
        final ArrayList<SellListItem> listItems = new ArrayList<>();
        final SellClassify sellClassify = new SellClassify();

        // This name is prefixed to every goods name in the loop below.
        sellClassify.mName = "测试";

        // Ten goods share the same name, origin, stock, sales, price and image, and only mGoodsId
        // differs, running from "0" to "9".
        for (int i = 0; i < 10; i++) {
            final SellListItem listItem = new SellListItem();
            listItem.mGoodsName = sellClassify.mName + "-新疆阿克苏大米劲道十足新疆阿克苏大米劲道十足";
            listItem.mGoodsId = String.valueOf(i);
            listItem.mGoodsOrigin = "新疆乌鲁木齐市";
            listItem.mGoodsRepertory = "5000";
            listItem.mGoodsSales = "3200";
            listItem.mGoodsPrice = "57";
            listItem.mGoodsImg = "http://news.89178.com/upload/article/20140625/68289973751403683925.jpg";

            listItems.add(listItem);
        }

        // A second pass copies each SellListItem into a row, so stock, sales and price are stored
        // as the strings set above.
        for (int i = 0; i < listItems.size(); i++) {
            final SellListItem listItem = listItems.get(i);
            final MultipleItem buyItem = MultipleItem.newBuilder()
                    .put2(ItemField.ITEM_TYPE, 60)
                    .put2(ItemField.ID, listItem.mGoodsId)
                    .put2(IndexItemKey.GOOD_NAME, listItem.mGoodsName)
                    .put2(ItemField.IMAGE_URL, listItem.mGoodsImg)
                    .put2(IndexItemKey.GOOD_ORIGIN, listItem.mGoodsOrigin)
                    .put2(BuyFilterKey.GOOD_DEAL_COUNT, listItem.mGoodsSales)
                    .put2(IndexItemKey.GOOD_PRICE, listItem.mGoodsPrice)
                    .put2(BuyFilterKey.GOOD_REPERTORY, listItem.mGoodsRepertory)
                    .build();

            ITEMS.add(buyItem);
        }
        return ITEMS;
    }

    /**
     * Maps each GoodsListBean to one row in order, and a null list fails at size().
     */
    public ArrayList<MultipleItem> convertGoods(List<BuyGoodModel.GoodsListBean> goodsList) {
        final ArrayList<MultipleItem> ITEMS = new ArrayList<>();

        for (int i = 0; i < goodsList.size(); i++) {
            final BuyGoodModel.GoodsListBean goodsListBean = goodsList.get(i);
            // String.valueOf stores the sales volume as text, because BuyGoodsAdapter casts
            // GOOD_DEAL_COUNT to CharSequence; the price is stored as getFinalThreePrice returns
            // it and is read there as a double.
            final MultipleItem buyItem = MultipleItem.newBuilder()
                    .put2(ItemField.ITEM_TYPE, 60)
                    .put2(ItemField.ID, goodsListBean.getId())
                    .put2(IndexItemKey.GOOD_NAME, goodsListBean.getGoodsName())
                    .put2(ItemField.IMAGE_URL, goodsListBean.getPicUrl())
                    .put2(IndexItemKey.GOOD_ORIGIN, goodsListBean.getAddress())
                    .put2(BuyFilterKey.GOOD_DEAL_COUNT, String.valueOf(goodsListBean.getSalesVolume()))
                    .put2(IndexItemKey.GOOD_PRICE, goodsListBean.getFinalThreePrice())
                    .put2(BuyFilterKey.GOOD_REPERTORY, goodsListBean.getRepertory())
                    .build();

            ITEMS.add(buyItem);
        }
        return ITEMS;
    }

    // 二级分类
    public ArrayList<MultipleItem> convertClassesTwo(List<BuyGoodModel.CategoryListBean> data) {
        // Each category becomes one row keyed by its id, with its name under CLASSES_TWO_NAME.
        final ArrayList<MultipleItem> ITEMS = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            final MultipleItem classesAndFilter = MultipleItem.newBuilder()
                    .put2(ItemField.ITEM_TYPE, 20)
                    .put2(ItemField.ID, data.get(i).getId())
                    .put2(BuyFilterKey.CLASSES_TWO_NAME, data.get(i).getName())
                    .build();

            ITEMS.add(classesAndFilter);
        }
        return ITEMS;
    }

    // 筛选选项
    public ArrayList<MultipleItem> convertFilterTexts(List<BuyGoodModel.CategoryListBean> data) {
        // Each category becomes a type-40 row: TEXT holds the name, SELECTED starts false and
        // SPAN_SIZE is 1.
        final ArrayList<MultipleItem> ITEMS = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            final MultipleItem buyItem = MultipleItem.newBuilder()
                    .put2(ItemField.ITEM_TYPE, 40)
                    .put2(ItemField.ID, data.get(i).getId())
                    .put2(ItemField.TEXT, data.get(i).getName())
                    .put2(BuyFilterKey.SELECTED, false)
                    .put2(ItemField.SPAN_SIZE, 1)
                    .build();

            ITEMS.add(buyItem);
        }
        return ITEMS;
    }

    // Area
    public ArrayList<MultipleItem> convertAreas(List<BuyGoodModel.AreaListBean> data) {
        // Areas use getValue as the ID and getLabel as the TEXT, giving the same row shape as
        // convertFilterTexts.
        final ArrayList<MultipleItem> ITEMS = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            final MultipleItem goodArea = MultipleItem.newBuilder()
                    .put2(ItemField.ITEM_TYPE, 40)
                    .put2(ItemField.ID, data.get(i).getValue())
                    .put2(ItemField.TEXT, data.get(i).getLabel())
                    .put2(BuyFilterKey.SELECTED, false)
                    .put2(ItemField.SPAN_SIZE, 1)
                    .build();

            ITEMS.add(goodArea);
        }
        return ITEMS;
    }
}
