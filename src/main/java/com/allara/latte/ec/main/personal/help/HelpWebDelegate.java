/*
 * Hosts a web page for one help question. During onCreate it prefixes the "URL" argument with
 * ApiConfig.BASE_URL and loads a WebDelegate for the result into the web_view container.
 */
package com.allara.latte.ec.main.personal.help;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.delegates.web.WebDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.app.config.ApiConfig;

public class HelpWebDelegate extends LatteDelegate {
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
        // getArguments() must hold "URL", as HelpItemClickListener sets it. The value is appended
        // straight after BASE_URL, so for help/q1 the page loaded is BASE_URL followed by help/q1.
        url = getArguments().getString("URL");
        final WebDelegate webDelegate = WebDelegate.create(ApiConfig.BASE_URL + url);
        // The web delegate gets this delegate's parent as its top delegate.
        webDelegate.setTopDelegate(getParentDelegate());
        getSupportDelegate().loadRootFragment(R.id.web_view,webDelegate);

    }
}
