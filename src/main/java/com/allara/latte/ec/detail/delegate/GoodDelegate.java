/*
 * Shows a product detail screen with a three-tab ViewPager for the product, its details and its
 * reviews, plus a bottom bar for adding to the cart, contacting service and toggling a favourite.
 * onCreate reads the goods id and a goods-type code from the arguments, fills the tab titles and
 * registers on EventBus, all before onBindView wires the pager and tabs. Product data arrives
 * later as a GoodInfoModel event, which sets the favourite state and unlocks the add-to-cart
 * dialog. Scroll and switch events swap the tab strip for the title and select tabs, and the
 * static tabLayout exposes the current tab strip to other code.
 */
package com.allara.latte.ec.detail.delegate;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.allara.latte.config.SignUtil;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.BaseModel;
import com.allara.latte.ec.data.GoodInfoModel;
import com.allara.latte.ec.data.eventbus.SwitchDelegate;
import com.allara.latte.ec.detail.adapter.GoodsDetailPagerAdapter;
import com.allara.latte.ec.detail.item.ProductConverter;
import com.allara.latte.ec.main.buy.AddCartDialog;
import com.allara.latte.ec.main.index.GoodClassesDelegate;
import com.allara.latte.ec.main.personal.onlinemsg.CheckEditMsgDelegate;
import com.allara.latte.ec.main.personal.order.OrderListDelegate;
import com.allara.latte.ec.main.sell.CommonSearchDelegate;
import com.allara.latte.ec.sign.SignUpDelegate;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.util.UserInfo;
import com.allara.latte.model.IntHolder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.widget.pullupview.ScrollPositionEvent;
import com.base.util.toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodDelegate extends LatteDelegate {

    /**
     * Static handle to the most recently bound tab strip. initViews sets it, and onDestroyView
     * clears it only while it still points to this instance's strip, so a newer detail screen's
     * reference is not wiped.
     */
    public static TabLayout tabLayout;
    @BindView(R2.id.padding_view)
    View mPaddingView;
    @BindView(R2.id.good_back)
    LinearLayout mGoodBack;
    @BindView(R2.id.add_cart)
    CheckedTextView mAddCart;
    @BindView(R2.id.good_detail_title)
    TextView mGoodDetailTitle;
    @BindView(R2.id.good_detail_layout)
    RelativeLayout mGoodDetailLayout;
    @BindView(R2.id.header)
    LinearLayoutCompat mHeader;
    @BindView(R2.id.good_viewpager)
    ViewPager mGoodViewpager;
    @BindView(R2.id.good_tab_layout)
    TabLayout mGoodTabLayout;
    @BindView(R2.id.good_cart)
    LinearLayout mGoodCart;
    @BindView(R2.id.good_info_service)
    CheckedTextView mGoodInfoService;
    @BindView(R2.id.good_info_collect)
    CheckedTextView mGoodInfoCollect;


    private GoodsDetailPagerAdapter pagerAdapter;
    /**
     * Tab titles, added once in onCreate. The pager adapter receives this list, so it must be
     * filled before onBindView runs.
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Goods id from the arguments, used by the pager adapter, the cart dialog and both favourite
     * requests.
     */
    private String goodId;

    private ProductConverter productConverter;
    /**
     * Type code from the arguments that decides which screen goToCart returns to.
     */
    private String goodsType;

    /**
     * Request map shared by both favourite requests. Each request clears it first, so only
     * goodsId, userId and sign are sent.
     */
    private Map<String, String> params = new HashMap<>();
    private boolean isCollected = false;
    /**
     * Latest product data from the event bus. It stays null until the event arrives, and while it
     * is null the add-to-cart tap only shows a wait message.
     */
    private GoodInfoModel goodInfo = null;
    /**
     * Built on the first add-to-cart tap and reused afterwards, so it keeps the goodInfo it was
     * first built with.
     */
    private AddCartDialog addCartDialog;

    /**
     * Packs the id and type under the same keys that onCreate reads back.
     */
    public static GoodDelegate newInstance(String goodId, String goodsType) {
        final Bundle bundle = new Bundle();
        bundle.putString("good_id", goodId);
        bundle.putString("goods_type", goodsType);
        final GoodDelegate detailDelegate = new GoodDelegate();
        detailDelegate.setArguments(bundle);
        return detailDelegate;
    }

    private void initViews() {
        tabLayout = mGoodTabLayout;
        productConverter = new ProductConverter();
    }

    /**
     * Builds the dialog only once, so later calls with newer goodInfo do not rebuild it.
     */
    private void initAddCartDialog(GoodInfoModel goodInfo) {
        if (addCartDialog == null) addCartDialog = new AddCartDialog(getContext(), goodInfo, goodId);
    }

    /**
     * Marks the goods as a favourite. Only a success response sets isCollected and checks the
     * button, and the server message is shown as a toast in every case.
     */
    private void collect() {
        params.clear();
        params.put("goodsId", goodId);
        params.put("userId", UserInfo.getUserId());
        // The sign is an upper-case MD5 of the goodsId/userId query string and is added to the map
        // only after hashing, so it covers just those two values. The whole map, sign included, is
        // then sent as one para value.
        String para = QueryStringBuilder.buildQueryString(params);
        para = Md5Utils.md5Upper(para).toUpperCase();
        params.put("sign", para);
        RestClient.builder()
                .url("collectApi/collecttApi")
                .params("para", QueryStringBuilder.buildQueryString(params))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BaseModel baseModel = new Gson().fromJson(response, BaseModel.class);
                        if (baseModel.isSuccess()) {
                            isCollected = true;
                            mGoodInfoCollect.setChecked(isCollected);
                        }
                        ToastUtil.show(baseModel.msg);
                    }
                })
                .loader(this)
                .build()
                .post();
    }

    /**
     * Same flow as collect against the cancel endpoint. A success response clears isCollected and
     * unchecks the button.
     */
    private void cancelCollect() {
        params.clear();
        params.put("goodsId", goodId);
        params.put("userId", UserInfo.getUserId());
        String para = QueryStringBuilder.buildQueryString(params);
        para = Md5Utils.md5Upper(para).toUpperCase();
        params.put("sign", para);
        RestClient.builder()
                .url("collectApi/cancelCollectApi")
                .params("para", QueryStringBuilder.buildQueryString(params))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BaseModel baseModel = new Gson().fromJson(response, BaseModel.class);
                        if (baseModel.isSuccess()) {
                            isCollected = false;
                            mGoodInfoCollect.setChecked(isCollected);
                        }
                        ToastUtil.show(baseModel.msg);
                    }
                })
                .loader(this)
                .build()
                .post();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {

        // setCompoundDrawables draws nothing for a drawable without bounds, so the service icon
        // gets bounds from its minimum size first.
        final Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_service_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mGoodInfoService.setCompoundDrawables(null, drawable, null, null);

        // Publishes the static tabLayout and creates the converter before the tab listener can
        // fire.
        initViews();
        pagerAdapter = new GoodsDetailPagerAdapter(getProxyActivity(), getChildFragmentManager(), titles, goodId);
        mGoodViewpager.setAdapter(pagerAdapter);
        // With three pages and a limit of 2, every page stays alive once created.
        mGoodViewpager.setOffscreenPageLimit(2);
        mGoodTabLayout.setupWithViewPager(mGoodViewpager);
        mGoodTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Leaving the first tab calls the scroll handler directly with position 0, so the
                // other tabs always show the tab strip and hide the title.
                if (tab.getPosition() != 0)
                    onMessageEvent(new ScrollPositionEvent(0));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public Object getLayoutId() {
        return R.layout.good_delegate;
    }

    /**
     * Returns to the screen this detail was opened from, chosen by goodsType: "1" order list, "3"
     * search, "4" goods classes. popTo with false keeps that screen, and the following pop removes
     * it too, so the screen below it is shown. Any other type just pops this screen. Every branch
     * then posts IntHolder(3) on the event bus.
     */
    @OnClick(R2.id.good_cart)
    public void goToCart() {
        if (goodsType.equals("1")) {
            getSupportDelegate().popTo(OrderListDelegate.class, false);
            getSupportDelegate().pop();
            EventBus.getDefault().post(new IntHolder(3));
        } else if (goodsType.equals("3")) {
            getSupportDelegate().popTo(CommonSearchDelegate.class, false);
            getSupportDelegate().pop();
            EventBus.getDefault().post(new IntHolder(3));
        } else if (goodsType.equals("4")) {
            getSupportDelegate().popTo(GoodClassesDelegate.class, false);
            getSupportDelegate().pop();
            EventBus.getDefault().post(new IntHolder(3));
        } else {
            getSupportDelegate().pop();
            EventBus.getDefault().post(new IntHolder(3));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles.add("商品");
        titles.add("详情");
        titles.add("评价");

        // Without arguments, goodId and goodsType stay null.
        if (getArguments() != null) {
            goodId = getArguments().getString("good_id");
            goodsType = getArguments().getString("goods_type");
        }
        // Registered here and unregistered in onDestroy, so this delegate keeps receiving events
        // across view recreation.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        if (tabLayout == mGoodTabLayout) tabLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the product data for the cart dialog and sets the favourite state. The button is
     * checked only when the user is signed in and the collection status equals "0"; any other
     * status, or being signed out, leaves it unchecked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoodInfoModel goodInfo) {
        this.goodInfo = goodInfo;
        if (SignUtil.isSigned() && goodInfo.getGoods().getCollectionStatus().equals("0"))
            isCollected = true;
        else
            isCollected = false;
        mGoodInfoCollect.setChecked(isCollected);
    }

    /**
     * Selects the tab at the posted position. requireNonNull throws if that position has no tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchDelegate event) {
        Objects.requireNonNull(mGoodTabLayout.getTabAt(event.mPosition)).select();
    }

    /**
     * Position 0 shows the tab strip and hides the title, 1 does the reverse, and any other value
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScrollPositionEvent event) {
        if (event.position == 0) {
            mGoodTabLayout.setVisibility(View.VISIBLE);
            mGoodDetailTitle.setVisibility(View.GONE);
        } else if (event.position == 1) {
            mGoodTabLayout.setVisibility(View.GONE);
            mGoodDetailTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Add-to-cart, service and favourite all require sign-in. When signed out, each replaces this
     * screen with the sign-up screen through startWithPop.
     */
    @OnClick({R2.id.good_back, R2.id.add_cart, R2.id.good_info_service, R2.id.good_info_collect})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.good_back) {
            getProxyActivity().onBackPressed();
        } else if (view.getId() == R.id.add_cart) {
            if (SignUtil.isSigned()) {
                if (goodInfo == null) ToastUtil.show("请稍后添加购物车");
                else {
                    initAddCartDialog(goodInfo);
                    addCartDialog.show();
                }
            } else {
                final SignUpDelegate delegate = new SignUpDelegate();
                getSupportDelegate().startWithPop(delegate);
            }
        } else if (view.getId() == R.id.good_info_service) {
            if (SignUtil.isSigned()) {
                final CheckEditMsgDelegate msgDelegate = new CheckEditMsgDelegate();
                final Bundle bundle = new Bundle();
                bundle.putInt("msg_type", 2);
                msgDelegate.setArguments(bundle);
                getSupportDelegate().start(msgDelegate);
            } else {
                final SignUpDelegate delegate = new SignUpDelegate();
                getSupportDelegate().startWithPop(delegate);
            }
        } else if (view.getId() == R.id.good_info_collect) {
            if (SignUtil.isSigned()) {
                // Chooses the request from the local flag, which changes only after the server
                // confirms.
                if (isCollected) cancelCollect();
                else collect();
            } else {
                final SignUpDelegate delegate = new SignUpDelegate();
                getSupportDelegate().startWithPop(delegate);
            }
        }
    }
}
