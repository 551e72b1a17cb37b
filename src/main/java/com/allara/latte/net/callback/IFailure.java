package com.allara.latte.net.callback;

/**
 * Called when the request could not be made or no reply came (no HTTP status).
 */
public interface IFailure {
    void onFailure();
}
