/*
 * Receives the raw body of a 2xx reply from RequestCallbacks.
 */
package com.allara.latte.net.callback;

public interface ISuccess {
    void onSuccess(String response);
}
