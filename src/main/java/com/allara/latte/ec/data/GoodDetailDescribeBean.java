package com.allara.latte.ec.data;

/**
 * One title and content row of the goods description.
 */
public class GoodDetailDescribeBean {

    public String mTitle;

    public String mContent;
}
