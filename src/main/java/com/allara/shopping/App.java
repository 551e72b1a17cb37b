/*
 * Sets up the whole app once per process. attachBaseContext installs MultiDex before onCreate
 * runs. onCreate then stores the static instance, adds the log adapter, and registers a listener
 * that reconnects the WebSocket whenever the app comes back to the foreground. It then initialises
 * the Mob SDK, builds the Latte configuration with one chain ending in configure(), opens the
 * database, and sets the Bugly upgrade options before calling Bugly.init.
 */
package com.allara.shopping;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.mob.MobSDK;
import com.allara.latte.config.Latte;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.icon.EcFontModule;
import com.allara.latte.ec.main.personal.status.AppForegroundHelper;
import com.allara.latte.net.interceptors.LoggingInterceptor;
import com.allara.latte.net.interceptors.RequestInterceptor;
import com.allara.latte.app.config.ApiConfig;
import com.allara.shopping.delegates.ShareDelegate;
import com.allara.shopping.delegates.TestDelegate;
import com.allara.shopping.websocket.WsManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

public class App extends Application {
    private static final String TAG = App.class.getSimpleName();

    /**
     * Holds the running Application so static code can reach a Context; it stays null until
     * onCreate assigns it.
     */
    private static Application mInstance = null;

    static {
        // 允许从资源中加载矢量图
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // 全局Context
    public static Context getContext() {
        // Returns null if called before onCreate, for example from a static initializer or
        // attachBaseContext.
        return mInstance;
    }

    private void initLogger() {
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    /**
     * The singleton helper is built from this Application, and the listener stays registered for
     * the life of the process.
     */
    private void initForegroundReconnect() {
        final AppForegroundHelper helper = AppForegroundHelper.getInstance(this);
        helper.addListener(new AppForegroundHelper.ForegroundListener() {
            @Override
            public void onForeground() {
                Logger.t("WsManager").d((Object) "应用回到前台调用重连方法");
                // Runs on every return to the foreground, not just the first, so a socket dropped
                // while in the background is restored; onBackground deliberately does nothing.
                WsManager.getInstance().reconnect();
            }

            @Override
            public void onBackground() {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so classes held in secondary dex files
        // can be loaded by the later initialisation calls.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that any code reached from the calls below can already use
        // getContext().
        mInstance = this;
        initLogger();
        initForegroundReconnect();
        MobSDK.init(this);

        // Interceptors are added in order, the HTTP logger before RequestInterceptor. The logger's
        // level depends on the FLAG_DEBUGGABLE bit of the application flags, so a debuggable build
        // logs bodies and a release build logs nothing. Nothing here takes effect until
        // configure() ends the chain.
        Latte.init(this)
                .withIcon(new FontAwesomeModule())
                .withIcon(new EcFontModule())
                .withLoaderDelayed(1000L)
                .withApiHost(ApiConfig.API_HOST)
                .withInterceptor(createHttpLogger((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0))
                .withInterceptor(new RequestInterceptor())
                .withJavascriptInterface("latte")
                .withWebEvent("test", new TestDelegate())
                .withWebEvent("share", new ShareDelegate())
                .configure();

        DatabaseManager.getInstance().init(this);

        //bugly 升级

        Beta.autoInit = true;//自动初始化
        // The Beta options are static fields read by Bugly.init below, so they must all be set
        // before that call; 2 * 1000 gives 2000 ms and 10 * 1000 gives 10000 ms.
        Beta.initDelay = 2 * 1000;//初始化的延迟时间，单位为毫秒
        Beta.enableNotification = true;//显示消息通知
        Beta.upgradeCheckPeriod = 10 * 1000;//静默检测周期，单位为毫秒
        Beta.autoCheckUpgrade = true;//自动检测更新
        Beta.showInterruptedStrategy = true;//点击通知栏时弹框
        Beta.autoDownloadOnWifi = true;//wifi环境下自动下载
        Beta.enableHotfix = false;  //关闭热更新能力
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * The caller passes in the debuggable flag; each message the interceptor emits is passed to
     * the anonymous Logger callback.
     */
    private static LoggingInterceptor createHttpLogger(boolean debuggable) {
        LoggingInterceptor logger = new LoggingInterceptor(new LoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Every line carries the same prefix under TAG, so logcat can be filtered for HTTP
                // traffic.
                Log.d(TAG, "OkHttp-->>message " + message);
            }
        });
        // In a debuggable build every logged message goes to logcat at debug level under TAG; a release build logs none.
        logger.setLevel(debuggable ? LoggingInterceptor.Level.BODY : LoggingInterceptor.Level.NONE);
        return logger;
    }

}
