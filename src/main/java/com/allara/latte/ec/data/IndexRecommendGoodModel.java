/*
 * Holds two lists on top of BaseModel: categories and recommended goods. Each CategoryListBean
 * maps its name to a numeric type through keyword checks in getType. Each RecomendGoodsBean is a
 * plain record whose price is a String rather than the double used by the goods bean in
 * IndexGoodNewsModel. Every other method only reads or writes a field.
 */
package com.allara.latte.ec.data;

import java.util.List;

public class IndexRecommendGoodModel extends BaseModel {


    private List<CategoryListBean> categoryList;
    private List<RecomendGoodsBean> recomendGoods;

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public List<RecomendGoodsBean> getRecomendGoods() {
        return recomendGoods;
    }

    public void setCategoryList(List<CategoryListBean> categoryList) {
        this.categoryList = categoryList;
    }

    public void setRecomendGoods(List<RecomendGoodsBean> recomendGoods) {
        this.recomendGoods = recomendGoods;
    }

    public static class CategoryListBean {

        private String id;
        private String name;
        /**
         * Starts at -1, which getType returns when setType was never called and no keyword is
         * found in the name.
         */
        private int type = -1;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        // Derives the category type from keywords in the name; keeps the stored value when none match
        public int getType() {
            // Keywords are tried in a fixed order and the first hit wins, so a name holding both 米
            // and 粮油 yields 0, not 1. For example, 生鲜水果 matches only the last test and gives 4. A
            // null name makes this call throw NullPointerException.
            if(getName().contains("米")){
                // Each match also overwrites the field, so a value passed to setType is replaced
                // on the next getType call whenever a keyword is present.
                type = 0;
            }else if(getName().contains("特产")){
                type = 3;
            }else if(getName().contains("调味")){
                type = 2;
            }else if(getName().contains("粮油")){
                type = 1;
            }else if(getName().contains("生鲜")){
                type = 4;
            }
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class RecomendGoodsBean {

        private String goodsId;
        private String goodsName;
        private String price;
        private String picUrl;
        private String address;
        private boolean isNewRecord;
        private int saleVolume;

        public String getAddress() {
            return address;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPrice() {
            return price;
        }

        public int getSaleVolume() {
            return saleVolume;
        }

        public boolean isIsNewRecord() {
            return isNewRecord;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setIsNewRecord(boolean isNewRecord) {
            this.isNewRecord = isNewRecord;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSaleVolume(int saleVolume) {
            this.saleVolume = saleVolume;
        }
    }
}
