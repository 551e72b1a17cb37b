// Stand-in for MobTech ShareSDK (cn.sharesdk.framework.ShareSDK): the start-up call; nothing to set up here.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public final class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        Log.i("ShareSDK", "init for " + context.getPackageName());
    }
}
