/*
 * Wraps a notice-list response: a message, a return code kept as a string, and a list of notice
 * entries. Each entry carries an id, title, content, related order item, picture URL, send time
 * and type. Every accessor only stores or returns its field, with no conversion on read.
 */
package com.allara.latte.ec.data;

import java.util.List;

public class GoodMessageBean {

    /**
     * dataList : [{"modelId":"br8kws6opp","noticeContent":"啦啦啦啦","noticeTitle":"接口调试通知","orderItemId":"2","picUrl":"","sendtime":1544782377,"type":"1"}]
     * msg : 查询通知列表成功！
     * ret : 0
     */

    private String msg;
    /**
     * Here ret is a String, whereas HelpCenterBean keeps ret as an int, so each must be compared
     * using its own type.
     */
    private String ret;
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

    /**
     * One notice entry. As the sample above shows, picUrl can arrive as an empty string.
     */
    public static class DataListBean {
        /**
         * modelId : br8kws6opp
         * noticeContent : 啦啦啦啦
         * noticeTitle : 接口调试通知
         * orderItemId : 2
         * picUrl :
         * sendtime : 1544782377
         * type : 1
         */

        private String modelId;
        private String noticeContent;
        private String noticeTitle;
        private String orderItemId;
        private String picUrl;
        /**
         * A raw long returned as stored, without the yyyy-MM-dd formatting that the review models
         * apply to their dates.
         */
        private long sendtime;
        private String type;

        public String getModelId() {
            return modelId;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getOrderItemId() {
            return orderItemId;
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

        public void setOrderItemId(String orderItemId) {
            this.orderItemId = orderItemId;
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
