/*
 * Reads the status bar height in pixels from the platform's status_bar_height dimension resource.
 */
package com.allara.latte.util.common;

import android.content.Context;

/**
 * Sizes of system bars.
 */
public final class DimenUtil {

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        final int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, so the height then stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
