/*
 * Runs the home tab of a bottom-navigation screen. When its view is bound, it sends three
 * independent REST requests for banners, recommended goods with categories, and a good-choice
 * list. It parses each reply with Gson and fills banners and RecyclerView adapters through an
 * IndexDataConverter made in onCreate, so loading must start after onCreate. Pull-to-refresh sends
 * the same three requests again after a delay. Scroll callbacks show a floating category grid and
 * a back-to-top button. Clicks and EventBus events, subscribed from onCreate to onDestroy, open
 * other delegates through the parent delegate or change the message dot.
 */
package com.allara.latte.ec.main.index;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.allara.latte.config.AuthCallback;
import com.allara.latte.config.SignUtil;
import com.allara.latte.config.Latte;
import com.allara.latte.delegates.bottom.BaseBottomDelegate2;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.DelegateBean;
import com.allara.latte.ec.data.EventBean;
import com.allara.latte.ec.data.IndexBannerModel;
import com.allara.latte.ec.data.IndexGoodNewsModel;
import com.allara.latte.ec.data.IndexRecommendGoodModel;
import com.allara.latte.ec.data.eventbus.ReLoginEvent;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.detail.delegate.GoodDelegate;
import com.allara.latte.ec.main.buy.filter.FilterState;
import com.allara.latte.ec.main.index.adapter.CategoryAdapter;
import com.allara.latte.ec.main.index.adapter.GoodChoiceAdapter;
import com.allara.latte.ec.main.index.adapter.RecommendGoodsAdapter;
import com.allara.latte.ec.main.personal.AuthenticationDelegate;
import com.allara.latte.ec.main.personal.discounts.OnlioneDiscountsDelegate;
import com.allara.latte.ec.main.personal.message.delegate.MyMessageDelegate;
import com.allara.latte.ec.main.sell.CommonSearchDelegate;
import com.allara.latte.ec.main.sell.ImageTransform;
import com.allara.latte.ec.sign.SignUpDelegate;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.ConfirmDialog;
import com.allara.latte.util.storage.AppPreferences;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.model.BooleanHolder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.widget.StopScrollView;
import com.allara.latte.ui.widget.VerticalSwipeRefreshLayout;
import com.allara.latte.ui.widget.convenientbanner.ConvenientBannerView;
import com.allara.latte.ui.banner.BannerUtil;
import com.allara.latte.ui.recycler.ColorBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own pull-to-refresh listener and scroll listener; onBindView attaches both after
 * starting the first loads.
 */
public class IndexDelegate extends BaseBottomDelegate2 implements SwipeRefreshLayout.OnRefreshListener, StopScrollView.OnScrollListener {

    @BindView(R.id.index_banner)
    ConvenientBannerView<String> mIndexBanner;
    @BindView(R.id.banner_center)
    ConvenientBannerView mBannerCenter;
    @BindView(R.id.index_scrollView)
    StopScrollView mIndexScrollView;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.recommend_recycleview)
    RecyclerView mRecommendRecycleview;
    /**
     * Index 0 is the category grid inside the page and index 1 is its floating copy; both get the
     * same adapter, and onScroll uses the top of index 0 as the point where index 1 appears.
     */
    @BindViews({R.id.group_layout, R.id.group_layout_float})
    RecyclerView[] mRecyclerViews;
    @BindView(R.id.index_message)
    LinearLayoutCompat indexMessage;
    @BindView(R.id.banner_center_one)
    ImageView mBannerCenterOne;
    @BindView(R.id.index_top_button)
    CircleImageView mIndexTopButton;
    /**
     * Red dot on the message entry; onMessageEvent shows or hides it, and a click on the message
     * entry hides it.
     */
    @BindView(R.id.message_hit)
    TextView redhit;

    @BindView(R.id.swipe_layout)
    VerticalSwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.banner_center_cardview)
    CardView mBannerCenterCardview;
    @BindView(R.id.icon_search)
    TextView mCommonSearchTv;

    @BindView(R.id.icon_index_message)
    TextView mCommonMessageTv;
    /**
     * Replaced, together with bannerMiddleList, on each banner reply whose model reports success;
     * showBanners reads both. An empty list leaves the matching banner area untouched or hidden.
     */
    private List<IndexBannerModel.BannerTopBeanListBean> bannerTopList = new ArrayList<>();
    private List<IndexBannerModel.BannerMiddleBeanListBean> bannerMiddleList = new ArrayList<>();
    private List<IndexRecommendGoodModel.CategoryListBean> categoryList = new ArrayList<>();
    /**
     * The category grids are built from the first successful recommend response only. Only that
     * response sets categoryList, which the grid click handler reads by position.
     */
    private boolean categoriesLoaded = false;
    /**
     * Turns server models into adapter items for all three lists; it is null until onCreate runs.
     */
    private IndexDataConverter dataConverter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataConverter = new IndexDataConverter();
        // Paired with the unregister in onDestroy, so the subscriber methods below receive events
        // for as long as the delegate exists.
        EventBus.getDefault().register(this);
        //默认证件认证检查通过
        AppPreferences.putString("company_identification_status", "1");
    }

    /**
     * Requests banner data. A reply that parses and reports success replaces both banner lists and
     * redraws them; any other outcome only stops the refresh spinner.
     */
    private void loadBanners() {
        RestClient.builder()
                .url("api/supMsgAdvertise/appBanner")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The spinner is cleared in success, complete and error alike, so it stops
                        // whichever of them the client calls.
                        mSwipeLayout.setRefreshing(false);
                        // If the model does not report success, the lists and banners already on
                        // screen stay as they were.
                        final IndexBannerModel model = new Gson().fromJson(response, IndexBannerModel.class);
                        if (model.isSuccess()) {
                            // The lists are replaced, not merged. The top banner click callback
                            // reads the list the banner was built from, so a position always
                            // indexes the shown list.
                            bannerTopList = model.getBannerTopBeanList();
                            bannerMiddleList = model.getBannerMiddleBeanList();
                            showBanners();
                        }

                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                        mSwipeLayout.setRefreshing(false);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        mSwipeLayout.setRefreshing(false);
                    }
                })
                .bindTo(this)
                .build()
                .execute();
    }

    /**
     * Requests recommended goods, which fill the two-column grid, and the category list, which is
     * used only once to build both category grids.
     */
    private void loadRecommendGoods() {
        RestClient.builder()
                .url("api/good/recomendGoods")
                .params("phone", "")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        mSwipeLayout.setRefreshing(false);
                        final IndexRecommendGoodModel model = new Gson().fromJson(response, IndexRecommendGoodModel.class);
                        if (model.isSuccess()) {
                            ///////////////产品推荐///////////////////////
                            final RecommendGoodsAdapter adapter = new RecommendGoodsAdapter(dataConverter.convertRecommendGoods(model.getRecomendGoods()));
                            adapter.bindToRecyclerView(mRecommendRecycleview);
                            // Shows the text-only empty layout when the converted list has no
                            // items.
                            adapter.setEmptyView(R.layout.delegate_empty_only_txt);
                            mRecommendRecycleview.setAdapter(adapter);
                            // Set only by the first success, which also builds the grids.
                            if (!categoriesLoaded) {
                                categoryList = model.getCategoryList();
                                // initCategoryRecyclers adds a new touch listener to each grid
                                // every time it runs, so running it only once also keeps one click
                                // listener per grid and one started delegate per tap.
                                initCategoryRecyclers(categoryList);
                                categoriesLoaded = true;
                            }
                        }

                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                        mSwipeLayout.setRefreshing(false);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        mSwipeLayout.setRefreshing(false);
                    }
                })
                .bindTo(this)
                .build()
                .execute();
    }

    /**
     * 换一换
     */
    private void loadGoodChoice() {
        // The reply is parsed twice: once as IndexGoodNewsModel, only to check success, and once
        // from the raw string by the converter to build the adapter items.
        RestClient.builder()
                .url("api/good/goodChoice")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        mSwipeLayout.setRefreshing(false);
                        final IndexGoodNewsModel model = new Gson().fromJson(response, IndexGoodNewsModel.class);
                        if (model.isSuccess()) {
                            // A new adapter replaces the old one on each successful reply, as with
                            // the recommended goods.
                            final GoodChoiceAdapter adapter = new GoodChoiceAdapter(dataConverter.parseGoodChoice(response).convert());
                            adapter.bindToRecyclerView(mRecycleview);
                            adapter.setEmptyView(R.layout.delegate_empty_only_txt);
                            mRecycleview.setAdapter(adapter);
                        }
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                        mSwipeLayout.setRefreshing(false);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        mSwipeLayout.setRefreshing(false);
                    }
                })
                .bindTo(this)
                .build()
                .execute();
    }


    /**
     * Builds one CategoryAdapter and gives it to both grids, each laid out as five columns. A
     * click looks up categoryList by adapter position, so the converted items must stay in the
     * same order and number as categoryList.
     */
    private void initCategoryRecyclers(final List<IndexRecommendGoodModel.CategoryListBean> list) {
        final CategoryAdapter categoryAdapter = new CategoryAdapter(dataConverter.convertCategories(list));

        for (int i = 0; i < mRecyclerViews.length; i++) {
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
            mRecyclerViews[i].setLayoutManager(gridLayoutManager);
            mRecyclerViews[i].setAdapter(categoryAdapter);
            mRecyclerViews[i].addOnItemTouchListener(new com.chad.library.adapter.base.listener.SimpleClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    // Sets the shared static filter mode to 1 before the category screen opens, so
                    // that screen starts with this mode.
                    FilterState.filterMode = 1;
                    // Passes the id and name of the clicked category from the list the grid was
                    // built from.
                    final GoodClassesDelegate delegate = GoodClassesDelegate.newInstance(categoryList.get(position).getId(), categoryList.get(position).getName());
                    getParentDelegate().getSupportDelegate().start(delegate);
                }

                @Override
                public void onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

                }

                @Override
                public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

                }

                @Override
                public void onItemChildLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

                }
            });
        }
    }

    /**
     * Builds full image URLs by plain concatenation without adding a separator; for example, base
     * "B/" and image "a.png" give "B/a.png". An empty list gives an empty result.
     */
    private ArrayList<String> toBannerUrls(List<IndexBannerModel.BannerTopBeanListBean> list) {
        final ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            urls.add(ApiConfig.baseUrl + list.get(i).getAdvertiseImage());
        }
        return urls;
    }

    /**
     * Draws the top carousel only when there are top items; with none, the carousel is left as it
     * was. The middle card shows only the first middle item and is hidden when there are none.
     */
    private void showBanners() {
        if (bannerTopList.size() > 0) {
            final List<IndexBannerModel.BannerTopBeanListBean> topList = bannerTopList;
            // The final true argument is passed through to BannerUtil.setupBanner unchanged.
            BannerUtil.setupBanner(mIndexBanner, toBannerUrls(topList), new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Items with a null or empty goodId ignore clicks; the others open that good's
                    // detail screen with the fixed argument "2".
                    if (!TextUtils.isEmpty(topList.get(position).getGoodId())) {
                        GoodDelegate delegate = GoodDelegate.newInstance(topList.get(position).getGoodId(), "2");
                        getParentDelegate().getSupportDelegate().start(delegate);
                    }
                }
            }, true);
        }
        if (bannerMiddleList.size() > 0) {
            mBannerCenterCardview.setVisibility(View.VISIBLE);
            // Loads the first middle image with a placeholder and corner radius 10 on all corners.
            CommonUtils.loadRoundedImage(getProxyActivity(), mBannerCenterOne, ApiConfig.baseUrl + bannerMiddleList.get(0).getAdvertiseImage(), R.drawable.banner_placeholder, 10, ImageTransform.TransformPosition.ALL);
            // Each call sets a new listener that replaces the old one, so redrawing never stacks
            // listeners.
            mBannerCenterOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final OnlioneDiscountsDelegate delegate = OnlioneDiscountsDelegate.newInstance();
                    getParentDelegate().getSupportDelegate().start(delegate);
                }
            });
        } else {
            mBannerCenterCardview.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the search and message icon backgrounds, starts all three loads, and then attaches the
     * scroll and refresh listeners.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        mCommonSearchTv.setBackgroundResource(R.drawable.ic_index_search);
        mCommonMessageTv.setBackgroundResource(R.drawable.ic_index_message_icon);
        loadBanners();
        loadRecommendGoods();
        loadGoodChoice();

        mIndexScrollView.setOnScrollListener(IndexDelegate.this);
        mSwipeLayout.setOnRefreshListener(this);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_index;
    }

    @OnClick({R.id.index_top_button, R.id.index_message, R.id.et_search_view})
    public void onViewClicked(View view) {
        // Dispatches by view id: the top button scrolls the page back to the top, the message
        // entry checks sign-in, and the search view opens the common search screen with mode 1.
        if (view.getId() == R.id.index_top_button) {
            mIndexScrollView.scrollTo(0, 0);
        } else if (view.getId() == R.id.index_message) {
            // The dot is hidden before the sign-in check, so it disappears even when the user is
            // sent to sign-up instead of the message list.
            redhit.setVisibility(View.GONE);
            SignUtil.whenSigned(new AuthCallback() {
                @Override
                public void onSignIn() {
                    getParentDelegate().getSupportDelegate().start(new MyMessageDelegate());
                }

                @Override
                public void onNotSignIn() {
                    getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
                }
            });
        }else if(view.getId() == R.id.et_search_view){
            final CommonSearchDelegate delegate=CommonSearchDelegate.newInstance(1);
            getParentDelegate().getSupportDelegate().start(delegate);
        }
    }

    /**
     * Sets up layout managers and item click handling for the recommended and good-choice lists
     * when the lazy view init runs.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initRecyclerViews();
    }

    private void initRecyclerViews() {
        // A two-column grid that reports it cannot scroll vertically, so the outer StopScrollView
        // handles all scrolling and the grid lays out all its items inline.
        final GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getProxyActivity(), 2) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };

        mRecommendRecycleview.setLayoutManager(gridLayoutManager);
        // Both item lists use an ItemTouchListener built from the parent delegate, so their item
        // clicks open screens through the parent.
        mRecommendRecycleview.addOnItemTouchListener(new ItemTouchListener(getParentDelegate()));


        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecycleview.setLayoutManager(linearLayoutManager);
        // Adds an item decoration built from the app background color and a 2dp size between
        // good-choice rows.
        mRecycleview.addItemDecoration(ColorBuilder.create(ContextCompat.getColor(getContext(), R.color.app_background), com.blankj.utilcode.util.SizeUtils.dp2px(2.0F)));
        // This non-scrolling linear manager is the one the list keeps, so the outer scroll view
        // scrolls the good-choice rows.
        mRecycleview.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecycleview.addOnItemTouchListener(new ItemTouchListener(getParentDelegate()));
    }

    @Override
    public void onScroll(int scrollY, int oldScrollY) {
        // The floating grid appears once the page has scrolled to the top of the inline grid. For
        // example, with that top at 600, scrollY 600 shows it and 599 hides it. The scrollY > 0
        // check keeps it hidden at rest even when the top is 0.
        final int floatPosition = mRecyclerViews[0].getTop();
        if (scrollY > 0 && scrollY >= floatPosition) {
            mRecyclerViews[1].setVisibility(View.VISIBLE);
        } else {
            mRecyclerViews[1].setVisibility(View.GONE);
        }

        // The back-to-top button appears after scrolling one full screen height; with a screen
        // 1920 high it shows from scrollY 1920.
        final int topPosition = ScreenUtils.getScreenHeight();
        if (scrollY > 0 && scrollY >= topPosition) {
            mIndexTopButton.setVisibility(View.VISIBLE);
        } else {
            mIndexTopButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // The spinner turns on at once, and the three loads start 1000 ms later on the shared
        // Latte handler. Because each load clears the spinner, the first reply to finish stops it,
        // even while the other two are still pending.
        mSwipeLayout.setRefreshing(true);
        Latte.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanners();
                loadRecommendGoods();
                loadGoodChoice();
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this delegate, which was registered in onCreate.
        EventBus.getDefault().unregister(this);
    }


    // Shows or hides the red dot on the message icon
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean messageEvent) {
        // A true flag shows the dot and a false flag hides it; this runs on the main thread
        // because the subscription asks for ThreadMode.MAIN.
        if (messageEvent.isFlag()) {
            Log.d("index_event", "红点显示：" + messageEvent.isFlag());
            redhit.setVisibility(View.VISIBLE);
        } else {
            Log.d("index_event", "红点隐藏：" + messageEvent.isFlag());
            redhit.setVisibility(View.GONE);
        }

    }

    /**
     * 是否初次登陆应用
     * @param firstLogin
     */
    @Subscribe
    public void firstLogin(BooleanHolder firstLogin){
        // Acts only for a first-login event from a signed-in user whose user token is not "2",
        // whose prompt flag is "0" and whose identification status is "1". With the default thread
        // mode, the event is delivered on the posting thread, so building the dialog here needs
        // the event to be posted from the main thread.
        if(firstLogin.getValue()){
            if(SignUtil.isSigned()){
                if (!"2".equals(CommonUtils.getUserToken())&&"0".equals( AppPreferences.getAuthPromptFlag())&&"1".equals(AppPreferences.getCompanyIdentificationStatus())){
                    // The prompt flag is set to "1" before the open-account check, so this path
                    // stays closed afterward even when no dialog is shown.
                    AppPreferences.setAuthPromptFlag("1");
                    //企业用户才进行认证
                    if ("N".equals(CommonUtils.getUserOpenAcc()))
                    {
                        final ConfirmDialog confirmDialog=new ConfirmDialog(getContext());
                        // Confirming opens the authentication screen and keeps the flag at "1".
                        confirmDialog.setYesButton("去认证", new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                getParentDelegate().getSupportDelegate().start(new AuthenticationDelegate());
                                confirmDialog.dismiss();

                            }
                        });
                        confirmDialog.setNoButton("跳过", new ConfirmDialog.CancelListener() {
                            @Override
                            public void onCancel() {
                                // Skipping resets the flag to "0", so a later first-login event
                                // can show the prompt again.
                                AppPreferences.setAuthPromptFlag("0");
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.show();
                    }
                }
            }
        }
    }

    /**
    *  跳转登录界面
    */
    @Subscribe
    public void refreshLogin(ReLoginEvent flag) {
        // Deletes all stored user profiles and marks the user signed out before posting
        // DelegateBean(1) and opening sign-up, so subscribers to that event already see the
        // signed-out state.
        DatabaseManager.getInstance().getUserProfileDao().deleteAll();
        SignUtil.setSigned(false);
        EventBus.getDefault().post(new DelegateBean(1));
        getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
    }
}
