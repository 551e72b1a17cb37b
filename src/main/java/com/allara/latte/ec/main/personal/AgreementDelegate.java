/*
 * Shows a server-supplied page in an embedded WebView, with a back button that pops the screen.
 * The URL arrives through the fragment arguments set by newInstance and is read in onBindView, and
 * destroying the screen posts an AuthModel event on the default EventBus.
 */
package com.allara.latte.ec.main.personal;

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
import com.allara.latte.ec.data.AuthModel;
import org.greenrobot.eventbus.EventBus;

public class AgreementDelegate extends LatteDelegate{

    private String url;

     @BindView(R.id.content) WebView mContent;

     /**
      * Stores the URL under the key "agreenebt_url", which onBindView reads back; a delegate
      * created any other way leaves url null.
      */
     public static AgreementDelegate newInstance(String url){
         Bundle args = new Bundle();
         args.putString("agreenebt_url", url);
         AgreementDelegate fragment = new AgreementDelegate();
         fragment.setArguments(args);
         return fragment;
     }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        if (getArguments() != null) {
            url = getArguments().getString("agreenebt_url");
        }
        mContent.setWebViewClient(new WebViewClient()); // 防止跳转默认浏览器
        mContent.loadUrl(url);
        mContent.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_protocol;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
		// Posted on every destroy, whichever route closed the screen, so subscribers hear of it
		// whether the back button or a system back was used.
		EventBus.getDefault().post(new AuthModel(1));
	}

    @OnClick(R.id.back_btn) public void onViewClicked() {
        getSupportDelegate().pop();
    }
}
