/*
 * Binds the search page's EditText to GoodsManageSearchDelegate and sends cancel-button clicks to
 * its onViewClicked through a debouncing listener. The cancel view is kept so that unbind, which
 * may run once only, can remove its listener.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

/**
 * 商品管理搜索页面
 */
public class GoodsManageSearchDelegate_ViewBinding implements Unbinder {

    @UiThread
    public GoodsManageSearchDelegate_ViewBinding(final GoodsManageSearchDelegate target, View source) {
        this.target = target;

        View view;
        // search_edt is only bound as a field; its editor action listener is set by the delegate
        // itself.
        target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'mSearchEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
        // Kept so unbind can detach the listener, which holds the delegate.
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsManageSearchDelegate target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSearchEdt = null;
        // Detaching the listener stops the view from keeping the delegate reachable.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }

    private GoodsManageSearchDelegate target;
    private View cancelView;
}
