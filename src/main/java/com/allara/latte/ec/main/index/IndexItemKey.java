package com.allara.latte.ec.main.index;

/**
 * Keys for the goods fields of MultipleItem rows on the home, buy and detail lists.
 */
public enum IndexItemKey {
    GOOD_NAME,
    GOOD_ORIGIN,
    GOOD_PRICE
}
