/*
 * Two public strings pairing a promotion's price with its description.
 */
package com.allara.latte.ec.data;

public class GoodInfoPromotionBean {
    public String mPrice;
    public String mDesciption;
}
