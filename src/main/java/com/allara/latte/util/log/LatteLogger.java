package com.allara.latte.util.log;

import com.orhanobut.logger.Logger;

/**
 * Tagged logging over the logger App sets up.
 */
public final class LatteLogger {

    public static void log(String tag, String message) {
        Logger.t(tag).i(message);
    }

    public static void debug(String tag, String message) {
        Logger.t(tag).d(message);
    }
}
