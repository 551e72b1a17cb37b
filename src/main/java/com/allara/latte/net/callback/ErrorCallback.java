package com.allara.latte.net.callback;

/**
 * Called when the server answered with a status outside 2xx.
 */
public interface ErrorCallback {
    void onError(int code, String msg);
}
