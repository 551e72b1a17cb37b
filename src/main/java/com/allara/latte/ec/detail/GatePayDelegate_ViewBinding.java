/*
 * Connects GatePayDelegate's web_view to mWebView when constructed and clears it in unbind.
 * findRequiredViewAsType throws if the view is missing or is not a WebView, and a second unbind
 * throws IllegalStateException.
 */
package com.allara.latte.ec.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class GatePayDelegate_ViewBinding implements Unbinder {

    private GatePayDelegate target;

    @UiThread
    public GatePayDelegate_ViewBinding(GatePayDelegate target, View source) {
        this.target = target;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GatePayDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field means any later unbind call hits the guard above
        // instead of running again.
        this.target = null;
        target.mWebView = null;
    }
}
