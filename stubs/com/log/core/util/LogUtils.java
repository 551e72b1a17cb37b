// Stand-in for an unidentified helper (com.log.core.util.LogUtils): debug logs through android.util.Log.
package com.log.core.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
