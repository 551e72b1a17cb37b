package com.allara.latte.config;

import android.content.Context;
import android.os.Handler;

/**
 * Entry of the framework: App calls init(...) and then chains the Configurator.
 */
public final class Latte {

    /**
     * Starts a new configuration for this application.
     */
    public static Configurator init(Context context) {
        Configurator.getInstance().clear();
        Configurator.getInstance()
                .getLatteConfigs()
                .put(ConfigKeys.APPLICATION_CONTEXT, context.getApplicationContext());
        return Configurator.getInstance();
    }

    public static Configurator getConfigurator() {
        return Configurator.getInstance();
    }

    public static <T> T get(Object key) {
        return getConfigurator().getConfiguration(key);
    }

    public static Context getApplicationContext() {
        return get(ConfigKeys.APPLICATION_CONTEXT);
    }

    public static Handler getHandler() {
        return get(ConfigKeys.HANDLER);
    }
}
