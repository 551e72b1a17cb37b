/*
 * Keeps the framework's settings in one static map, keyed mostly by ConfigKeys, which is filled
 * through chained with... calls and read back through getConfiguration, which Latte.get wraps. The
 * handler, the interceptor list and the web event map are put into the map once, when the single
 * instance is built. Readers therefore get the same live objects that later with... calls add to.
 * Icons only take effect when configure() runs, so it has to come after the last withIcon.
 */
package com.allara.latte.config;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.allara.latte.delegates.web.event.EventHandler2;
import com.joanzapata.iconify.IconFontDescriptor;
import com.joanzapata.iconify.Iconify;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Interceptor;

/**
 * Holds the app-wide configuration. Icons, interceptors and web events are kept in call order.
 */
public final class Configurator {

    /**
     * Shared by every caller; clear() leaves its plain values, such as the API host or loader
     * delay, in place until they are overwritten.
     */
    private static final HashMap<Object, Object> LATTE_CONFIGS = new HashMap<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final ArrayList<IconFontDescriptor> ICONS = new ArrayList<>();
    private static final ArrayList<Interceptor> INTERCEPTORS = new ArrayList<>();
    private static final HashMap<String, EventHandler2> WEB_EVENTS = new HashMap<>();

    private Configurator() {
        LATTE_CONFIGS.put(ConfigKeys.HANDLER, HANDLER);
        LATTE_CONFIGS.put(ConfigKeys.INTERCEPTOR, INTERCEPTORS);
        LATTE_CONFIGS.put(ConfigKeys.WEB_EVENTS, WEB_EVENTS);
    }

    public static Configurator getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The instance, and with it the three puts of the constructor, is created on the first
     * getInstance() call.
     */
    private static class Holder {
        private static final Configurator INSTANCE = new Configurator();
    }

    /**
     * Empties the icon, interceptor and web event lists; the list objects stay the ones get() hands out.
     */
    final void clear() {
        ICONS.clear();
        INTERCEPTORS.clear();
        WEB_EVENTS.clear();
    }

    final HashMap<Object, Object> getLatteConfigs() {
        return LATTE_CONFIGS;
    }

    public final void configure() {
        initIcons();
    }

    private void initIcons() {
        // With no icons Iconify is never touched; otherwise the first descriptor starts the
        // initializer and the rest are chained in order, e.g. three icons give with(0), then
        // with(1) and with(2).
        if (ICONS.size() > 0) {
            final Iconify.IconifyInitializer initializer = Iconify.with(ICONS.get(0));
            for (int i = 1; i < ICONS.size(); i++) {
                initializer.with(ICONS.get(i));
            }
        }
    }

    public final Configurator withApiHost(String host) {
        LATTE_CONFIGS.put(ConfigKeys.API_HOST, host);
        return this;
    }

    public final Configurator withIcon(IconFontDescriptor descriptor) {
        ICONS.add(descriptor);
        return this;
    }

    public final Configurator withLoaderDelayed(long delayed) {
        LATTE_CONFIGS.put(ConfigKeys.LOADER_DELAYED, delayed);
        return this;
    }

    public final Configurator withInterceptor(Interceptor interceptor) {
        INTERCEPTORS.add(interceptor);
        return this;
    }

    public final Configurator withJavascriptInterface(String name) {
        LATTE_CONFIGS.put(ConfigKeys.JAVASCRIPT_INTERFACE, name);
        return this;
    }

    /**
     * Registers the handler of a web page action; the web delegate looks it up by action name.
     */
    public final Configurator withWebEvent(String name, EventHandler2 event) {
        WEB_EVENTS.put(name, event);
        return this;
    }

    public final Configurator withActivity(Activity activity) {
        LATTE_CONFIGS.put(ConfigKeys.ACTIVITY, activity);
        return this;
    }

    /**
     * The cast is unchecked: a wrong T fails with ClassCastException where the caller assigns the
     * result, and an absent key gives null.
     */
    @SuppressWarnings("unchecked")
    final <T> T getConfiguration(Object key) {
        return (T) LATTE_CONFIGS.get(key);
    }
}
