/*
 * Shows the page whose URL create put in the arguments, in a WebView built along with the view. A
 * JavaScript call reaches dispatch, which finds the handler by action and runs it on the main
 * thread while the calling thread waits. It then returns the handler's answer to the page. The
 * handler only runs while the WebView's current page shares scheme, host and port with the start
 * URL.
 */
package com.allara.latte.delegates.web;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.allara.latte.config.ConfigKeys;
import com.allara.latte.config.Latte;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.delegates.web.event.EventHandler2;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A web page in a WebView. Under the name given to Configurator.withJavascriptInterface the page can call
 * event(json); json's "action" picks the EventHandler2 registered with withWebEvent, which gets the whole json.
 */
public class WebDelegate extends LatteDelegate {

    private static final String ARG_URL = "URL";

    private WebView mWebView = null;
    private LatteDelegate mTopDelegate = null;

    /**
     * The URL travels in the arguments, so a recreated fragment loads the same page.
     */
    public static WebDelegate create(String url) {
        final Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        final WebDelegate delegate = new WebDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    /**
     * The screen that hosts this page, from which it may start other screens.
     */
    public void setTopDelegate(LatteDelegate delegate) {
        this.mTopDelegate = delegate;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public Object getLayoutId() {
        // A fresh WebView each time the view is built; setting a WebViewClient keeps followed
        // links inside it instead of handing them to another app.
        mWebView = new WebView(getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        final String name = Latte.get(ConfigKeys.JAVASCRIPT_INTERFACE);
        if (name != null) {
            mWebView.addJavascriptInterface(new WebInterface(), name);
        }
        return mWebView;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        mWebView.loadUrl(getArguments().getString(ARG_URL));
    }

    @Override
    public void onDestroyView() {
        mWebView.destroy();
        super.onDestroyView();
    }

    /**
     * Runs the handler of the page's action on the main thread and returns its answer.
     */
    private String dispatch(final String params) {
        final String action = JSON.parseObject(params).getString("action");
        final HashMap<String, EventHandler2> events = Latte.get(ConfigKeys.WEB_EVENTS);
        final EventHandler2 handler = events == null ? null : events.get(action);
        if (handler == null) {
            Log.w("WebDelegate", "no web event for action " + action);
            return null;
        }
        final FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                // Checked when the task runs, against the page shown at that moment.
                if (!sameOrigin(mWebView.getUrl(), getArguments().getString(ARG_URL))) {
                    Log.w("WebDelegate", "web event " + action + " refused for page outside the start origin");
                    return null;
                }
                // The same handler instance serves every WebDelegate, so these are set again right
                // before each execute.
                handler.setAction(action);
                handler.setContext(getContext());
                handler.setWebView(mWebView);
                return handler.execute(params);
            }
        });
        // JavaScript interface calls come on a WebView thread, so the task is posted to the main
        // thread and get() blocks until it has run. On the main thread it runs in place, since
        // waiting there for a later post would never end.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
        // An exception thrown by the handler comes out of get() wrapped, is logged and gives the
        // page null.
        try {
            return task.get();
        } catch (Exception e) {
            Log.e("WebDelegate", "web event " + action + " failed", e);
            return null;
        }
    }

    private static boolean sameOrigin(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        final Uri a = Uri.parse(first);
        final Uri b = Uri.parse(second);
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && (a.getHost() == null ? b.getHost() == null : a.getHost().equalsIgnoreCase(b.getHost()))
                && a.getPort() == b.getPort();
    }

    private final class WebInterface {

        @JavascriptInterface
        public String event(String params) {
            return dispatch(params);
        }
    }
}
