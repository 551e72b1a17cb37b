package com.allara.latte.ec.data;

/**
 * The filter chosen on a sell tab or an order list. mPriceRange is "low-high"; mGoodsManage is
 * the goods status, -1 when none is chosen.
 */
public class Filtrate {

    public String mGoodsBrand;

    public String mGoodsOrigin;

    public String mPriceRange;

    public String mOrderTime;

    public int mGoodsManage = -1;
}
