package com.allara.latte.ec.data;

import java.io.Serializable;

/**
 * One goods line of the shopping cart. Prices and the count are text as the server sends them;
 * the three prices apply up to mOneMaxBuyNum, up to mTwoMaxBuyNum, and above.
 */
public class CartItem implements Serializable {

    public String mId;

    public String mCartId;

    public String mCompanyId;

    public String mUrl;

    public String mName;

    public String mPriceOne;

    public String mPriceTwo;

    public String mPriceThree;

    public String mCurrPrice;

    public String mSpec;

    public String mSpecUnit;

    public String mCount;

    public int mMinBuyNum;

    public int mOneMaxBuyNum;

    public int mTwoMaxBuyNum;

    public boolean mIsShortStock;

    public boolean mIsSoldOut;

    public boolean mIsSelected;

    public boolean mIsEdited;

    public boolean mIsPopBtn;
}
