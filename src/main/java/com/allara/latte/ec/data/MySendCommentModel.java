/*
 * Holds the goods rows for a buyer's review of a seller and builds them from JSON with Gson. Both
 * objectFromData methods create a new Gson and map JSON keys onto the public field names, so a key
 * spelled differently is skipped and its field stays null or 0.
 */
package com.allara.latte.ec.data;

import com.google.gson.Gson;

import java.util.List;

/**
 * <p>
 * Description:买方评价卖方数据传递的bean
 */
public class MySendCommentModel extends BaseModel {

    public List<GoodsListBean> goodsList;

    public static MySendCommentModel objectFromData(String str) {

        return new Gson().fromJson(str, MySendCommentModel.class);
    }


    public static class GoodsListBean {
        public String companyName;
        public String goodName;
        public String goodSpec;
        public String goodAppr;
        public String countScore;
        public String allOrder;
        public String appraContent; //评价内容
        /**
         * goodsScore is the only int field, so it reads 0 when the key is missing, and a
         * non-numeric value there makes the Gson parse throw.
         */
        public int goodsScore;  //商品评分
        public String appraisesImgs;
        public String orderId;  //订单号
        public String remarks;
        public String goodsMoney;
        public String goodWeight;
        public String goodBuynum;
        public String goodPic;  //商品图片
        public String userName;
        public String orderItemId;
        public String id;
        public String goodsId;
        public String isAnnony;
        public String logisticsScore;

        public static GoodsListBean objectFromData(String str) {
            return new Gson().fromJson(str, GoodsListBean.class);
        }
    }
}
