package com.allara.latte.ec.data;

/**
 * Refund application reply: the order item the refund is for. createTime is in milliseconds.
 */
public class ApplyRefundModel {

    public RefundItem refundItem;

    public static class RefundItem {

        public String orderItemId;

        public String orderItemNum;

        public String buyNum;

        public String createTime;

        public String goodsMoney;

        public String realPayMoney;

        public String goodsName;

        public String receiverName;

        public String receiverPhone;
    }
}
