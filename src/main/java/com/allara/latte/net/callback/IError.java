package com.allara.latte.net.callback;

/**
 * ErrorCallback under its other name.
 */
public interface IError extends ErrorCallback {
}
