/*
 * Reads the current display metrics of the application context that Latte.init stored, so init
 * must have run first.
 */
package com.allara.latte.display;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.allara.latte.config.Latte;

/**
 * Screen size in pixels, from the application context.
 */
public final class ScreenUtil {

    public static int getScreenWidth() {
        final Resources resources = Latte.getApplicationContext().getResources();
        final DisplayMetrics dm = resources.getDisplayMetrics();
        // Values are raw pixels, read anew on each call.
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        final Resources resources = Latte.getApplicationContext().getResources();
        final DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }
}
