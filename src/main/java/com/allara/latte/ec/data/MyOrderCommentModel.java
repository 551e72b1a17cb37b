/*
 * Holds the data for rating an order: an appOrder summary, order-level amounts and status, a
 * productList of items and a receiverInfo block. The nested classes are inner, not static, so
 * creating one in code needs an enclosing instance, as in model.new Product(). Amounts are held as
 * strings, so any sum needs parsing first.
 */
package com.allara.latte.ec.data;

import java.util.List;

/**
 * <p>
 * Description:订单评价传递数据的bean
 */

public class MyOrderCommentModel extends BaseModel {
    public MyOrderModel1 appOrder;

    public class MyOrderModel1 {
        public String id;

        public String goodsMoney;//商品金额

        public String goodsPic;

        public String goodsNum;//商品数量

        public String goodsName;

        public String carriageMoney;//运费

        public String goodsWeight;//规格

        public String companyName;

        /**
         * buyNum is an int here while Product.buyNum is a String, so the same quantity needs a
         * conversion when it moves between the two.
         */
        public int buyNum;

        public String payMoney;//实付款

        public String discountsMoney;//优惠金额

        public String orderKeyId;

        public String orderId;

        public String submitOrderTime; //下单时间

        /**
         * Held as a long, so it can carry values beyond the int range, and it reads 0 until set.
         */
        public long payRemainDay;    //支付失效时间

        public String orderMoneyCount;//订单金额

        public String payWayName;    //付款方式
    }


    public String discountsMoney;

    public String payMoney;
    public String orderMoneyCount;
    public String goodsNum;
    public String orderId;
    public String carriageMoney;
    public String orderStatus;

    public List<Product> productList;

    public ReceiverInfo receiverInfo;


    public class Product {

        public String goodsTitle;//商品名称

        public String goodsMoney;//商品金额

        public String goodsPic;

        public String realPayMoney;//实付款

        public String orderItemStatus; //子订单状态

        public String buyNum;

        public String goodsId;

        public String logisticsOrder; //物流单号

        public String goodsWeight;

        public String goodsUnit;

        public String orderItemsNum; //子订单号



        public String returnFinish;    //是否支持退货
        public String payMoney;//商品付款
        public String subOrderid;

        public String isDiscuss;
    }

    public class ReceiverInfo {
        public String receiverName;

        public String receiverAddress;

        public String receiverPhone;
    }
}
