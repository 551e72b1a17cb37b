/*
 * Attaches the @BindView fields of GoodsInfoDelegate to the views found by id in its inflated
 * layout, and routes clicks on the delivery and load-evaluate buttons to its onViewClicked, which
 * tells them apart by view id. unbind undoes both: it nulls every bound field and removes the two
 * click listeners, and the delegate's reply handler relies on those nulls to skip work once the
 * view is gone. unbind may be called only once.
 */
package com.allara.latte.ec.detail.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.convenientbanner.ConvenientBannerView;
import com.allara.latte.ui.widget.pullupview.MyScrollView;
import com.allara.latte.ui.widget.pullupview.PullUpToLoadMore;

public class GoodsInfoDelegate_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which is how a second unbind call is detected.
     */
    private GoodsInfoDelegate target;

    /**
     * Kept only so unbind can detach the click listener from the same view; the field on the
     * delegate is nulled before that.
     */
    private View buttonDeliveryView;
    private View loadEvaluateButtonView;

    /**
     * Must run on the UI thread; the views are looked up in source, the inflated root of the
     * delegate.
     */
    @UiThread
    public GoodsInfoDelegate_ViewBinding(final GoodsInfoDelegate target, View source) {
        this.target = target;

        View view;
        // Found and cast in two steps because the plain view is also needed for the listener; both
        // calls throw if the id is missing or the view is not an IconTextView, naming the field
        // and method in the message.
        view = Utils.findRequiredView(source, R.id.button_delivery, "field 'mButtonDelivery' and method 'onViewClicked'");
        target.mButtonDelivery = Utils.castView(view, R.id.button_delivery, "field 'mButtonDelivery'", IconTextView.class);
        buttonDeliveryView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before an earlier click has
        // finished its posted re-enable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Forwards the clicked view so onViewClicked can branch on its id.
                target.onViewClicked(v);
            }
        });
        // ConvenientBannerView is matched by raw class, so its String type parameter is not
        // checked here.
        target.mIndexBanner = Utils.findRequiredViewAsType(source, R.id.index_banner, "field 'mIndexBanner'", ConvenientBannerView.class);
        target.mPromotionRecycleview = Utils.findRequiredViewAsType(source, R.id.promotion_recycleview, "field 'mPromotionRecycleview'", RecyclerView.class);
        target.mEvaluationRecycleview = Utils.findRequiredViewAsType(source, R.id.evaluation_recycleview, "field 'mEvaluationRecycleview'", RecyclerView.class);
        // Same two-step pattern as the delivery button, for a TextView that also routes to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.good_load_evaluate_button, "field 'mGoodLoadEvaluateButton' and method 'onViewClicked'");
        target.mGoodLoadEvaluateButton = Utils.castView(view, R.id.good_load_evaluate_button, "field 'mGoodLoadEvaluateButton'", TextView.class);
        loadEvaluateButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mActivityRecycleview = Utils.findRequiredViewAsType(source, R.id.activity_recycleview, "field 'mActivityRecycleview'", RecyclerView.class);
        target.mGoodDetailTabLayout = Utils.findRequiredViewAsType(source, R.id.good_detail_tab_layout, "field 'mGoodDetailTabLayout'", TabLayout.class);
        target.mGoodDetailViewpager = Utils.findRequiredViewAsType(source, R.id.good_detail_viewpager, "field 'mGoodDetailViewpager'", ViewPager.class);
        target.mTopScrollview = Utils.findRequiredViewAsType(source, R.id.top_scrollview, "field 'mTopScrollview'", MyScrollView.class);
        target.mBottomScrollview = Utils.findRequiredViewAsType(source, R.id.bottom_scrollview, "field 'mBottomScrollview'", MyScrollView.class);
        target.mGoodInfoRoot = Utils.findRequiredViewAsType(source, R.id.good_info_root, "field 'mGoodInfoRoot'", LinearLayoutCompat.class);
        target.mPulltolaodmore = Utils.findRequiredViewAsType(source, R.id.pulltolaodmore, "field 'mPulltolaodmore'", PullUpToLoadMore.class);
        target.mGoodInfoName = Utils.findRequiredViewAsType(source, R.id.good_info_name, "field 'mGoodInfoName'", TextView.class);
        target.mGoodInfoNameMinor = Utils.findRequiredViewAsType(source, R.id.good_info_name_minor, "field 'mGoodInfoNameMinor'", TextView.class);
        target.mGoodInfoPrice = Utils.findRequiredViewAsType(source, R.id.good_info_price, "field 'mGoodInfoPrice'", TextView.class);
        target.mGoodSellStart = Utils.findRequiredViewAsType(source, R.id.good_sell_start, "field 'mGoodSellStart'", TextView.class);
        target.mGoodDealCount = Utils.findRequiredViewAsType(source, R.id.good_deal_count, "field 'mGoodDealCount'", TextView.class);
        target.mGoodInfoAddress = Utils.findRequiredViewAsType(source, R.id.good_info_address, "field 'mGoodInfoAddress'", TextView.class);
        target.mGoodWeight = Utils.findRequiredViewAsType(source, R.id.good_weight, "field 'mGoodWeight'", TextView.class);
        target.mGoodInfoEvaluteHeader = Utils.findRequiredViewAsType(source, R.id.good_info_evalute_header, "field 'mGoodInfoEvaluteHeader'", RelativeLayout.class);
        target.mGoodEvaluteTotalCount = Utils.findRequiredViewAsType(source, R.id.good_evalute_total_count, "field 'mGoodEvaluteTotalCount'", TextView.class);
        target.mGoodEvaluateRate = Utils.findRequiredViewAsType(source, R.id.good_evaluate_rate, "field 'mGoodEvaluateRate'", TextView.class);
        target.mSeeGoodInfo = Utils.findRequiredViewAsType(source, R.id.see_info_tv, "field 'mSeeGoodInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsInfoDelegate target = this.target;
        // Taking and clearing target first makes a repeated unbind fail at once instead of nulling
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines the view fields of the delegate are null; delegate code that runs
        // later, such as a network reply, must check them before use.
        target.mButtonDelivery = null;
        target.mIndexBanner = null;
        target.mPromotionRecycleview = null;
        target.mEvaluationRecycleview = null;
        target.mGoodLoadEvaluateButton = null;
        target.mActivityRecycleview = null;
        target.mGoodDetailTabLayout = null;
        target.mGoodDetailViewpager = null;
        target.mTopScrollview = null;
        target.mBottomScrollview = null;
        target.mGoodInfoRoot = null;
        target.mPulltolaodmore = null;
        target.mGoodInfoName = null;
        target.mGoodInfoNameMinor = null;
        target.mGoodInfoPrice = null;
        target.mGoodSellStart = null;
        target.mGoodDealCount = null;
        target.mGoodInfoAddress = null;
        target.mGoodWeight = null;
        target.mGoodInfoEvaluteHeader = null;
        target.mGoodEvaluteTotalCount = null;
        target.mGoodEvaluateRate = null;
        target.mSeeGoodInfo = null;

        // Removing the listeners drops the buttons' references to the listener objects, which hold
        // the delegate.
        buttonDeliveryView.setOnClickListener(null);
        buttonDeliveryView = null;
        loadEvaluateButtonView.setOnClickListener(null);
        loadEvaluateButtonView = null;
    }
}
