/*
 * Stores and reads the signed-in flag through AppPreferences under one key, and whenSigned
 * branches on it to one callback method.
 */
package com.allara.latte.config;

import com.allara.latte.util.storage.AppPreferences;

/**
 * The signed-in flag, kept in the app's preferences so it survives a restart.
 */
public final class SignUtil {

    private static final String SIGN_TAG = "sign_tag";

    public static void setSigned(boolean state) {
        AppPreferences.setBoolean(SIGN_TAG, state);
    }

    public static boolean isSigned() {
        return AppPreferences.getBoolean(SIGN_TAG);
    }

    /**
     * The flag is read even when callback is null; then neither method runs.
     */
    public static void whenSigned(AuthCallback callback) {
        if (isSigned()) {
            if (callback != null) {
                callback.onSignIn();
            }
        } else {
            if (callback != null) {
                callback.onNotSignIn();
            }
        }
    }
}
