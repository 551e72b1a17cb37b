/*
 * Wires the goods-management layout to a GoodsManageDelegate. The constructor finds each view by
 * id in the source view, casts it into the delegate's field, and sends clicks on seven views to
 * onViewClicked. Each clickable view is kept in a field of its own so unbind can detach its
 * listener. unbind may run once: it clears the delegate's fields and listeners, and a second call
 * throws IllegalStateException.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ec.main.sell.NoScrollVp;

/**
 * 商品管理
 */
public class GoodsManageDelegate_ViewBinding implements Unbinder {

    /**
     * Must run on the UI thread. The source view must contain every id looked up here, since each
     * lookup is required rather than optional.
     */
    @UiThread
    public GoodsManageDelegate_ViewBinding(final GoodsManageDelegate target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method involved and is used when reporting a
        // missing or wrongly typed view.
        view = Utils.findRequiredView(source, R.id.sell_search_tv, "field 'mSellSearchTv' and method 'onViewClicked'");
        target.mSellSearchTv = Utils.castView(view, R.id.sell_search_tv, "field 'mSellSearchTv'", TextView.class);
        // sell_search_tv is both a bound field and a click target, so the same view is cast into
        // mSellSearchTv and also stored here for unbinding.
        sellSearchView = view;
        // The debouncing wrapper drops rapid repeat clicks and passes the clicked view on. One
        // handler serves all seven views, so the view passed in is what tells them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views are only looked up and cast; none gets a listener, so unbind just nulls the
        // fields.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mSellTab = Utils.findRequiredViewAsType(source, R.id.sell_tab, "field 'mSellTab'", TabLayout.class);
        target.mSaleTv = Utils.findRequiredViewAsType(source, R.id.sales_tv, "field 'mSaleTv'", TextView.class);
        target.mSaleIv = Utils.findRequiredViewAsType(source, R.id.sales_iv, "field 'mSaleIv'", ImageView.class);
        target.mRepertoryTv = Utils.findRequiredViewAsType(source, R.id.repertory_tv, "field 'mRepertoryTv'", TextView.class);
        target.mSecondClassifyTv = Utils.findRequiredViewAsType(source, R.id.classify_tv, "field 'mSecondClassifyTv'", TextView.class);
        target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
        target.mFilterIv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'mFilterIv'", ImageView.class);
        target.mFilterLl = Utils.findRequiredViewAsType(source, R.id.filter_llc, "field 'mFilterLl'", LinearLayoutCompat.class);
        target.mGoodsVp = Utils.findRequiredViewAsType(source, R.id.sell_vp, "field 'mGoodsVp'", NoScrollVp.class);
        // go_back_tv has no field on the delegate; it is looked up only to receive the click
        // listener.
        View goBack = Utils.findRequiredView(source, R.id.go_back_tv, "method 'onViewClicked'");
        goBackView = goBack;
        goBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The local view is reused for each lookup below, so each result is copied into its own
        // field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.add_goods_btn, "method 'onViewClicked'");
        addGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.classify_ll, "method 'onViewClicked'");
        classifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.sales_ll, "method 'onViewClicked'");
        salesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.repertory_ll, "method 'onViewClicked'");
        repertoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.filter_ll, "method 'onViewClicked'");
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses overriding this must call super, as the annotation requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        GoodsManageDelegate target = this.target;
        // Guards against a second unbind: target is nulled below, so the next call ends up here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the rest is cleared, so even a partial failure below leaves the binding
        // marked as cleared.
        this.target = null;
        target.mSellSearchTv = null;
        target.mToolbar = null;
        target.mAppBarLayout = null;
        target.mSellTab = null;
        target.mSaleTv = null;
        target.mSaleIv = null;
        target.mRepertoryTv = null;
        target.mSecondClassifyTv = null;
        target.mFilterTv = null;
        target.mFilterIv = null;
        target.mFilterLl = null;
        target.mGoodsVp = null;
        // The anonymous listeners hold the delegate. Removing them stops these views from keeping
        // the delegate reachable after unbinding.
        sellSearchView.setOnClickListener(null);
        sellSearchView = null;
        goBackView.setOnClickListener(null);
        goBackView = null;
        addGoodsView.setOnClickListener(null);
        addGoodsView = null;
        classifyView.setOnClickListener(null);
        classifyView = null;
        salesView.setOnClickListener(null);
        salesView = null;
        repertoryView.setOnClickListener(null);
        repertoryView = null;
        filterView.setOnClickListener(null);
        filterView = null;
    }

    /**
     * Set by the constructor and null after unbind; the View fields below keep the click targets
     * only so their listeners can be removed.
     */
    private GoodsManageDelegate target;
    private View sellSearchView;
    private View goBackView;
    private View addGoodsView;
    private View classifyView;
    private View salesView;
    private View repertoryView;
    private View filterView;
}
