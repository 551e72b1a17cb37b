/*
 * Holds one page of product reviews: summary counters (comment count, score, page count), a list
 * of review entries and a list of tag entries for the good. The outer class only stores and
 * returns these values, and the two nested bean types carry the per-review and per-tag data. Three
 * review getters do more than return a field: the creation date comes back as yyyy-MM-dd text, the
 * score text comes back as a float, and the pay date text is either formatted or replaced by a
 * placeholder. Both lists stay null until they are assigned.
 */
package com.allara.latte.ec.data;

import com.blankj.utilcode.util.TimeUtils;
import com.allara.latte.ec.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class GoodEvaluteModel extends BaseModel{

    private int commentCount;

    private int countScore;

    /**
     * Review entries for this page. The getter returns this same list reference, so changes a
     * caller makes to it show up here.
     */
    private List<AppraisesListBean> appraisesList;

    private int pageCount;

    private List<SupGoodTagListBean> supGoodTagList;

    public List<AppraisesListBean> getAppraisesList() {
        return appraisesList;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCountScore() {
        return countScore;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<SupGoodTagListBean> getSupGoodTagList() {
        return supGoodTagList;
    }

    public void setAppraisesList(List<AppraisesListBean> appraisesListBean) {
        this.appraisesList = appraisesListBean;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCountScore(int countScore) {
        this.countScore = countScore;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setSupGoodTagList(List<SupGoodTagListBean> supGoodTagListBean) {
        this.supGoodTagList = supGoodTagListBean;
    }

    /**
     * One review entry. Most fields are strings even where they hold numbers, such as purchase
     * count, score and weight. Only createDate and goodsMoney are numeric, and goodScore is parsed
     * only when it is read.
     */
    public static class AppraisesListBean {

        private String appraContent;
        private String appraisesImgs;
        /**
         * Epoch milliseconds, as passed to TimeUtils.millis2String. setCreateDate takes this raw
         * long, but getCreateDate returns formatted text, so the getter and setter types differ.
         */
        private long createDate;
        private String goodBuynum;
        private String goodName;
        private String goodPic;
        private String goodScore;
        private String goodSpec;
        private String goodUnit;
        private String goodWeight;
        private String goodsId;
        private float goodsMoney;
        private String isReplay;
        private String isShow;
        private String payDate;
        private String userHead;
        private String userName;

        public String getAppraContent() {
            return appraContent;
        }

        public String getAppraisesImgs() {
            return appraisesImgs;
        }

        /**
         * Builds a new yyyy-MM-dd formatter on every call, so no formatter instance is shared
         * between callers. It formats the stored millis in the default time zone; for example, 0
         * gives 1970-01-01 when that zone is UTC.
         */
        public String getCreateDate() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return TimeUtils.millis2String(createDate,format);
        }

        public String getGoodBuynum() {
            return goodBuynum;
        }

        public String getGoodName() {
            return goodName;
        }

        public String getGoodPic() {
            return goodPic;
        }

        /**
         * Turns the stored score text into a float. The empty string maps to 0, and anything else
         * goes through Float.parseFloat, so "4.5" yields 4.5f and text that is not a number throws
         * NumberFormatException.
         */
        public float getGoodScore() {
            return (goodScore.equals("")) ? 0 : Float.parseFloat(goodScore);
        }

        public String getGoodSpec() {
            return goodSpec;
        }

        public String getGoodUnit() {
            return goodUnit;
        }

        public String getGoodWeight() {
            return goodWeight;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public float getGoodsMoney() {
            return goodsMoney;
        }

        public String getIsReplay() {
            return isReplay;
        }

        public String getIsShow() {
            return isShow;
        }

        /**
         * When the stored text is empty, returns a fixed placeholder saying no purchase date is
         * available. Otherwise it passes the text to DateUtils.formatDate and returns that result.
         */
        public String getPayDate() {
            return (payDate.equals("")) ? "暂无购买日期":DateUtils.formatDate(payDate);
        }

        public String getUserHead() {
            return userHead;
        }

        public String getUserName() {
            return userName;
        }

        public void setAppraContent(String appraContent) {
            this.appraContent = appraContent;
        }

        public void setAppraisesImgs(String appraisesImgs) {
            this.appraisesImgs = appraisesImgs;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setGoodBuynum(String goodBuynum) {
            this.goodBuynum = goodBuynum;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public void setGoodPic(String goodPic) {
            this.goodPic = goodPic;
        }

        public void setGoodScore(String goodScore) {
            this.goodScore = goodScore;
        }

        public void setGoodSpec(String goodSpec) {
            this.goodSpec = goodSpec;
        }

        public void setGoodUnit(String goodUnit) {
            this.goodUnit = goodUnit;
        }

        public void setGoodWeight(String goodWeight) {
            this.goodWeight = goodWeight;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsMoney(float goodsMoney) {
            this.goodsMoney = goodsMoney;
        }

        public void setIsReplay(String isReplay) {
            this.isReplay = isReplay;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * One tag attached to the good. It holds its own id, the tag's id and name, a description, a
     * creation date kept as text, and two separate int counters, goodTagNum and tagNum.
     */
    public static class SupGoodTagListBean {

        private String createDate;
        private String goodId;
        private int goodTagNum;
        private String id;
        /**
         * Read through isIsNewRecord, whose doubled prefix comes from the field name already
         * starting with is.
         */
        private boolean isNewRecord;
        private String tagDesc;
        private String tagId;
        private String tagName;
        private int tagNum;

        public String getCreateDate() {
            return createDate;
        }

        public String getGoodId() {
            return goodId;
        }

        public int getGoodTagNum() {
            return goodTagNum;
        }

        public String getId() {
            return id;
        }

        public String getTagDesc() {
            return tagDesc;
        }

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public int getTagNum() {
            return tagNum;
        }

        public boolean isIsNewRecord() {
            return isNewRecord;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public void setGoodTagNum(int goodTagNum) {
            this.goodTagNum = goodTagNum;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsNewRecord(boolean isNewRecord) {
            this.isNewRecord = isNewRecord;
        }

        public void setTagDesc(String tagDesc) {
            this.tagDesc = tagDesc;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setTagNum(int tagNum) {
            this.tagNum = tagNum;
        }
    }
}
