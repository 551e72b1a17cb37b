/*
 * Holds one goods row of a supplier's list, with price, stock and sales all kept as strings.
 */
package com.allara.latte.ec.data;

/**
 * <p>
 * Description:供应商商品列表的bean
 */
public class SellListItem extends BaseModel {
    public String mGoodsPrice;
    public String mGoodsImg;
    public String mGoodsId;
    public String mGoodsName;
    public String mGoodsRepertory;
    public String mGoodsOrigin;
    public String mGoodsSales;
}
