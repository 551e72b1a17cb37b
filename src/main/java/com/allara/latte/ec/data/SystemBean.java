/*
 * Holds a message list reply: ret and msg plus a dataList of notices, each with an id, type,
 * title, content, send time and picture URL. Fields are private and reached only through getters
 * and setters, which store and return values as given.
 */
package com.allara.latte.ec.data;

import java.util.List;

/**
 * <p>
 * Description:消息列表的bean
 */
public class SystemBean {


    /**
     * ret : 200
     * dataList : [{"modelId":"1513927203","type":"1",
     * "noticeContent":"祝大家圣诞快乐，中奖名单已出来了","noticeTitle":"圣诞快乐。耶稣愉快^_^","sendtime":1483518977000,"picUrl":"null"}]
     * msg : success
     */

    private String ret;
    private String msg;
    /**
     * Null until setDataList is called, and the setter keeps the caller's list reference.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public String getMsg() {
        return msg;
    }

    public String getRet() {
        return ret;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public static class DataListBean {
        /**
         * modelId : 1513927203
         * type : 1
         * noticeContent : 祝大家圣诞快乐，中奖名单已出来了
         * noticeTitle : 圣诞快乐。耶稣愉快^_^
         * sendtime : 1483518977000
         * picUrl : null
         */

        private String modelId;
        /**
         * type is kept as text, so comparisons need equals rather than ==.
         */
        private String type;
        private String noticeContent;
        private String noticeTitle;
        /**
         * A long because the sample value 1483518977000 is above the int maximum of 2147483647.
         */
        private long sendtime;
        /**
         * The sample carries picUrl as the quoted text null, which maps to a four-letter string
         * rather than a null reference, so a null check alone does not catch it.
         */
        private String picUrl;


        public String getModelId() {
            return modelId;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public long getSendtime() {
            return sendtime;
        }

        public String getType() {
            return type;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setSendtime(long sendtime) {
            this.sendtime = sendtime;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
