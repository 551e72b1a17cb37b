package com.allara.latte.ec.data;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so adding, removing or retyping a field changes the
 * computed id and breaks reading earlier serialized copies.
 */
public class Goods implements Serializable {
    public String mId;
    public String mName;
    public String mSpec;//规格
    public String mSpecUnit;//规格单位
    public String mUrl;//商品图片
    public int mStock;//商品库存
    public String mCount;//购买数量
    public int mMinBuyNum;//最小购量
    public String mPriceOne;//第一价格区间
    public String mPriceTwo;//第二价格区间
    public String mPriceThree;//第三价格区间
    public int mOneMaxBuyNum;//第一销售
    public int mTwoMaxBuyNum;//第二销售
    public int mAfterSaleState;//售后服务
    public int mManageState;//管理状态
    public String mMinDeliveryNum;//最小起订量
    public String mOrigin;//产地
    public int mSales;//销量
    public String[] mSaleSections;//价格区间
    public String mCompanyId;
}
