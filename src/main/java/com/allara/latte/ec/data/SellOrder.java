/*
 * Holds a sold order together with its review data, and toString joins the seven order fields with
 * a single backslash.
 */
package com.allara.latte.ec.data;

public class SellOrder {
    public String mOrderNo;
    public String mOrderObj;//订单对象（买方）userInfo.id
    public String mOrderTime;
    public String mGoodsName;
    public String mOrderDesc;
    public String mOrderSum;
    public String mOrderCount;

    public String mEvaluateTime;
    public String mEvaluateContent;
    public String mUserName;
    public String mHeadIconUrl;
    public float mEvaluateLevel;//评星级别

    @Override
    public String toString() {
        // The review fields are left out of the string, and a null field prints as the text null.
        return mOrderNo + "\\" + mOrderObj + "\\" + mOrderTime + "\\" + mGoodsName + "\\" + mOrderDesc + "\\"
                + mOrderSum + "\\" + mOrderCount;
    }
}
