/*
 * Holds comment details: ret, msg and rc strings, an int pageCount, a public supGood_res of type
 * SubGoods, a list of AppraisesBean entries and a list of SupGoodTagListBean tag records. Apart
 * from supGood_res, the outer fields sit behind getter and setter pairs that only read or write
 * them. AppraisesBean keeps its three times as longs and several flags, amounts and quantities as
 * Strings. SupGoodTagListBean adds record fields around the tag counts.
 */
package com.allara.latte.ec.data;

import java.util.List;

public class MyGetCommentDetailsBean {

    private String msg;
    /**
     * The only public field in the outer class, with no accessor pair; it stays null until a
     * caller assigns it.
     */
    public SubGoods supGood_res;
    /**
     * Defaults to 0, so a page count never set reads as zero pages.
     */
    private int pageCount;
    private String ret;
    private String rc;
    /**
     * Null until setAppraises is called; setAppraises keeps the caller's list, so later changes to
     * it show through getAppraises.
     */
    private List<AppraisesBean> appraises;
    /**
     * Kept apart from the per-comment data in appraises; the only link here between tag records
     * and comments is the goodsId string both carry.
     */
    private List<SupGoodTagListBean> supGoodTagList;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getRc() {
        return rc;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    public List<AppraisesBean> getAppraises() {
        return appraises;
    }

    public void setAppraises(List<AppraisesBean> appraises) {
        this.appraises = appraises;
    }

    public List<SupGoodTagListBean> getSupGoodTagList() {
        return supGoodTagList;
    }

    public void setSupGoodTagList(List<SupGoodTagListBean> supGoodTagList) {
        this.supGoodTagList = supGoodTagList;
    }

    public static class AppraisesBean {

        private String userName;
        private String userHead;
        private String goodName;
        private String goodSpec;
        /**
         * createDate, buyDate and replayTime are longs with no unit fixed here, and unset ones
         * read as 0.
         */
        private long createDate;
        private long buyDate;
        private String goodUnit;
        private String goodWeight;
        /**
         * goodBuynum, goodUnit and goodWeight are all Strings, so quantity and weight are text
         * here and need parsing before arithmetic.
         */
        private String goodBuynum;
        private String appraContent;
        private String goodsId;
        /**
         * A String, not a boolean, so callers compare text; the same holds for isShow.
         */
        private String isReplay;
        private String replayContent;
        private long replayTime;
        /**
         * Kept as text, so sums or comparisons need parsing first.
         */
        private String goodsMoney;
        private String goodPic;
        /**
         * goodScore and supportNum are ints that default to 0, and no range is enforced.
         */
        private int goodScore;
        private int supportNum;
        private String isShow;
        /**
         * replayName and replayContent stay null when unset, and nothing here ties them to the
         * value of isReplay.
         */
        private String replayName;
        private String appraiseId;
        /**
         * Held as one String rather than a list, and this class does no splitting of it.
         */
        private String appraisesImgs;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public String getGoodName() {
            return goodName;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public String getGoodSpec() {
            return goodSpec;
        }

        public void setGoodSpec(String goodSpec) {
            this.goodSpec = goodSpec;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getBuyDate() {
            return buyDate;
        }

        public void setBuyDate(long buyDate) {
            this.buyDate = buyDate;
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

        public String getGoodBuynum() {
            return goodBuynum;
        }

        public void setGoodBuynum(String goodBuynum) {
            this.goodBuynum = goodBuynum;
        }

        public String getAppraContent() {
            return appraContent;
        }

        public void setAppraContent(String appraContent) {
            this.appraContent = appraContent;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getIsReplay() {
            return isReplay;
        }

        public void setIsReplay(String isReplay) {
            this.isReplay = isReplay;
        }

        public String getReplayContent() {
            return replayContent;
        }

        public void setReplayContent(String replayContent) {
            this.replayContent = replayContent;
        }

        public long getReplayTime() {
            return replayTime;
        }

        public void setReplayTime(long replayTime) {
            this.replayTime = replayTime;
        }

        public String getGoodsMoney() {
            return goodsMoney;
        }

        public void setGoodsMoney(String goodsMoney) {
            this.goodsMoney = goodsMoney;
        }

        public String getGoodPic() {
            return goodPic;
        }

        public void setGoodPic(String goodPic) {
            this.goodPic = goodPic;
        }

        public int getGoodScore() {
            return goodScore;
        }

        public void setGoodScore(int goodScore) {
            this.goodScore = goodScore;
        }

        public int getSupportNum() {
            return supportNum;
        }

        public void setSupportNum(int supportNum) {
            this.supportNum = supportNum;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getReplayName() {
            return replayName;
        }

        public void setReplayName(String replayName) {
            this.replayName = replayName;
        }

        public String getAppraiseId() {
            return appraiseId;
        }

        public void setAppraiseId(String appraiseId) {
            this.appraiseId = appraiseId;
        }

        public String getAppraisesImgs() {
            return appraisesImgs;
        }

        public void setAppraisesImgs(String appraisesImgs) {
            this.appraisesImgs = appraisesImgs;
        }
    }

    /**
     * Shares tagName, tagId, tagNum and goodTagNum with TagListBean in MyGetCommentBean, and adds
     * id, goodsId, createDate and isNewRecord.
     */
    public static class SupGoodTagListBean {

        /**
         * goodTagNum and tagNum are separate int counts, with nothing here relating them.
         */
        private int goodTagNum;
        private int tagNum;
        private String goodsId;
        private String tagName;
        private String tagId;
        private String id;
        /**
         * A String here, unlike the long createDate in AppraisesBean, so the two cannot be
         * compared without conversion.
         */
        private String createDate;
        private boolean isNewRecord;

        public int getGoodTagNum() {
            return goodTagNum;
        }

        public void setGoodTagNum(int goodTagNum) {
            this.goodTagNum = goodTagNum;
        }

        public int getTagNum() {
            return tagNum;
        }

        public void setTagNum(int tagNum) {
            this.tagNum = tagNum;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        /**
         * The boolean getter keeps the field's is prefix, giving isIsNewRecord.
         */
        public boolean isIsNewRecord() {
            return isNewRecord;
        }

        public void setIsNewRecord(boolean isNewRecord) {
            this.isNewRecord = isNewRecord;
        }
    }
}
