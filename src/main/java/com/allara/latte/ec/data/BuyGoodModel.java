/*
 * Holds one page of goods together with the filter choices that arrive with it. Success is judged
 * by the ret and retCode checks inherited from BaseModel. Goods rows, categories and origins are
 * separate nested types. Brands reuse the category type, so a tab can mark either kind as chosen
 * through the same flag.
 */
package com.allara.latte.ec.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods list reply of the buy tab and the category page: one page of goods, the total count, and
 * the categories, brands and origins to filter by.
 */
public class BuyGoodModel extends BaseModel {

    /**
     * Total number of matching goods, which can be larger than the size of this page's goodsList.
     */
    private int allCount;

    private ArrayList<GoodsListBean> goodsList;

    private List<CategoryListBean> categoryList;

    /**
     * Brands come in the same id and name shape as categories, so they share CategoryListBean.
     */
    private List<CategoryListBean> trademarkList;

    private List<AreaListBean> areaList;

    public int getAllCount() {
        return allCount;
    }

    public ArrayList<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public List<CategoryListBean> getTrademarkList() {
        return trademarkList;
    }

    public List<AreaListBean> getAreaList() {
        return areaList;
    }

    public static class GoodsListBean {

        private String id;

        private String goodsName;

        private String picUrl;

        private String address;

        private int salesVolume;

        /**
         * Held as a double, whereas CartItem keeps its prices as text.
         */
        private double finalThreePrice;

        /**
         * Stock is kept as text, while salesVolume is an int.
         */
        private String repertory;

        public String getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getAddress() {
            return address;
        }

        public int getSalesVolume() {
            return salesVolume;
        }

        public double getFinalThreePrice() {
            return finalThreePrice;
        }

        public String getRepertory() {
            return repertory;
        }
    }

    /**
     * A category or a brand. isSelected is the tab's choice, not part of the reply.
     */
    public static class CategoryListBean {

        private String id;

        private String name;

        private boolean isSelected;

        /**
         * Lets a screen build an entry itself. isSelected starts false until setIsSelected is
         * called.
         */
        public CategoryListBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    public static class AreaListBean {

        /**
         * An origin entry is a pair of texts, a label and a value, rather than an id and name like
         * the other filters.
         */
        private String label;

        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
