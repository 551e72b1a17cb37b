package com.allara.latte.net.callback;

/**
 * RestClient's complete listener: runs when a request ends without success (HTTP error or failure).
 * AddCartDialog writes the hook as onFailure.
 */
public interface CompleteCallback {
    default void onComplete() {
        onFailure();
    }

    default void onFailure() {
    }
}
