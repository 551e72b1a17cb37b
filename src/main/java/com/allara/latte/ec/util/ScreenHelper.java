/*
 * Lazily creates one shared instance that records the default display's width and height in pixels
 * when first requested; later calls return those stored numbers whatever context is passed and
 * however the screen is later rotated.
 */
package com.allara.latte.ec.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸辅助类.
 */
public class ScreenHelper
{
    private int width;
    private int height;
    private static ScreenHelper instance;

    private ScreenHelper(Context context)
    {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outDisplayMetrics);
        width = outDisplayMetrics.widthPixels;
        height = outDisplayMetrics.heightPixels;
    }

    public static ScreenHelper getInstance(Context context)
    {
        if (instance == null)
        {
            // The second null check inside the lock keeps two threads from both building an
            // instance; only the first call's context is measured.
            synchronized (ScreenHelper.class)
            {
                if (instance == null)
                {
                    instance = new ScreenHelper(context);
                }
            }
        }
        return instance;
    }


    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

}
