/*
 * Keys under which DiscountConverter stores each discount row's values and DiscountAdapter reads
 * them back.
 */
package com.allara.latte.ec.main.personal.discounts;

public enum DiscountField {
    DISCOUNT_CONTENT_ONE,
    DISCOUNT_CONTENT_TWO,
    DISCOUNT_TIME,
    DISCOUNT_TYPE
}
