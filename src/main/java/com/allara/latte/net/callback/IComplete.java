package com.allara.latte.net.callback;

/**
 * CompleteCallback under its other name.
 */
public interface IComplete extends CompleteCallback {
}
