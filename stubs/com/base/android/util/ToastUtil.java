// Stand-in for an unidentified helper (com.base.android.util.ToastUtil): a short toast, through ToastUtils.
package com.base.android.util;

import com.blankj.utilcode.util.ToastUtils;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String msg) {
        ToastUtils.showShort(msg);
    }
}
