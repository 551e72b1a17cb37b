/*
 * Builds the main product page: onCreate takes the goods id from the arguments and prepares two
 * tab titles, and onBindView sets up the nested lists, the two-page specification pager and the
 * scroll listeners, then posts a signed detail request. The reply fills the banner, the text
 * fields and the activity, price-tier and review lists, and is then re-posted on the default
 * EventBus. Two MyScrollView panes report reaching their inner edge by posting a shared
 * ScrollPositionEvent with the current position of mPulltolaodmore, and review taps post
 * SwitchDelegate(2), so this page reaches other screens only through EventBus events.
 */
package com.allara.latte.ec.detail.delegate;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.GoodInfoModel;
import com.allara.latte.ec.data.eventbus.SwitchDelegate;
import com.allara.latte.ec.detail.adapter.GoodsActivityAdapter;
import com.allara.latte.ec.detail.adapter.GoodsEvaluateAdapter;
import com.allara.latte.ec.detail.adapter.GoodsPromotionAdapter;
import com.allara.latte.ec.detail.adapter.GoodsSpecificationPagerAdapter;
import com.allara.latte.ec.detail.item.ProductConverter;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.util.UserInfo;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.banner.BannerUtil;
import com.allara.latte.ui.widget.convenientbanner.ConvenientBannerView;
import com.allara.latte.ui.widget.pullupview.MyScrollView;
import com.allara.latte.ui.widget.pullupview.PullUpToLoadMore;
import com.allara.latte.ui.widget.pullupview.ScrollPositionEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsInfoDelegate extends LatteDelegate {

    @BindView(R.id.button_delivery)
    IconTextView mButtonDelivery;
    @BindView(R.id.index_banner)
    ConvenientBannerView<String> mIndexBanner;
    @BindView(R.id.promotion_recycleview)
    RecyclerView mPromotionRecycleview;
    @BindView(R.id.evaluation_recycleview)
    RecyclerView mEvaluationRecycleview;
    @BindView(R.id.good_load_evaluate_button)
    TextView mGoodLoadEvaluateButton;
    @BindView(R.id.activity_recycleview)
    RecyclerView mActivityRecycleview;
    @BindView(R.id.good_detail_tab_layout)
    TabLayout mGoodDetailTabLayout;
    @BindView(R.id.good_detail_viewpager)
    ViewPager mGoodDetailViewpager;
    @BindView(R.id.top_scrollview)
    MyScrollView mTopScrollview;
    @BindView(R.id.bottom_scrollview)
    MyScrollView mBottomScrollview;
    @BindView(R.id.good_info_root)
    LinearLayoutCompat mGoodInfoRoot;
    @BindView(R.id.pulltolaodmore)
    PullUpToLoadMore mPulltolaodmore;
    @BindView(R.id.good_info_name)
    TextView mGoodInfoName;
    @BindView(R.id.good_info_name_minor)
    TextView mGoodInfoNameMinor;
    @BindView(R.id.good_info_price)
    TextView mGoodInfoPrice;
    @BindView(R.id.good_sell_start)
    TextView mGoodSellStart;
    @BindView(R.id.good_deal_count)
    TextView mGoodDealCount;
    @BindView(R.id.good_info_address)
    TextView mGoodInfoAddress;
    @BindView(R.id.good_weight)
    TextView mGoodWeight;
    @BindView(R.id.good_info_evalute_header)
    RelativeLayout mGoodInfoEvaluteHeader;
    @BindView(R.id.good_evalute_total_count)
    TextView mGoodEvaluteTotalCount;
    @BindView(R.id.good_evaluate_rate)
    TextView mGoodEvaluateRate;
    @BindView(R.id.see_info_tv)
    TextView mSeeGoodInfo;

    private GoodsEvaluateAdapter evaluationAdapter;
    private GoodsSpecificationPagerAdapter pagerAdapter;
    /**
     * Absolute banner URLs; the whole list is also handed to ImageDelegate so the full-screen
     * viewer pages through the same pictures.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Titles for the specification pager, filled in onCreate and read by the pager adapter built
     * in initRecyclerViews, so onCreate must run first.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ProductConverter dataConverter;
    /**
     * A single event object reused for every scroll post; its position field is overwritten just
     * before each post.
     */
    private ScrollPositionEvent scrollEvent = new ScrollPositionEvent(0);
    private String goodId = "";
    private Map<String ,String> params = new HashMap<>();
    /**
     * Checked before the reply is applied; while it is true the reply is ignored.
     */
    private boolean loaded = false;

    /**
     * Only the load-evaluate button acts: it posts SwitchDelegate(2) on the default EventBus, the
     * same event a tap on a review item posts.
     */
    @OnClick({R.id.button_delivery, R.id.good_load_evaluate_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.good_load_evaluate_button:
                EventBus.getDefault().post(new SwitchDelegate(2));
                break;
            default:
                break;
        }
    }

    /**
     * Stores the id under good_id for onCreate; without arguments goodId keeps its empty-string
     * default and the request is sent with that.
     */
    public static GoodsInfoDelegate newInstance(String goodId){
        Bundle args = new Bundle();
        args.putString("good_id",goodId);
        GoodsInfoDelegate fragment = new GoodsInfoDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取商品id
        if(getArguments() != null){
            goodId = getArguments().getString("good_id");
        }

        tabTitles.add("商品介绍");
        tabTitles.add("参数规格");

        dataConverter = new ProductConverter();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_goods_info;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        Drawable drawable = ContextCompat.getDrawable(getContext(),R.drawable.ic_arrows_up);
        // setCompoundDrawables draws a drawable only once its bounds are set, so the arrow gets
        // its minimum width and height here; without this line no icon appears.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mSeeGoodInfo.setCompoundDrawables(drawable,null,null,null);

        initRecyclerViews();
        // Relies on goodId from onCreate, and on the lists already having the layout managers set
        // in the previous line before the reply sets their adapters.
        requestGoodsDetail(goodId);
    }

    // 初始化各个列表、标签页和滚动监听
    private void initRecyclerViews(){

        // All three lists sit inside a scroll view; layout managers that refuse vertical scrolling
        // leave the scrolling to the enclosing pane.
        LinearLayoutManager activityManager = new LinearLayoutManager(getProxyActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mActivityRecycleview.setLayoutManager(activityManager);

        // Lays out the price tiers three to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getProxyActivity(),3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mPromotionRecycleview.setLayoutManager(gridLayoutManager);

        LinearLayoutManager evaluateManager = new LinearLayoutManager(getProxyActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mEvaluationRecycleview.setLayoutManager(evaluateManager);

        // The pager gets the goods id and the two titles; setupWithViewPager then builds the tabs
        // from the pages of the pager.
        pagerAdapter = new GoodsSpecificationPagerAdapter(getProxyActivity(),getChildFragmentManager(),tabTitles,goodId);
        mGoodDetailViewpager.setAdapter(pagerAdapter);
        mGoodDetailTabLayout.setupWithViewPager(mGoodDetailViewpager);

        mTopScrollview.setScrollListener(new MyScrollView.ScrollListener() {
            @Override
            public void onScrollToBottom() {

                // Reaching the bottom of the upper pane reads the current position of
                // mPulltolaodmore into the shared event and posts it.
                scrollEvent.position = mPulltolaodmore.getCurrPosition();
                EventBus.getDefault().post(scrollEvent);
            }

            @Override
            public void onScrollToTop() {

            }

            @Override
            public void onScrollChanged(int scrollY) {

            }

            @Override
            public void onScrollStopped() {

            }
        });

        mBottomScrollview.setScrollListener(new MyScrollView.ScrollListener() {
            @Override
            public void onScrollToBottom() {

            }

            @Override
            public void onScrollToTop() {

                // Mirror of the upper pane: reaching the top of the lower pane posts the same
                // event with the position read at that moment.
                scrollEvent.position = mPulltolaodmore.getCurrPosition();
                EventBus.getDefault().post(scrollEvent);
            }

            @Override
            public void onScrollChanged(int scrollY) {

            }

            @Override
            public void onScrollStopped() {

            }
        });
    }

    /**
     * Copies the goods fields into the text views; for example minSell 5 with specification kg
     * shows 5kg起卖, and weight 500 with unit g shows 500g.
     */
    private void fillGoodsInfo(GoodInfoModel.GoodsBean model){
        mGoodInfoName.setText(model.getGoodsName());
        mGoodInfoNameMinor.setText(model.getTitle());
        mGoodInfoPrice.setText(CommonUtils.formatPrice(model.getPrice()));
        mGoodSellStart.setText(String.valueOf(model.getMinSell()) + model.getSpecification() + "起卖");
        mGoodDealCount.setText("成交量 : " + model.getSalesVolume());
        mGoodInfoAddress.setText(model.getAddress());
        mGoodWeight.setText(String.valueOf(model.getWeight()) + model.getUnit());
    }

    /**
     * Puts goodsId and the current user id, signs the query string of those two entries with
     * Md5Utils.md5Upper upper-cased, then sends the string of all three entries as the single para
     * value; for example goodsId 42 and userId 7 are signed, and the request carries goodsId,
     * userId and sign.
     */
    private void requestGoodsDetail(String id){
        params.put("goodsId",id);
        params.put("userId", UserInfo.getUserId());
        String temp = QueryStringBuilder.buildQueryString(params);
        params.put("sign",Md5Utils.md5Upper(temp).toUpperCase());

        RestClient.builder()
                .url("api/good/appGoodsDetails")
                .context(getProxyActivity())
                .params("para",QueryStringBuilder.buildQueryString(params))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        GoodInfoModel responseModel = new Gson().fromJson(response,GoodInfoModel.class);
                        // An unsuccessful reply, or one that arrives while loaded is true, changes
                        // nothing on screen and posts no event.
                        if(responseModel.isSuccess() && !loaded){
                            // Unbinding nulls the bound views, so a reply that arrives after
                            // unbinding is skipped here rather than touching null fields.
                            if(mIndexBanner != null && mActivityRecycleview != null &&
                                    mPromotionRecycleview != null && mEvaluationRecycleview != null){

                                // Each picUrl is joined to ApiConfig.baseUrl by plain string
                                // concatenation, so the server paths become full URLs in the order
                                // the reply lists them.
                                for(int i = 0 ; i < responseModel.getGoods().getAppImgList().size() ; i++){
                                    bannerImages.add(ApiConfig.baseUrl + responseModel.getGoods().getAppImgList().get(i).getPicUrl());
                                }
                                BannerUtil.setupBanner(mIndexBanner, bannerImages, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // A tap opens ImageDelegate on the tapped picture with the
                                        // whole list, started through the support delegate of
                                        // getParentDelegate() rather than this one.
                                        ImageDelegate imageDelegate = ImageDelegate.newInstance(bannerImages,position);
                                        getParentDelegate().getSupportDelegate().start(imageDelegate);
                                    }
                                },true);

                                fillGoodsInfo(responseModel.getGoods());

                                GoodsActivityAdapter activityAdapter = new GoodsActivityAdapter(dataConverter.convertActivities(responseModel.getActiveList()));
                                mActivityRecycleview.setAdapter(activityAdapter);

                                GoodsPromotionAdapter promotionAdapter = new GoodsPromotionAdapter(dataConverter.convertIntervalPrices(responseModel.getIntervalPriceList(),responseModel.getGoods().getSpecification()));
                                mPromotionRecycleview.setAdapter(promotionAdapter);

                                // With no appraisal data the whole review header is hidden;
                                // otherwise it shows, for example, 评价(12) for 12 appraisals and
                                // 98% for a goodsCommentCount of 98.
                                if(responseModel.getAppraises() != null){
                                    mGoodInfoEvaluteHeader.setVisibility(View.VISIBLE);
                                    mGoodEvaluteTotalCount.setText("评价(" + responseModel.getAppraises().getAppraisesCount() + ")");
                                    mGoodEvaluateRate.setText(String.valueOf(responseModel.getAppraises().getGoodsCommentCount()) + "%");

                                    evaluationAdapter = new GoodsEvaluateAdapter(dataConverter.convertAppraise(responseModel.getAppraises()));
                                    mEvaluationRecycleview.setAdapter(evaluationAdapter);
                                    // Tapping any review posts SwitchDelegate(2), the same event
                                    // as the load-evaluate button.
                                    evaluationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            EventBus.getDefault().post(new SwitchDelegate(2));
                                        }
                                    });

                                }else {
                                    mGoodInfoEvaluteHeader.setVisibility(View.GONE);
                                }

                                // The whole parsed reply goes to the default EventBus after the
                                // page is filled, so any subscriber for GoodInfoModel receives the
                                // same data without another request.
                                EventBus.getDefault().post(responseModel);
                            }
                        }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }
}
