// Stand-in for an unidentified helper (com.base.android.util.Logger): debug logs through android.util.Log.
package com.base.android.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
