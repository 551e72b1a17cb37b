/*
 * Links a buyer's order to one goods item. Every field is a String except countScore, an int that
 * reads 0 until set.
 */
package com.allara.latte.ec.data;

/**
 * <p>
 * Description:买家订单与商品的关联
 */
public class SubGoods {
    public  String buyNum;   //购买数量
    public String goodsId;
    public String goodName;   //商品名称
    public String goodPic;   //商品图片
    public String  orderNum; //订单号
    public String commentCount; //评论数
    public String goodWeight;
    public String goodBuynum;
    public String goodUnit;
    public String goodsMoney;
    public String goodSpec;
    public int countScore;


}
