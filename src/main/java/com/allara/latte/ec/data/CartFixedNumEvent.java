package com.allara.latte.ec.data;

/**
 * Posted by the quantity dialog with the new count of one cart item.
 */
public class CartFixedNumEvent {

    public int mNum;

    public CartItem mCartItem;

    public CartFixedNumEvent(int num, CartItem cartItem) {
        mNum = num;
        mCartItem = cartItem;
    }
}
