/*
 * Shows the bundled protocol HTML page from the app's assets in a WebView, and the back button
 * pops this delegate from its stack.
 */
package com.allara.latte.ec.sign;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;

public class ProtocolDelegate extends LatteDelegate {
    @BindView(R2.id.content)
    WebView mContent;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_protocol;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // With a WebViewClient set, links the page opens load inside this WebView rather than
        // being passed to an outside browser.
        mContent.setWebViewClient(new WebViewClient());
        mContent.loadUrl("file:///android_asset/protocol.html");
        mContent.getSettings().setJavaScriptEnabled(true);
    }

    @OnClick(R2.id.back_btn)
    public void onViewClicked() {
        getSupportDelegate().pop();
    }
}
