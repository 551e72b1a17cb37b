/*
 * Holds the detail response for one good: its core goods data with an image gallery, a list of
 * promotions, one featured review with summary figures, and a list of quantity-interval prices.
 * The outer class stores and returns these parts, and the nested beans carry each part's fields.
 * The review date getter turns stored epoch millis into yyyy-MM-dd text; every other getter
 * returns its field as stored. Lists and nested beans stay null until assigned.
 */
package com.allara.latte.ec.data;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodInfoModel extends BaseModel {

    private List<ActiveListBean> activeList;
    /**
     * Read and written through get_rc and set_rc, whose names keep the leading underscore of the
     * field.
     */
    private String _rc;
    private AppraisesBean appraises;
    private GoodsBean goods;
    /**
     * Declared as ArrayList rather than List, so both the getter and the setter deal only in
     * ArrayList instances.
     */
    private ArrayList<IntervalPriceListBean> intervalPriceList;

    public List<ActiveListBean> getActiveList() {
        return activeList;
    }

    public AppraisesBean getAppraises() {
        return appraises;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public ArrayList<IntervalPriceListBean> getIntervalPriceList() {
        return intervalPriceList;
    }

    public String get_rc() {
        return _rc;
    }

    public void setActiveList(List<ActiveListBean> activeList) {
        this.activeList = activeList;
    }

    public void setAppraises(AppraisesBean appraises) {
        this.appraises = appraises;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public void setIntervalPriceList(ArrayList<IntervalPriceListBean> intervalPriceList) {
        this.intervalPriceList = intervalPriceList;
    }

    public void set_rc(String _rc) {
        this._rc = _rc;
    }

    /**
     * Pairs a quantity range, kept as unparsed text, with a float price. The range text is never
     * split here, so any reader that needs the bounds must parse it.
     */
    public static  class IntervalPriceListBean {
        /**
         * interval : 1-9
         * price : 84
         */

        private String interval;
        private float price;

        public String getInterval() {
            return interval;
        }

        public float getPrice() {
            return price;
        }

        public void setInterval(String interval) {
            this.interval = interval;
        }

        /**
         * Takes an int and widens it into the float field, so only whole-number prices can be set
         * through this method; for example, 84 is stored as 84.0f.
         */
        public void setPrice(int price) {
            this.price = price;
        }
    }

    /**
     * One promotion entry. Type, title and content are all strings, and type is not checked
     * against any fixed set here.
     */
    public static class ActiveListBean {
        /**
         * type : 0
         * title: 满减
         */

        private String type;
        private String title;
        private String content;


        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Summary figures for the good's reviews, plus one review's text, author name, photo and
     * images. appraisesCount is text while goodsCommentCount and goodsScore are floats, so the
     * numeric-looking fields differ in type.
     */
    public static  class AppraisesBean {
        /**
         * appraContent : 测试数据测试数据测试数据测试数据测试数据测试数据测试数据测试数据测试数据测试数据测试数据
         * appraisesCount : 436
         * appraisesDate : 1519711381000
         * goodsCommentCount : 4.47922035889070146
         * goodsScore : 3.55
         */

        private String appraContent;
        private String appraisesCount;
        /**
         * Epoch milliseconds. getAppraisesDate returns this value formatted, so the raw long is
         * only ever set, never read back through an accessor.
         */
        private long appraisesDate;
        private float goodsCommentCount;
        private float goodsScore;
        private String userName;
        private String userPhoto;
        /**
         * Package-private, unlike the other fields, so code in this package can read or replace
         * the array directly without the accessors.
         */
        String[] appraisesImgsArr;

        public String getAppraContent() {
            return appraContent;
        }

        public String getAppraisesCount() {
            return appraisesCount;
        }

        /**
         * Creates a yyyy-MM-dd formatter on each call and formats the stored millis in the default
         * time zone; for example, 86400000 gives 1970-01-02 when that zone is UTC.
         */
        public String getAppraisesDate() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return TimeUtils.millis2String(appraisesDate,format);
        }

        /**
         * Returns the array itself, so writes to its elements change this bean.
         */
        public String[] getAppraisesImgsArr() {
            return appraisesImgsArr;
        }

        public float getGoodsCommentCount() {
            return goodsCommentCount;
        }

        public float getGoodsScore() {
            return goodsScore;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setAppraContent(String appraContent) {
            this.appraContent = appraContent;
        }

        public void setAppraisesCount(String appraisesCount) {
            this.appraisesCount = appraisesCount;
        }

        public void setAppraisesDate(long appraisesDate) {
            this.appraisesDate = appraisesDate;
        }

        public void setAppraisesImgsArr(String[] appraisesImgsArr) {
            this.appraisesImgsArr = appraisesImgsArr;
        }

        public void setGoodsCommentCount(float goodsCommentCount) {
            this.goodsCommentCount = goodsCommentCount;
        }

        public void setGoodsScore(float goodsScore) {
            this.goodsScore = goodsScore;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }


    }

    /**
     * Core data of the good. Price is a double and salesVolume is an int, but stock (repertory),
     * minimum sale, goods number and weight are strings, so any arithmetic on them needs parsing
     * first.
     */
    public static class GoodsBean {
        /**
         * address : 山东 威海
         * collectionStatus : 0
         * goodsNum : 22
         * minSell : 1
         * price : 84
         * repertory : 24
         * salesVolume : 1
         * specification : 组合包
         * title : 韩式美甲耐久亮片胶美甲胶新款爆款
         * unit : 个
         * weight : 55
         */

        private String address;
        private String collectionStatus;
        private String goodsName;
        private String goodsNum;
        private String minSell;
        private String picUrl;
        private double price;
        private String repertory;
        private int salesVolume;
        private String specification;
        private String title;
        private String unit;
        private String weight;
        /**
         * Gallery images, each a nested AppImgListBean holding a picture URL and a flag.
         */
        private List<AppImgListBean> appImgList;

        public String getAddress() {
            return address;
        }

        public List<AppImgListBean> getAppImgList() {
            return appImgList;
        }

        public String getCollectionStatus() {
            return collectionStatus;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getMinSell() {
            return minSell;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public double getPrice() {
            return price;
        }

        public String getRepertory() {
            return repertory;
        }

        public int getSalesVolume() {
            return salesVolume;
        }

        public String getSpecification() {
            return specification;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        public String getWeight() {
            return weight;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAppImgList(List<AppImgListBean> appImgList) {
            this.appImgList = appImgList;
        }

        public void setCollectionStatus(String collectionStatus) {
            this.collectionStatus = collectionStatus;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setMinSell(String minSell) {
            this.minSell = minSell;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setRepertory(String repertory) {
            this.repertory = repertory;
        }

        public void setSalesVolume(int salesVolume) {
            this.salesVolume = salesVolume;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * A separate type from GoodParaModel's nested AppImgListBean despite the same name and
         * fields, so a list of one cannot be assigned where the other is expected.
         */
        public static class AppImgListBean {
            /**
             * isNewRecord : false
             */

            private boolean isNewRecord;
            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }

            public boolean isIsNewRecord() {
                return isNewRecord;
            }

            public void setIsNewRecord(boolean isNewRecord) {
                this.isNewRecord = isNewRecord;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}
