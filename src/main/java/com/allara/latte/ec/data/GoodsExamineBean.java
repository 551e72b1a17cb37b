/*
 * Wraps a goods audit response: a message, a return code, a _rc string and one nested audit
 * record. The record holds the audit time as a raw long, the audit message, the good's name,
 * number and picture URL, and a status string. No getter converts anything: the date stays raw and
 * the status stays text.
 */
package com.allara.latte.ec.data;

public class GoodsExamineBean {

    /**
     * auditInfo : {"auditDate":1527053866000,"auditInfo":"","goodsName":"苹果","goodsNum":"00119437782","status":"0"}
     * msg :
     * ret : 0
     * _rc : ok
     */

    private AuditInfoBean auditInfo;
    private String msg;
    private String ret;
    private String _rc;

    public AuditInfoBean getAuditInfo() {
        return auditInfo;
    }

    public String getMsg() {
        return msg;
    }

    public String getRet() {
        return ret;
    }

    public String get_rc() {
        return _rc;
    }

    public void setAuditInfo(AuditInfoBean auditInfo) {
        this.auditInfo = auditInfo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void set_rc(String _rc) {
        this._rc = _rc;
    }

    public static class AuditInfoBean {
        /**
         * auditDate : 1527053866000
         * auditInfo :
         * goodsName : 苹果
         * goodsNum : 00119437782
         * status : 0
         */

        private long auditDate;
        private String auditInfo;
        private String goodsName;
        /**
         * Kept as a String, so leading zeros like those in the sample survive, whereas parsing it
         * as a number would drop them.
         */
        private String goodsNum;
        private String picUrl;
        /**
         * The status is text, such as "0" in the sample; this class gives it no meaning.
         */
        private String status;

        public long getAuditDate() {
            return auditDate;
        }

        public String getAuditInfo() {
            return auditInfo;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setAuditDate(long auditDate) {
            this.auditDate = auditDate;
        }

        public void setAuditInfo(String auditInfo) {
            this.auditInfo = auditInfo;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
