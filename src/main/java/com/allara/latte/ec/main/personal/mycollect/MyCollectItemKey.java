/*
 * Keys for the favourite-goods fields a MultipleItem carries from converter to adapter.
 */
package com.allara.latte.ec.main.personal.mycollect;

public enum MyCollectItemKey {
    ITEM_TYPE,
    ID,
    GOODS_NUM,
    GOODS_NAME,
    SHORTOFSTOCK,
    MINPRICE,
    GOODS_ID,
    MINSELL
}
