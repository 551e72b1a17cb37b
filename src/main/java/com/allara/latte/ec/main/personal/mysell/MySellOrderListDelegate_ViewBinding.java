/*
 * Connects a MySellOrderListDelegate to its inflated view. The constructor looks up each required
 * view by ID, stores it in the delegate's fields and wires the close icon to the delegate's back
 * method through a click listener. unbind reverses this by nulling those fields and removing the
 * listener, and may run only once per binding.
 */
package com.allara.latte.ec.main.personal.mysell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class MySellOrderListDelegate_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private MySellOrderListDelegate target;

    /**
     * Kept so that unbind can detach the click listener from the close icon.
     */
    private View iconCloseView;

    @UiThread
    public MySellOrderListDelegate_ViewBinding(final MySellOrderListDelegate target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws when the ID is absent from source, with the description string
        // in its message, so a layout that drops this view fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.myorder_list_icon_close, "field \'myorderListIconClose\' and method \'back\'");
        target.myorderListIconClose = Utils.castView(view, R.id.myorder_list_icon_close, "field \'myorderListIconClose\'", IconTextView.class);
        iconCloseView = view;
        // The debouncing listener drops repeated clicks that arrive before the first has been
        // handled, so a burst of taps calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        // Each lookup casts to the expected widget class and throws if the view is missing or of
        // another type.
        target.tbShopCart = Utils.findRequiredViewAsType(source, R.id.tb_shop_cart, "field 'tbShopCart'", RelativeLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeLayoutOrderList = Utils.findRequiredViewAsType(source, R.id.swipe_layout_order_list, "field 'swipeLayoutOrderList'", SwipeRefreshLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MySellOrderListDelegate target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myorderListIconClose = null;
        target.tbShopCart = null;
        target.tabLayout = null;
        target.mRecyclerView = null;
        target.swipeLayoutOrderList = null;
        target.title = null;

        // Removing the listener drops the anonymous listener, which holds a reference to the
        // target delegate.
        iconCloseView.setOnClickListener(null);
        iconCloseView = null;
    }
}
