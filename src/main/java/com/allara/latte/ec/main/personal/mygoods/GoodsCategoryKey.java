/*
 * Keys under which GoodsCategoryConverter stores each category entry's fields inside a
 * MultipleItem.
 */
package com.allara.latte.ec.main.personal.mygoods;

public enum GoodsCategoryKey {
    ITEM_TYPE,
    ID,
    PARENTIDS,
    NAME,
    ISSHOW,
    PIC,
    PICAD,
    PICURL,
    PARENTID,
    UNITNAME,
    SPECNAME,
    TEMPLATENAME,
    TRADEMARK
}
