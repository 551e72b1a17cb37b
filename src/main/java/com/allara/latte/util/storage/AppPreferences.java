/*
 * Wraps the default SharedPreferences of the application context that Latte returns. It offers
 * generic string and boolean getters and setters by key, aliases that do the same, and named
 * accessors for the login flag, user id, auth prompt flag and company identification status.
 */
package com.allara.latte.util.storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.allara.latte.config.Latte;

/**
 * The app's one SharedPreferences store (the default preferences of the application context).
 */
public final class AppPreferences {

    private static final String LOGIN_FLAG = "login_flag";
    private static final String USER_ID = "user_id";
    /**
     * "0" until the authentication prompt after login has been dealt with.
     */
    private static final String AUTH_PROMPT_FLAG = "auth_prompt_flag";
    private static final String COMPANY_IDENTIFICATION_STATUS = "company_identification_status";

    /**
     * Fetched anew on each call rather than kept in a field.
     */
    private static SharedPreferences getAppPreference() {
        return PreferenceManager.getDefaultSharedPreferences(Latte.getApplicationContext());
    }

    public static boolean getBoolean(String key) {
        return getAppPreference().getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean flag) {
        // apply writes to disk in the background, but a later get in the same process already sees
        // the new value.
        getAppPreference().edit().putBoolean(key, flag).apply();
    }

    public static void putBoolean(String key, boolean flag) {
        setBoolean(key, flag);
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, not null.
        return getAppPreference().getString(key, "");
    }

    public static String getValue(String key) {
        return getString(key);
    }

    public static void putString(String key, String value) {
        getAppPreference().edit().putString(key, value).apply();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void setLoginFlag(String flag) {
        putString(LOGIN_FLAG, flag);
    }

    public static void setUserId(String userId) {
        putString(USER_ID, userId);
    }

    public static void setAuthPromptFlag(String flag) {
        putString(AUTH_PROMPT_FLAG, flag);
    }

    public static String getAuthPromptFlag() {
        // Unlike getString, a missing key here reads as "0", so the prompt counts as not yet dealt
        // with.
        return getAppPreference().getString(AUTH_PROMPT_FLAG, "0");
    }

    public static String getCompanyIdentificationStatus() {
        return getString(COMPANY_IDENTIFICATION_STATUS);
    }
}
