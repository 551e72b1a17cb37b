/*
 * Reports one operation's outcome as a success flag with a message.
 */
package com.allara.latte.ec.main.cart;

public interface CartOperationCallback {
    void onResult(boolean result, String message);
}
