// Stand-in for MobTech MobSDK (com.mob.MobSDK): the SDK start-up call; the SMS stand-in needs no keys.
package com.mob;

import android.content.Context;
import android.util.Log;

public final class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
        Log.i("MobSDK", "init for " + context.getPackageName());
    }
}
