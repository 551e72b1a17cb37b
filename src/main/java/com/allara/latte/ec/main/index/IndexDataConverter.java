/*
 * Turns home page data into MultipleItem rows for the home adapters. getItems reads the
 * good-choice JSON stored by parseGoodChoice, so parseGoodChoice must run first. The two convert
 * methods take lists that are already parsed. Every row gets span size 1 and the type number its
 * adapter registers: 10 categories, 20 recommended, 30 good-choice.
 */
package com.allara.latte.ec.main.index;

import com.google.gson.Gson;
import com.allara.latte.ec.data.IndexGoodNewsModel;
import com.allara.latte.ec.data.IndexRecommendGoodModel;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the home page rows: the category grid (type 10), the recommended goods (type 20) and,
 * from the good-choice reply set with parseGoodChoice, the good-choice list (type 30). Goods rows
 * keep the goods id under ItemField.ID for ItemTouchListener.
 */
public class IndexDataConverter extends ItemDataProvider {

    @Override
    public ArrayList<MultipleItem> getItems() {
        // When the goods list is null, this empty list is returned instead of null, so callers can
        // hand it straight to an adapter.
        final ArrayList<MultipleItem> ITEMS = new ArrayList<>();
        // Parses the stored JSON again on every call, so calling getItems twice parses twice.
        final IndexGoodNewsModel model = new Gson().fromJson(getData(), IndexGoodNewsModel.class);
        final List<IndexGoodNewsModel.GoodsChoiceListBean> goodsList = model.getGoodsChoiceList();
        if (goodsList == null) {
            return ITEMS;
        }
        for (int i = 0; i < goodsList.size(); i++) {
            final IndexGoodNewsModel.GoodsChoiceListBean bean = goodsList.get(i);
            // Type 30 matches GoodChoiceAdapter. The price goes through CommonUtils.formatPrice
            // here, unlike on the recommended rows, and the adapter then puts its currency sign in
            // front.
            ITEMS.add(MultipleItem.newBuilder()
                    .setItemType(30)
                    .put(ItemField.SPAN_SIZE, 1)
                    .put(ItemField.ID, bean.getGoodsId())
                    .put(IndexItemKey.GOOD_NAME, bean.getGoodsName())
                    .put(ItemField.IMAGE_URL, bean.getPicUrl())
                    .put(IndexItemKey.GOOD_ORIGIN, bean.getAddress())
                    .put(IndexItemKey.GOOD_PRICE, CommonUtils.formatPrice(bean.getPrice()))
                    .build());
        }
        return ITEMS;
    }

    /**
     * Stores the JSON and returns this converter so that calls can chain, as in
     * converter.parseGoodChoice(json).getItems().
     */
    public IndexDataConverter parseGoodChoice(String json) {
        setData(json);
        return this;
    }

    public ArrayList<MultipleItem> convertRecommendGoods(List<IndexRecommendGoodModel.RecomendGoodsBean> goodsList) {
        final ArrayList<MultipleItem> ITEMS = new ArrayList<>();
        if (goodsList == null) {
            return ITEMS;
        }
        for (int i = 0; i < goodsList.size(); i++) {
            final IndexRecommendGoodModel.RecomendGoodsBean bean = goodsList.get(i);
            // Type 20 matches RecommendGoodsAdapter. The price is stored exactly as the bean
            // returns it, without formatPrice.
            ITEMS.add(MultipleItem.newBuilder()
                    .setItemType(20)
                    .put(ItemField.SPAN_SIZE, 1)
                    .put(ItemField.ID, bean.getGoodsId())
                    .put(IndexItemKey.GOOD_NAME, bean.getGoodsName())
                    .put(ItemField.IMAGE_URL, bean.getPicUrl())
                    .put(IndexItemKey.GOOD_ORIGIN, bean.getAddress())
                    .put(IndexItemKey.GOOD_PRICE, bean.getPrice())
                    .build());
        }
        return ITEMS;
    }

    public ArrayList<MultipleItem> convertCategories(List<IndexRecommendGoodModel.CategoryListBean> categoryList) {
        final ArrayList<MultipleItem> ITEMS = new ArrayList<>();
        if (categoryList == null) {
            return ITEMS;
        }
        for (int i = 0; i < categoryList.size(); i++) {
            final IndexRecommendGoodModel.CategoryListBean bean = categoryList.get(i);
            // Type 10 matches CategoryAdapter, which uses ItemField.TYPE to pick the icon.
            // Category rows carry no image URL and no price.
            ITEMS.add(MultipleItem.newBuilder()
                    .setItemType(10)
                    .put(ItemField.SPAN_SIZE, 1)
                    .put(ItemField.ID, bean.getId())
                    .put(ItemField.NAME, bean.getName())
                    .put(ItemField.TYPE, bean.getType())
                    .build());
        }
        return ITEMS;
    }
}
