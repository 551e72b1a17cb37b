/*
 * Shows a web page inside a settings screen. onCreate reads the "URL" argument, appends it to
 * ApiConfig.WEB_BASE_URL, and loads a WebDelegate for that address as the root child fragment of
 * the web_view container. The back text pops this delegate. onBindView does nothing, so the bound
 * title views keep whatever the layout gives them.
 */
package com.allara.latte.ec.main.personal.settings;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.delegates.web.WebDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;

/**
 * 关于页
 */

public class AboutDelegate extends LatteDelegate {
    @BindView(R2.id.title_tv)
    TextView titleTv;
    @BindView(R2.id.title_rl)
    RelativeLayout titleRl;

    private String url = null;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_help_web;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set. A missing "URL" key gives null, which string concatenation
        // turns into the text "null" after the base address.
        url = getArguments().getString("URL");
        WebDelegate webDelegate = WebDelegate.create(ApiConfig.WEB_BASE_URL + url);
        Log.i("web url", ApiConfig.WEB_BASE_URL + url);
        webDelegate.setTopDelegate(getParentDelegate());
        getSupportDelegate().loadRootFragment(R.id.web_view, webDelegate);
    }


    @OnClick(R2.id.tv_back)
    public void onViewClicked() {
        getSupportDelegate().pop();
    }
}
