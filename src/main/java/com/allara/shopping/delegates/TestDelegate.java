/*
 * Handles web events by showing the action name as a toast. For the "test" action, it also calls
 * the page's nativeCall() function.
 */
package com.allara.shopping.delegates;

import android.webkit.WebView;
import android.widget.Toast;

import com.allara.latte.delegates.web.event.EventHandler2;

public class TestDelegate extends EventHandler2 {
    @Override
    public String execute(String params) {
        Toast.makeText(getContext(),getAction(),Toast.LENGTH_LONG).show();

        if(getAction().equals("test")){
            final WebView webView = getWebView();
            //在WebView的线程中调用页面的JS方法
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript("nativeCall();", null);
                }
            });
        }
        return null;
    }
}
