package com.allara.latte.ec.data;

/**
 * One label and value row of the bank account page.
 */
public class BankInfo {

    public String mLable;

    public String mValue;
}
