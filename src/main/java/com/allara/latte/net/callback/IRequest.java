/*
 * RequestCallbacks calls onRequestEnd before any success, error or failure callback.
 */
package com.allara.latte.net.callback;

public interface IRequest {
    void onRequestStart();

    void onRequestEnd();
}
