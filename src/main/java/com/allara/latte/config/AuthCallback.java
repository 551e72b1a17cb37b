package com.allara.latte.config;

/**
 * Answer of SignUtil.whenSigned: one of the two methods runs.
 */
public interface AuthCallback {

    void onSignIn();

    void onNotSignIn();
}
