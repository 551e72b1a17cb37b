/*
 * Holds one sold-order row and, through soldOrderList, a list of rows of the same type, so one
 * class serves both as the list and as its items. buyNum is the only int field.
 */
package com.allara.latte.ec.data;

import java.util.List;

/**
 * <p>
 * Description:已售出订单数据源的bean
 */
public class MySellModel extends BaseModel {

    public String orderStatus;
    public String orderId;
    public String orderItemId;
    public String loginName;
    public String companyName;
    public String profitMoney;  //收益金额
    public String goodsName;    //商品名称
    public String goodsPic;     //商品图片
    public String allCost;      //商品价格
    public  String goodsMoney;
    public String  goodsWeight;  //规格
    public String  goodsUnit;    //单位
    public int  buyNum;      //购买数量
    public String returnFinish;     //是否支持退货
    public List<MySellModel> soldOrderList;
}
