package com.allara.latte.ec.data;

/**
 * One goods line of the shopping cart: the goods (id, name, spec, picture, count, the three prices that
 * apply up to mOneMaxBuyNum, up to mTwoMaxBuyNum, and above) and its place in the cart. Prices and the
 * count are text as the server sends them. The order pages read these lines as Goods.
 */
public class CartItem extends Goods {

    public String mCartId;

    public String mCurrPrice;

    public boolean mIsShortStock;

    public boolean mIsSoldOut;

    public boolean mIsSelected;

    public boolean mIsEdited;

    public boolean mIsPopBtn;
}
