/*
 * Five public String fields, amounts included, with no behaviour.
 */
package com.allara.latte.ec.data;

public class MoneyWithdrawDetail {

    public String pfDate;
    public String pfType;
    public String pfAmount;
    public String balance;
    public String state;

}
