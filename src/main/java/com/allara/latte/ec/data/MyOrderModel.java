/*
 * Holds one order from a user's order list: order-level amounts and status as strings, a
 * productBean list of item rows, and ShopProductBeanList, a list of MyOrderModel itself, so orders
 * can nest inside orders. MyOrderModel1 is an inner class, so it needs an enclosing MyOrderModel
 * to be created in code.
 */
package com.allara.latte.ec.data;

import java.util.List;

/**
 * <p>
 * Description:用户订单列表传递数据的bean
 */

public class MyOrderModel extends BaseModel {
    public String orderId;
    public String orderNum;
    public String goodsNum;
    public String carriageMoney;
    public String goodsId;
    public String payMoney;
    public String discountsMoney;
    public String orderStatus;

    public String orderMoneyCount;

    public List<MyOrderModel1> productBean;
    public List<MyOrderModel> ShopProductBeanList;


    public class MyOrderModel1 {
        public String id;

        public String goodsId;

        public String goodsName;

        public String goodsPic;

        public int buyNum;

        public String companyName;

        public String goodsWeight;
        public String goodsUnit;
        public String postageMoney;
        public String payMoney;

        public String orderItemId;
        public String orderStatus;
        public String returnFinish;
        public String isDiscuss;
        public String allCost;
        public String goodsMoney;
        public String goodsSpecification;
    }

}
