package com.allara.latte.ec.main.personal.mygoods;

import android.content.Context;

import com.allara.latte.ec.util.CommonUtils;

/**
 * dp to pixel conversion; the same as CommonUtils.dpToPx.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return CommonUtils.dpToPx(context, dp);
    }
}
