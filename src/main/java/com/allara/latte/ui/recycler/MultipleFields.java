/*
 * Keys for MultipleItem fields; type-1 rows read REASON, DEDUCTION, ORDERNUM and CREATEDATE.
 */
package com.allara.latte.ui.recycler;

public enum MultipleFields {
    //基础字段
    ITEM_TYPE,

    ID,
    ORDERNUM,
    TOTALBOND,
    BALANCE,
    REASON,
    PAYSTATUS,
    DEDUCTION,
    DEALER,
    CREATEBY,
    CREATEDATE,
    UPDATEBY,
    UPDATEDATE,
    STATUS,
    REMARKS,
    NAME,
    BOND,
    COMPANYNUM,
    TOTALDEDUCTION

}
