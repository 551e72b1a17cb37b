// Stand-in for AndroidUtilCode (com.blankj.utilcode.util.ScreenUtils): the screen height in px.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenHeight() {
        final WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }
        final Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }
}
