// Stand-in for AndroidUtilCode (com.blankj.utilcode.util): the running Application, for the utils that need a Context.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private Utils() {
    }

    /**
     * The app never calls an init, so the Application is asked of ActivityThread each time.
     */
    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running Application", e);
        }
    }
}
