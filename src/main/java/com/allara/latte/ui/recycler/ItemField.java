/*
 * Keys for MultipleItem fields; the adapter reads ITEM_TYPE, SPAN_SIZE, TEXT, IMAGE_URL and
 * BANNERS.
 */
package com.allara.latte.ui.recycler;

public enum ItemField {
    //基础字段
    ITEM_TYPE,
    TITLE,
    TEXT,
    IMAGE_URL,
    BANNERS,
    SPAN_SIZE,

    ID,
    NAME,
    TAG,
    CREATE_BY,
    CREATE_DATE,
    DEL_FLAG,
    SELECTED,
    TYPE,
    TIME,
    STATE,
    STATE_RED,
    ALL,
    GOOD,
    EVALUATE_TAGS,
    LOW,
    URL,
    NUMBERID,
    ORDER_ITEM_ID
}
