// Stand-in for an unidentified helper (com.logger.android.core.Logger): debug logs through android.util.Log.
package com.logger.android.core;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
