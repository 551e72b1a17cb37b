/*
 * Shows a web page in a WebView. newInstance stores the URL in the arguments bundle under "url",
 * and onBindView reads it back, turns on JavaScript and loads it into mWebView, which the layout
 * from getLayoutId supplies through view binding.
 */
package com.allara.latte.ec.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;

public class GatePayDelegate extends LatteDelegate {

    private String url;

    @BindView(R.id.web_view) WebView mWebView;

    /**
     * Create this fragment only through this factory. onBindView calls getString on
     * getArguments(), which is null for a fragment built without arguments.
     */
    public static GatePayDelegate newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        GatePayDelegate fragment = new GatePayDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * url is read only here, from the "url" argument of newInstance, and goes to loadUrl as it is.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        url = getArguments().getString("url");
        mWebView.getSettings().setJavaScriptEnabled(true);//允许js代码
        mWebView.loadUrl(url);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_gatepay;
    }
}
