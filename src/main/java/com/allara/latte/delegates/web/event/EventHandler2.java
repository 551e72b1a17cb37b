package com.allara.latte.delegates.web.event;

import android.content.Context;
import android.webkit.WebView;

/**
 * Handles one action a web page sends (registered with Configurator.withWebEvent(action, handler)). WebDelegate sets
 * the action, context and WebView before each execute, on the main thread.
 */
public abstract class EventHandler2 {

    private Context mContext = null;
    private String mAction = null;
    private WebView mWebView = null;

    /**
     * @param params the whole JSON the page sent: {"action": ..., ...}
     * @return the answer handed back to the page, or null
     */
    public abstract String execute(String params);

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        this.mAction = action;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setWebView(WebView webView) {
        this.mWebView = webView;
    }
}
