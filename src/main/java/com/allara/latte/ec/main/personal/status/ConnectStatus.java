/*
 * Four connection states: AUTH_SUCCESS, CONNECT_SUCCESS, CONNECT_FAIL and CONNECTING.
 */
package com.allara.latte.ec.main.personal.status;

public enum ConnectStatus {
    AUTH_SUCCESS, CONNECT_SUCCESS,CONNECT_FAIL , CONNECTING
}
