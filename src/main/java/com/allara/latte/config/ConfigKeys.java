package com.allara.latte.config;

/**
 * Keys of the values that Configurator stores.
 */
public enum ConfigKeys {
    API_HOST,
    APPLICATION_CONTEXT,
    HANDLER,
    INTERCEPTOR,
    LOADER_DELAYED,
    JAVASCRIPT_INTERFACE,
    WEB_EVENTS,
    ACTIVITY
}
