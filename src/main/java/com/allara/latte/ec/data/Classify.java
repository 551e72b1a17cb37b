package com.allara.latte.ec.data;

/**
 * A goods category of the sell tab. mWhere is 0 in sell mode and 1 in goods management mode.
 */
public class Classify {

    public String mId;

    public String mName;

    public boolean mIsSelected;

    public int mWhere;
}
