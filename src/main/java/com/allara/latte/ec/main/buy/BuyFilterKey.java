/*
 * Keys for the buy screen's MultipleItem fields, used with put2 and get2.
 */
package com.allara.latte.ec.main.buy;

public enum BuyFilterKey {
    SELECTED,

    CLASSES_ONE_NAME,
    CLASSES_TWO_NAME,

    BRAND_NAME,
    ORIGIN_NAME,

    GOOD_DEAL_COUNT,
    GOOD_REPERTORY,

    PRICE_RANGE,

    SELECTED_PROBABILITY
}
