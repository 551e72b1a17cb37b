/*
 * Mirrors one evaluation response as a plain mutable bean. The top level holds status strings, an
 * order count, an overall score, one detail record and a list of replies. Every field is reached
 * only through a getter and setter pair that stores or returns the value as is, with no checks or
 * copies made here. Nested static classes model the detail record and each reply, so they can be
 * built without an outer instance.
 */
package com.allara.latte.ec.data.eventbus;

import java.util.List;

/**
 * @Description: 我的评价
 */

public class MyEvaluationBean {

    /**
     * Stays null until setDetailAppraises is called, since nothing here creates it.
     */
    private DetailAppraisesBean detailAppraises;
    /**
     * Primitive, so an absent value reads as 0 rather than null.
     */
    private int orderNum;
    private String rc;
    private String ret;
    private String msg;
    /**
     * Separate from DetailAppraisesBean.countScore; the two are set independently and nothing here
     * keeps them in step.
     */
    private int countScore;
    /**
     * The getter hands back this same list reference, so changes made through it show up in the
     * bean; it stays null until set.
     */
    private List<SupGoodAppraisesReplayBean> supGoodAppraisesReplay;

    public DetailAppraisesBean getDetailAppraises() {
        return detailAppraises;
    }

    public void setDetailAppraises(DetailAppraisesBean detailAppraises) {
        this.detailAppraises = detailAppraises;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getRc() {
        return rc;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCountScore() {
        return countScore;
    }

    public void setCountScore(int countScore) {
        this.countScore = countScore;
    }

    public List<SupGoodAppraisesReplayBean> getSupGoodAppraisesReplay() {
        return supGoodAppraisesReplay;
    }

    public void setSupGoodAppraisesReplay(List<SupGoodAppraisesReplayBean> supGoodAppraisesReplay) {
        this.supGoodAppraisesReplay = supGoodAppraisesReplay;
    }

    /**
     * Static nested type, so it can be created without a MyEvaluationBean; holds the evaluated
     * item, the buyer and the scores.
     */
    public static class DetailAppraisesBean {

        private String appraContent;
        /**
         * Kept as a single string; any splitting into several images is up to the caller.
         */
        private String appraisesImgs;
        /**
         * Dates are held as long numbers; their unit is not fixed by this class.
         */
        private long buyDate;
        private int countScore;
        private long createDate;
        /**
         * Quantity, price and weight arrive as strings, so callers must parse them before any
         * arithmetic, and a malformed value fails there, not here.
         */
        private String goodBuynum;
        private String goodName;
        private String goodPic;
        private String goodSpec;
        private String goodUnit;
        private String goodWeight;
        private String goodsId;
        private String goodsMoney;
        /**
         * The goods and logistics scores are plain ints defaulting to 0, distinct from the
         * combined countScore above.
         */
        private int goodsScore;
        private String ipAddress;
        /**
         * A string rather than a boolean, so callers must compare its text rather than test it as
         * a flag.
         */
        private String isReplay;
        private int logisticsScore;
        private String orderId;
        private String orderItemId;
        private String userHead;
        private String userName;

        public String getAppraContent() {
            return appraContent;
        }

        public void setAppraContent(String appraContent) {
            this.appraContent = appraContent;
        }

        public String getAppraisesImgs() {
            return appraisesImgs;
        }

        public void setAppraisesImgs(String appraisesImgs) {
            this.appraisesImgs = appraisesImgs;
        }

        public long getBuyDate() {
            return buyDate;
        }

        public void setBuyDate(long buyDate) {
            this.buyDate = buyDate;
        }

        public int getCountScore() {
            return countScore;
        }

        public void setCountScore(int countScore) {
            this.countScore = countScore;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getGoodBuynum() {
            return goodBuynum;
        }

        public void setGoodBuynum(String goodBuynum) {
            this.goodBuynum = goodBuynum;
        }

        public String getGoodName() {
            return goodName;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public String getGoodPic() {
            return goodPic;
        }

        public void setGoodPic(String goodPic) {
            this.goodPic = goodPic;
        }

        public String getGoodSpec() {
            return goodSpec;
        }

        public void setGoodSpec(String goodSpec) {
            this.goodSpec = goodSpec;
        }

        public String getGoodUnit() {
            return goodUnit;
        }

        public void setGoodUnit(String goodUnit) {
            this.goodUnit = goodUnit;
        }

        public String getGoodWeight() {
            return goodWeight;
        }

        public void setGoodWeight(String goodWeight) {
            this.goodWeight = goodWeight;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsMoney() {
            return goodsMoney;
        }

        public void setGoodsMoney(String goodsMoney) {
            this.goodsMoney = goodsMoney;
        }

        public int getGoodsScore() {
            return goodsScore;
        }

        public void setGoodsScore(int goodsScore) {
            this.goodsScore = goodsScore;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public String getIsReplay() {
            return isReplay;
        }

        public void setIsReplay(String isReplay) {
            this.isReplay = isReplay;
        }

        public int getLogisticsScore() {
            return logisticsScore;
        }

        public void setLogisticsScore(int logisticsScore) {
            this.logisticsScore = logisticsScore;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderItemId() {
            return orderItemId;
        }

        public void setOrderItemId(String orderItemId) {
            this.orderItemId = orderItemId;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * One entry of the outer reply list, static so it can be built on its own.
     */
    public static class SupGoodAppraisesReplayBean {

        /**
         * Ties the reply to an evaluation only by this id string; nothing here checks that it
         * matches the outer detail record.
         */
        private String appraiseId;
        private long createDate;
        private String replayContent;
        /**
         * Primitive count, 0 when unset.
         */
        private int supportNum;
        private String userHead;
        private String userId;
        private String userName;

        public String getAppraiseId() {
            return appraiseId;
        }

        public void setAppraiseId(String appraiseId) {
            this.appraiseId = appraiseId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getReplayContent() {
            return replayContent;
        }

        public void setReplayContent(String replayContent) {
            this.replayContent = replayContent;
        }

        public int getSupportNum() {
            return supportNum;
        }

        public void setSupportNum(int supportNum) {
            this.supportNum = supportNum;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
