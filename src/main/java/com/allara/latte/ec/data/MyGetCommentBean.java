/*
 * Holds a comment listing: ret, msg and rc strings plus a list of AppraisesListBean. Each entry
 * describes one comment with user, goods and order strings, two int counts and a list of
 * TagListBean entries. Every method is a getter or setter, so setters keep the caller's list
 * references and getters return those same lists; a change made to a list through one holder shows
 * through the other. Fields never set keep Java defaults: null strings and lists, and zero counts.
 */
package com.allara.latte.ec.data;

import java.util.List;

public class MyGetCommentBean {

    private String ret;
    private String msg;
    private String rc;
    /**
     * Null until setAppraisesList is called, so callers see a null list and an empty list as
     * different states.
     */
    private List<AppraisesListBean> appraisesList;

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

    public String getRc() {
        return rc;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    public List<AppraisesListBean> getAppraisesList() {
        return appraisesList;
    }

    public void setAppraisesList(List<AppraisesListBean> appraisesList) {
        this.appraisesList = appraisesList;
    }

    public static class AppraisesListBean {

        private String userName;
        /**
         * userPhoto and goodPic are plain strings, and no format is checked here.
         */
        private String userPhoto;
        private String goodName;
        private String goodSpec;
        /**
         * goodBuynum is a String while the two counts below are ints, so it must be parsed before
         * any arithmetic.
         */
        private String goodBuynum;
        private String appraisesTime;
        private String appraisesContent;
        private String goodPic;
        private String goodsId;
        private String companyId;
        private String orderId;
        /**
         * Defaults to 0, so a zero cannot be told apart from a value never set.
         */
        private int goodsCommentsNum;
        /**
         * A separate int that nothing links to the size of tagList, so the two can differ, for
         * example tagCount 3 with a list of two tags.
         */
        private int tagCount;
        /**
         * Nested list of tag records, stored and returned by reference like the outer list.
         */
        private List<TagListBean> tagList;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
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

        public String getGoodBuynum() {
            return goodBuynum;
        }

        public void setGoodBuynum(String goodBuynum) {
            this.goodBuynum = goodBuynum;
        }

        public String getAppraisesTime() {
            return appraisesTime;
        }

        public void setAppraisesTime(String appraisesTime) {
            this.appraisesTime = appraisesTime;
        }

        public String getAppraisesContent() {
            return appraisesContent;
        }

        public void setAppraisesContent(String appraisesContent) {
            this.appraisesContent = appraisesContent;
        }

        public String getGoodPic() {
            return goodPic;
        }

        public void setGoodPic(String goodPic) {
            this.goodPic = goodPic;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getGoodsCommentsNum() {
            return goodsCommentsNum;
        }

        public void setGoodsCommentsNum(int goodsCommentsNum) {
            this.goodsCommentsNum = goodsCommentsNum;
        }

        public int getTagCount() {
            return tagCount;
        }

        public void setTagCount(int tagCount) {
            this.tagCount = tagCount;
        }

        public List<TagListBean> getTagList() {
            return tagList;
        }

        public void setTagList(List<TagListBean> tagList) {
            this.tagList = tagList;
        }

        /**
         * Each tag carries an id, a name and two int counts, tagNum and goodTagNum, with no rule
         * here relating them.
         */
        public static class TagListBean {

            private String tagId;
            private String tagName;
            private int tagNum;
            private int goodTagNum;

            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public int getTagNum() {
                return tagNum;
            }

            public void setTagNum(int tagNum) {
                this.tagNum = tagNum;
            }

            public int getGoodTagNum() {
                return goodTagNum;
            }

            public void setGoodTagNum(int goodTagNum) {
                this.goodTagNum = goodTagNum;
            }
        }
    }
}
