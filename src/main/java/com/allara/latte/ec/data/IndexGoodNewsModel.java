/*
 * Carries an allCount number and a list of goods entries on top of BaseModel. Each
 * GoodsChoiceListBean holds one entry's goodsId, goodsName, a double price, picUrl, address, a
 * new-record flag and a saleVolume count. Every method only reads or writes a field, so values
 * come back exactly as last set. Fields never set keep Java defaults: null references, 0, 0.0 and
 * false.
 */
package com.allara.latte.ec.data;

import java.util.List;

public class IndexGoodNewsModel extends BaseModel {

    /**
     * Stored separately from goodsChoiceList, and nothing ties it to that list's size, so the two
     * can disagree.
     */
    private int allCount;
    private List<GoodsChoiceListBean> goodsChoiceList;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    /**
     * Returns the stored list reference itself, so a change made through it is seen by every
     * holder of this model.
     */
    public List<GoodsChoiceListBean> getGoodsChoiceList() {
        return goodsChoiceList;
    }

    public void setGoodsChoiceList(List<GoodsChoiceListBean> goodsChoiceList) {
        this.goodsChoiceList = goodsChoiceList;
    }

    public static class GoodsChoiceListBean {

        private String goodsId;
        private String goodsName;
        private double price;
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

        public double getPrice() {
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

        public void setPrice(double price) {
            this.price = price;
        }

        public void setSaleVolume(int saleVolume) {
            this.saleVolume = saleVolume;
        }
    }
}
