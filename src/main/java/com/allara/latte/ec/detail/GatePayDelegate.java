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
     * url is read only here and goes to loadUrl as it is. It must be set before the view is bound.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        mWebView.getSettings().setJavaScriptEnabled(true);//允许js代码
        mWebView.loadUrl(url);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_gatepay;
    }
}
