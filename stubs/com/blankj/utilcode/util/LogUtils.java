// Stand-in for AndroidUtilCode (com.blankj.utilcode.util.LogUtils): debug logs tagged with the calling class.
package com.blankj.utilcode.util;

import android.util.Log;

/**
 * Unlike AndroidUtilCode, this stub logs only the joined text, with no border, no thread or
 * caller-line header, and no switch to turn logging off.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(final Object... contents) {
        Log.d(callerTag(), join(contents));
    }

    private static String callerTag() {
        final StackTraceElement[] stack = new Throwable().getStackTrace();
        final String className = stack.length > 2 ? stack[2].getClassName() : LogUtils.class.getName();
        String tag = className.substring(className.lastIndexOf('.') + 1);
        final int inner = tag.indexOf('$');
        if (inner > 0) {
            tag = tag.substring(0, inner);
        }
        return tag;
    }

    private static String join(final Object... contents) {
        if (contents == null) {
            return "null";
        }
        if (contents.length == 1) {
            return String.valueOf(contents[0]);
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            sb.append("args[").append(i).append("] = ").append(contents[i]).append('\n');
        }
        return sb.toString();
    }
}
