/*
 * Builds the view that stands in for the Sell tab's content and keeps its text in step with
 * whether a user id is stored. createView inflates the layout, wires the link to the sign-up
 * screen and fills the text once through refreshContent. refreshContent can be called again at any
 * later point to switch between the sign-in hint and the authentication prompt. The link does
 * nothing until setDelegate has supplied a delegate.
 */
package com.allara.latte.ec.main.sell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.main.sell.view.TextViewFactory;
import com.allara.latte.ec.sign.SignUpDelegate;
import com.allara.latte.ec.util.CommonUtils;

/**
 * What the Sell tab shows instead of the goods to a user who may not sell: a signed-out user is
 * asked to sign in, a signed-in user without company authentication to complete it.
 */
public class SellNotLoginPresenter extends TextViewFactory {

    /**
     * Null until setDelegate is called; while it is null, taps on the link are ignored.
     */
    private LatteDelegate delegate;
    /**
     * hintTv and loginTv are set only in createView, so refreshContent must not run before
     * createView or it dereferences null.
     */
    private TextView hintTv;
    private TextView loginTv;

    public SellNotLoginPresenter(Context context) {
        super(context);
    }

    public void setDelegate(LatteDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View createView(ViewGroup container) {
        final View rootView = LayoutInflater.from(context).inflate(R.layout.sell_not_login, container, false);
        hintTv = rootView.findViewById(R.id.sell_not_login_hint_tv);
        loginTv = rootView.findViewById(R.id.sell_not_login_tv);
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    // Starts SignUpDelegate through the parent delegate's support delegate, not
                    // through this delegate.
                    delegate.getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
                }
            }
        });
        // Fills the hint for the current sign-in state before the view is returned.
        refreshContent();
        return rootView;
    }

    public void refreshContent() {
        // A null or empty user id counts as signed out: the sign-in hint shows with the link.
        // Otherwise the auth prompt shows and the link is GONE, so it also takes no space.
        if (TextUtils.isEmpty(CommonUtils.getUserId())) {
            hintTv.setText("登录后即可出售商品");
            loginTv.setVisibility(View.VISIBLE);
        } else {
            hintTv.setText(R.string.auth_prompt);
            loginTv.setVisibility(View.GONE);
        }
    }
}
