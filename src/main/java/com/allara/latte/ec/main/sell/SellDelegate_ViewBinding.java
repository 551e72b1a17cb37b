/*
 * Connects SellDelegate to its inflated layout. The constructor looks up each required view and
 * stores it in the delegate's fields. It sends taps on six views (the search text, the
 * goods-manage icon and the classify, sales, price and filter rows) to the single onViewClicked.
 * It also groups the sales and price icons and labels into arrays. unbind must run once, after the
 * views are no longer needed: it clears every field it set and removes each listener.
 */
package com.allara.latte.ec.main.sell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

/**
 * A binding object lives from view creation until unbind. The target and the click views are kept
 * in the fields at the end of the class.
 */
public class SellDelegate_ViewBinding implements Unbinder {

    @UiThread
    public SellDelegate_ViewBinding(final SellDelegate target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // so the layout must provide all of these.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.sell_search_tv, "field 'mSellSearchTv' and method 'onViewClicked'");
        target.mSellSearchTv = Utils.castView(view, R.id.sell_search_tv, "field 'mSellSearchTv'", TextView.class);
        // Kept so unbind can remove this listener later.
        sellSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click view shares this handler, so onViewClicked has to tell them apart by
                // the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_manage, "field 'mGoodsManage' and method 'onViewClicked'");
        target.mGoodsManage = Utils.castView(view, R.id.goods_manage, "field 'mGoodsManage'", ImageView.class);
        goodsManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSellTab = Utils.findRequiredViewAsType(source, R.id.sell_tab, "field 'mSellTab'", TabLayout.class);
        target.mFilterIv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'mFilterIv'", ImageView.class);
        // sell_vp must be a NoScrollVp in the layout, or the cast fails here.
        target.mGoodsVp = Utils.findRequiredViewAsType(source, R.id.sell_vp, "field 'mGoodsVp'", NoScrollVp.class);
        target.mSecondClassifyTv = Utils.findRequiredViewAsType(source, R.id.classify_tv, "field 'mSecondClassifyTv'", TextView.class);
        target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
        target.mFilterCl = Utils.findRequiredViewAsType(source, R.id.filter_cl, "field 'mFilterCl'", LinearLayoutCompat.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        // The four rows below only get click handling; the delegate holds no field for them.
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
        view = Utils.findRequiredView(source, R.id.price_ll, "method 'onViewClicked'");
        priceView = view;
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
        // Index 0 is SORT_FIELD.SALES and index 1 is SORT_FIELD.PRICE, the order sortBy walks.
        target.mSortIvs = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.sales_iv, "field 'mSortIvs'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.price_iv, "field 'mSortIvs'", ImageView.class));
        // The labels follow the same order as the icons, so one index addresses the matching icon
        // and label.
        target.mSortTvs = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.sales_tv, "field 'mSortTvs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mSortTvs'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        SellDelegate target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mContainer = null;
        target.mSellSearchTv = null;
        target.mGoodsManage = null;
        target.mSellTab = null;
        target.mFilterIv = null;
        target.mGoodsVp = null;
        target.mSecondClassifyTv = null;
        target.mFilterTv = null;
        target.mFilterCl = null;
        target.mToolbar = null;
        target.mAppBarLayout = null;
        // Nulling the arrays also drops the delegate's references to the four sort views.
        target.mSortIvs = null;
        target.mSortTvs = null;

        // Removing the listeners drops their reference to the delegate, so the views no longer
        // keep it reachable.
        sellSearchView.setOnClickListener(null);
        sellSearchView = null;
        goodsManageView.setOnClickListener(null);
        goodsManageView = null;
        classifyView.setOnClickListener(null);
        classifyView = null;
        salesView.setOnClickListener(null);
        salesView = null;
        priceView.setOnClickListener(null);
        priceView = null;
        filterView.setOnClickListener(null);
        filterView = null;
    }

    /**
     * Assigned in the constructor and cleared in unbind.
     */
    private SellDelegate target;
    private View sellSearchView;
    private View goodsManageView;
    private View classifyView;
    private View salesView;
    private View priceView;
    private View filterView;
}
