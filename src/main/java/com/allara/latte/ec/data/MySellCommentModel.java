/*
 * Flat holder for the details of one sold order, covering receiver, goods, payment, shipping and
 * return fields, all public. Every field is a String except buyNum, an int that reads 0 when
 * unset, and times are kept as strings and never parsed here.
 */
package com.allara.latte.ec.data;

/**
 * <p>
 * Description:售出订单详情传递数据的bean
 */
public class MySellCommentModel extends BaseModel {
    public String orderStatus;
    public String receiverName;

    public String receiverAddress;

    public String receiverPhone;

    public int buyNum;

    public String goodsUnit;

    public String goodsId;

    public String goodsName;

    public String companyName;

    public String goodsWeight;

    public String goodsPic;

    public String orderItemId;

    public String payType;

    public String payMoney;

   public String goodsTitle;

    public String merchantId;

    public String goodsMoney;

    public String shippingType;

    public String allCost;

    public String postageMoney;

    public String shippingTime;

    public String signTime;

    public String returnNum;

    public String returnReason;

    public String submitTime;

    public String placeOrderTime;

    public String isDiscuss;
    public String returnFinish;
}
