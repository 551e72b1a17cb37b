package com.allara.latte.ec.data;

public class Order {
    public Goods mGoods;//商品Model
    public String mOrderTime;//订单时间
    public String mId;//订单分单号
    public String mOrderNo;//订单编号
    /**
     * The quantity is text; parse it before comparing or adding counts.
     */
    public String mBuyNum;//购买数量
}
