/*
 * Keys under which GoodsDictConverter stores each dict entry in a MultipleItem.
 */
package com.allara.latte.ec.main.personal.mygoods;

public enum GoodsDictKey {
    ITEM_TYPE,
    ID,
    VALUE,
    LABEL,
    TYPE,
    DESC
}
