/*
 * Shows the buy tab: a goods list from api/good/IWantToBuy, a category bar with a floating copy,
 * and two popups for picking a sub-category or price, brand and origin filters. Every request goes
 * through requestGoods (page 1, replaces the list) or loadMoreGoods (next page, appends), and both
 * first rebuild the signed requestParams from the current GoodFilterModel. Filter state is shared
 * through the static FilterState, where primaryFilterModels maps category ids to models and
 * currentCategoryId selects one. onCreate seeds the "0" model before onBindView sends the INIT
 * request, and the first successful response builds the popups, per-category models and bar
 * holders.
 */
package com.allara.latte.ec.main.buy;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.allara.latte.config.AuthCallback;
import com.allara.latte.config.Latte;
import com.allara.latte.config.SignUtil;
import com.allara.latte.delegates.bottom.BaseBottomDelegate2;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.BuyGoodModel;
import com.allara.latte.ec.data.GoodFilterModel;
import com.allara.latte.ec.data.SellClassify;
import com.allara.latte.ec.data.eventbus.FilterModel;
import com.allara.latte.ec.detail.delegate.GoodDelegate;
import com.allara.latte.ec.main.buy.adapter.BuyGoodsAdapter;
import com.allara.latte.ec.main.buy.filter.ClassesAndFilterViewHolder;
import com.allara.latte.ec.main.buy.filter.FilterClassesViewHolder;
import com.allara.latte.ec.main.buy.filter.FilterFilterViewHolder;
import com.allara.latte.ec.main.buy.filter.FilterState;
import com.allara.latte.ec.main.personal.message.delegate.MyMessageDelegate;
import com.allara.latte.ec.main.sell.CommonSearchDelegate;
import com.allara.latte.ec.sign.SignUpDelegate;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ui.popup.LattePopup;
import com.allara.latte.ui.widget.StopScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the goods adapter's load-more listener, the classes popup's selection listener and the
 * outer scroll view's scroll listener; it also receives FilterModel events from EventBus.
 */
public class BuyDelegate extends BaseBottomDelegate2 implements BaseQuickAdapter.RequestLoadMoreListener
        , FilterClassesViewHolder.OnClassSelectedListener, StopScrollView.OnScrollListener {

    /**
     * Created in onCreate; it converts response beans into the adapter's and popups' item types,
     * so it must exist before any response arrives.
     */
    private BuyDataConverter dataConverter;
    @BindView(R2.id.filter_layout)
    LinearLayoutCompat mFilterLayout;
    @BindView(R2.id.padding_view)
    View mPaddingView;
    @BindView(R2.id.recycleview)
    RecyclerView mRecycleview;
    /**
     * Index 0 is the inline category bar and index 1 the floating copy; initClassesViews and
     * onScroll depend on this order.
     */
    @BindViews({R2.id.classes_and_filter_layout, R2.id.classes_and_filter_layout_float})
    View[] mLayoutViews;
    @BindView(R2.id.message_hit)
    TextView redhit;
    @BindView(R2.id.buy_scrollView)
    StopScrollView mBuyScrollView;
    @BindView(R2.id.buy_delegate_rootview)
    LinearLayoutCompat mBuyDelegateRootview;
    @BindView(R2.id.icon_search)
    TextView mCommonSearchTv;
    @BindView(R2.id.icon_index_message)
    TextView mCommonMessageTv;

    @BindView(R2.id.filter_classes_text)
    TextView mFilterClassTv;
    @BindView(R2.id.filter_sales_count_text)
    TextView mFilterSalesTv;
    @BindView(R2.id.filter_price_text)
    TextView mFilterPriceTv;

    /**
     * Both popups stay null until the first successful response builds them, and they are built
     * before initClassesViews hands them to the bar holders.
     */
    private LattePopup classesPopup;
    private LattePopup filterPopup;
    /**
     * One holder per entry of mLayoutViews, in the same order, so index 1 drives the floating bar
     * in onScroll.
     */
    private ArrayList<ClassesAndFilterViewHolder> classesAndFilterHolders = new ArrayList<>();
    private FilterClassesViewHolder classesFilterHolder;
    private FilterFilterViewHolder filterHolder;

    /**
     * Rebuilt from empty by buildRequestParams before every request, with the sign entry added
     * last.
     */
    public HashMap<String, String> requestParams = new HashMap<>();
    private BuyGoodsAdapter goodsAdapter;
    /**
     * Raw beans behind the adapter rows, in the same order, so a click position indexes it.
     * requestGoods replaces the object and loadMoreGoods appends to it; load-more callbacks
     * compare identity to detect a refresh made in between.
     */
    private ArrayList<BuyGoodModel.GoodsListBean> goodsList = new ArrayList<>();

    /**
     * 构建请求参数
     *
     * @param sort
     * @param isRefresh 是否为刷新
     */
    private void buildRequestParams(SellClassify.SORT_TYPE sort, boolean isRefresh) {
        // Every value comes from the model for FilterState.currentCategoryId.
        GoodFilterModel filterModel = getCurrentFilterModel();

        // Clearing drops keys from the previous request, such as minPrice from a FILTRATE request,
        // which would otherwise leak into a SALES request and into the signature.
        requestParams.clear();
        // A refresh always asks for page 1; load more sends the page index that loadMoreGoods has
        // just advanced.
        requestParams.put("pageNo", isRefresh ? "1" : filterModel.mPageBean.getPageIndex() + "");
        requestParams.put("pageSize", filterModel.mPageBean.getPageSize() + "");

        switch (sort) {
            case INIT:
                // 初始化默认为推荐
                requestParams.put("goodsCategoryId", String.valueOf(filterModel.mGoodsCategoryId));
                break;
            case CLASSIFY:
                // 点击分类
                if (FilterState.isEnabled) {
                    // 已经对该类别筛选，则goodsCategoryId还是该类别id
                    requestParams.put("goodsCategoryId", String.valueOf(filterModel.mGoodsCategoryId));
                } else {
                    // 新选中品类id
                    for (int i = 0; i < filterModel.mCategoryListBeans.size(); i++) {
                        // Sends the id of the first entry marked selected; if none is marked,
                        // goodsCategoryId is left out of the request.
                        if (filterModel.mCategoryListBeans.get(i).getIsSelected()) {
                            requestParams.put("goodsCategoryId", filterModel.mCategoryListBeans.get(i).getId());
                            break;
                        }
                    }
                }
                break;
            // There is no break here: SALES falls through to PRICE, so both send the category
            // together with the model's sort and orderBy.
            case SALES:
                // 点击销量
            case PRICE:
                // 点击价格
                requestParams.put("goodsCategoryId", String.valueOf(filterModel.mGoodsCategoryId));
                requestParams.put("sort", filterModel.mSortRule);
                requestParams.put("orderBy", filterModel.mOrderBy);
                break;
            case FILTRATE:
                // 点击筛选
                requestParams.put("goodsCategoryId", String.valueOf(filterModel.mGoodsCategoryId));
                requestParams.put("minPrice", filterModel.mMinPrice);
                requestParams.put("maxPrice", filterModel.mMaxPrice);
                requestParams.put("supGoodTrademarkId", filterModel.mSupGoodTrademarkId);
                requestParams.put("productArea", filterModel.mProductArea);
                break;
        }

        // The signature covers every parameter except itself. For example, pageNo, pageSize and
        // goodsCategoryId are turned into a query string, hashed with MD5, uppercased and stored
        // as sign; requestGoods then serialises the map again, sign included, as para.
        String sign = QueryStringBuilder.buildQueryString(requestParams);
        requestParams.put("sign", Md5Utils.md5(sign).toUpperCase());
    }

    /**
     * 选中类别后标记选中项并重新请求商品列表
     *
     * @param categoryId 选中的类别id
     */
    @Override
    public void onSelected(String categoryId) {
        // Leaves only the entry whose id equals categoryId selected and clears all others, so the
        // CLASSIFY branch of buildRequestParams picks it up.
        for (int i = 0; i < getCurrentFilterModel().mCategoryListBeans.size(); i++) {
            if (getCurrentFilterModel().mCategoryListBeans.get(i).getId().equals(categoryId)) {
                getCurrentFilterModel().mCategoryListBeans.get(i).setIsSelected(true);
            } else {
                getCurrentFilterModel().mCategoryListBeans.get(i).setIsSelected(false);
            }
        }

        // Marks the category filter as not applied, so the request uses the newly selected id
        // rather than mGoodsCategoryId.
        FilterState.isEnabled = false;
        getCurrentFilterModel().mSort = SellClassify.SORT_TYPE.CLASSIFY;
        if (getCurrentFilterModel() != null) {
            requestGoods(getCurrentFilterModel().mSort);
        }
    }

    private void initClassesViews(List<BuyGoodModel.CategoryListBean> categoryLists) {
        for (int i = 0; i < mLayoutViews.length; i++) {
            // Each holder gets the full category list, its own bar view, both popups and its index
            // in mLayoutViews.
            ClassesAndFilterViewHolder classesAndFilterViewHolder = new ClassesAndFilterViewHolder(this, categoryLists
                    , mLayoutViews[i], classesPopup, filterPopup, i, 0);
            classesAndFilterHolders.add(classesAndFilterViewHolder);
        }
        // The listener is attached only after both holders exist, because onScroll reads holder 1.
        mBuyScrollView.setOnScrollListener(this);
    }

    private void showFilterFilter(List<BuyGoodModel.CategoryListBean> trademarkLists, List<BuyGoodModel.AreaListBean> areaLists) {
        // A one-element array lets the anonymous listener pass the content view out, since a local
        // captured by it must be effectively final.
        final View[] view = new View[1];
        if (filterPopup == null) {
            filterPopup = new LattePopup.Builder(getHostActivity()).setContentViewId(R.layout.buy_filter_filter)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setListener(new LattePopup.PopupInitListener() {
                        @Override
                        public void onInit(View popView, int layoutResId) {
                            view[0] = popView;
                        }
                    }).setFocusable(true).build();
            // view[0] is read right after build(), so the holder gets the popup's content view
            // only if the builder calls onInit during build().
            filterHolder = new FilterFilterViewHolder(getHostActivity(), view[0], filterPopup
                    , dataConverter.convertFilterTexts(trademarkLists)
                    , dataConverter.convertAreas(areaLists));
        } else {
            // Later responses keep the existing popup and only refresh its brand and origin lists.
            filterHolder.updateLists(dataConverter.convertFilterTexts(trademarkLists), dataConverter.convertAreas(areaLists));
        }
    }

    private void showFilterClasses(List<BuyGoodModel.CategoryListBean> categoryList) {
        final View[] view = new View[1];
        if (classesPopup == null) {
            classesPopup = new LattePopup.Builder(getHostActivity()).setContentViewId(R.layout.buy_filter_classes)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setListener(new LattePopup.PopupInitListener() {
                        @Override
                        public void onInit(View popView, int layoutResId) {
                            view[0] = popView;
                        }
                    }).setFocusable(true).build();
            // Same one-element array pattern as showFilterFilter: view[0] has a value here only if
            // onInit ran inside build().
            classesFilterHolder = new FilterClassesViewHolder(getHostActivity(), view[0], classesPopup, dataConverter.convertClassesTwo(categoryList));
            // Selections made in this popup come back to onSelected.
            classesFilterHolder.setOnClassSelectedListener(this);
        } else {
            classesFilterHolder.updateClasses(dataConverter.convertClassesTwo(categoryList));
        }
    }

    public static GoodFilterModel getCurrentFilterModel() {
        // Looks up the shared model by the current category id; every request, callback and event
        // handler in this class reads state through it.
        return FilterState.primaryFilterModels.get(FilterState.currentCategoryId);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_buy;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 重置FilterState
        FilterState.resetFilter("0", 0);

        // Seeds the recommended category "0" so getCurrentFilterModel has a model when onBindView
        // sends INIT.
        GoodFilterModel filterModel = new GoodFilterModel();
        filterModel.mGoodsCategoryId = "0";
        FilterState.primaryFilterModels.put("0", filterModel);

        dataConverter = new BuyDataConverter();
        // Matched by the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        mCommonSearchTv.setBackgroundResource(R.drawable.ic_index_search);
        mCommonMessageTv.setBackgroundResource(R.drawable.ic_index_message_icon);

        Drawable rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_buy_classes_second_normal);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        mFilterClassTv.setCompoundDrawables(null, null, rightDrawable, null);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_buy_sort_ascending);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mFilterSalesTv.setCompoundDrawables(null, null, drawable, null);
        // The sales and price labels share one drawable instance.
        mFilterPriceTv.setCompoundDrawables(null, null, drawable, null);

        FilterState.views.put(0, mBuyDelegateRootview);
        // Runs asynchronously, and the adapter is only created in its success callback, so
        // initRecyclerView still sets the layout manager first.
        requestGoods(SellClassify.SORT_TYPE.INIT);

        initRecyclerView();
    }

    private void initRecyclerView() {
        // Vertical scrolling is disabled so the outer StopScrollView moves the whole page, list
        // included.
        final LinearLayoutManager manager = new LinearLayoutManager(getHostActivity()) {
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView垂直滑动
                return false;
            }
        };
        mRecycleview.setLayoutManager(manager);

        //添加item click事件监听
        mRecycleview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps straight into goodsList, which matches the adapter rows one to
                // one.
                final BuyGoodModel.GoodsListBean bean = goodsList.get(position);

                final GoodDelegate goodDelegate = GoodDelegate.newInstance(bean.getId(), "2");
                getParentDelegate().getSupportDelegate().start(goodDelegate);

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * 请求商品列表
     *
     * @param sort
     */
    public void requestGoods(SellClassify.SORT_TYPE sort) {
        // Always a refresh: parameters ask for page 1 and the page counter is reset to match.
        buildRequestParams(sort, true);
        getCurrentFilterModel().mPageBean.setPage(1);
        RestClient.builder()
                .url("api/good/IWantToBuy")
                .loader(getHostActivity())
                .params("para", QueryStringBuilder.buildQueryString(requestParams))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        final BuyGoodModel primaryGoodModel = new Gson().fromJson(response, BuyGoodModel.class);
                        if (primaryGoodModel.isSuccess()) {
                            // Only the first successful response builds the popups and category
                            // models; hasChanged is set to true right after, so later responses
                            // skip this block.
                            if (!FilterState.hasChanged) {
                                getCurrentFilterModel().mCategoryListBeans = primaryGoodModel.getCategoryList();
                                showFilterClasses(primaryGoodModel.getCategoryList());
                                showFilterFilter(primaryGoodModel.getTrademarkList(), primaryGoodModel.getAreaList());
                                // A size of at most 1 means only the seeded "0" model exists, so
                                // one empty model is created per returned category id.
                                if (FilterState.primaryFilterModels.size() <= 1) {
                                    //新建保存所有FilterModel
                                    for (int i = 0; i < primaryGoodModel.getCategoryList().size(); i++) {
                                        GoodFilterModel primaryFilterModel = new GoodFilterModel();
                                        FilterState.primaryFilterModels.put(primaryGoodModel.getCategoryList().get(i).getId(), primaryFilterModel);
                                    }

                                    // The "推荐" entry with id "0" is inserted after the
                                    // per-category models are created, so it becomes the first tab
                                    // and reuses the model seeded in onCreate.
                                    primaryGoodModel.getCategoryList().add(0, new BuyGoodModel.CategoryListBean("0", "推荐"));
                                    initClassesViews(primaryGoodModel.getCategoryList());
                                }

                            }
                            FilterState.hasChanged = true;

                            // The adapter is created once, only while the RecyclerView is still
                            // bound; later refreshes replace its data.
                            if (goodsAdapter == null && mRecycleview != null) {
                                goodsAdapter = new BuyGoodsAdapter(dataConverter.convertGoods(primaryGoodModel.getGoodsList()));
                                goodsAdapter.setOnLoadMoreListener(BuyDelegate.this, mRecycleview);
                                goodsAdapter.setEmptyView(R.layout.delegate_empty);
                                mRecycleview.setAdapter(goodsAdapter);
                            } else {
                                goodsAdapter.setNewData(dataConverter.convertGoods(primaryGoodModel.getGoodsList()));
                            }
                            // Replacing the list object makes any pending load-more callback fail
                            // its identity check and discard its page.
                            goodsList = primaryGoodModel.getGoodsList();

                            // currentCount and total feed the check that decides in loadMoreGoods
                            // whether another page exists.
                            getCurrentFilterModel().mPageBean.setCurrentCount(goodsAdapter.getData().size());
                            getCurrentFilterModel().mPageBean.setTotal(primaryGoodModel.getAllCount());
                            goodsAdapter.loadMoreComplete();
                        }
                    }
                })
                .delegate(this)
                .build()
                .execute();

    }

    /**
     * 加载更多产品
     */
    public void loadMoreGoods(final SellClassify.SORT_TYPE sort) {
        // The index is advanced before the parameters are built, because buildRequestParams reads
        // it when isRefresh is false.
        getCurrentFilterModel().mPageBean.addIndex();
        buildRequestParams(sort, false);

        final int pageSize = getCurrentFilterModel().mPageBean.getPageSize();
        final int currentSize = getCurrentFilterModel().mPageBean.getCurrentCount();
        final int allCount = getCurrentFilterModel().mPageBean.getTotal();

        // More is fetched only if the list holds at least one full page and fewer rows than the
        // server total. For example, with pageSize 10, 20 rows and a total of 35 it requests; with
        // a total of 20 it ends loading.
        if (goodsAdapter.getData().size() >= pageSize
                && (currentSize < allCount)) {
            // para and the list reference are captured now, so changes made during the delay do
            // not alter this request.
            final String para = QueryStringBuilder.buildQueryString(requestParams);
            final ArrayList<BuyGoodModel.GoodsListBean> requestList = goodsList;
            // The request is sent one second later on the Latte handler.
            Latte.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RestClient.builder()
                            .url("api/good/IWantToBuy")
                            .params("para", para)
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    final BuyGoodModel primaryGoodModel = new Gson().fromJson(response, BuyGoodModel.class);
                                    // Appends only if no refresh has replaced goodsList since the
                                    // request was scheduled.
                                    if (primaryGoodModel.isSuccess() && requestList == goodsList) {
                                        goodsList.addAll(primaryGoodModel.getGoodsList());
                                        goodsAdapter.addData(dataConverter.convertGoods(primaryGoodModel.getGoodsList()));

                                        goodsAdapter.loadMoreComplete();
                                        getCurrentFilterModel().mPageBean.setCurrentCount(goodsAdapter.getData().size());
                                    }
                                }
                            })
                            .complete(new CompleteCallback() {
                                @Override
                                public void onComplete() {
                                    // When goodsList is still the same object, steps the page back
                                    // by one and marks the load as failed in the adapter.
                                    if (requestList == goodsList) {
                                        getCurrentFilterModel().mPageBean.setPage(getCurrentFilterModel().mPageBean.getPage() - 1);
                                        goodsAdapter.loadMoreFail();
                                    }
                                }
                            })
                            .delegate(BuyDelegate.this)
                            .build()
                            .execute();
                }
            }, 1000);
        } else {
            // Tells the adapter there is nothing more to load.
            goodsAdapter.loadMoreEnd();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Continues with the sort type of the last refresh, so later pages keep the same category,
        // ordering or filters.
        loadMoreGoods(getCurrentFilterModel().mSort);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each bar holder is unregistered, then this delegate leaves EventBus.
        for (int i = 0; i < classesAndFilterHolders.size(); i++) {
            classesAndFilterHolders.get(i).unregister();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 滚动超过分类栏时显示悬浮分类栏
     */
    @Override
    public void onScroll(int scrollY, int maxScrollY) {
        // Compares the scroll offset with the top of the inline bar. With the bar at 300 and
        // maxScrollY 1000, a scrollY of 350 shows the floating bar with its filter row, 1000 shows
        // it without the filter row, and 100 hides it.
        final int viewY1 = mLayoutViews[0].getTop();
        if (scrollY > 0
                && scrollY >= viewY1) {
            mLayoutViews[1].setVisibility(View.VISIBLE);
            classesAndFilterHolders.get(1).mBuyTabLayout.setVisibility(View.VISIBLE);
            classesAndFilterHolders.get(1).mFilterLayout.setVisibility(View.GONE);
        } else {
            mLayoutViews[1].setVisibility(View.GONE);
        }

        if (scrollY < maxScrollY
                && scrollY >= viewY1) {
            classesAndFilterHolders.get(1).mFilterLayout.setVisibility(View.VISIBLE);
        } else {
            classesAndFilterHolders.get(1).mFilterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread, so the views and the adapter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FilterModel model) {
        if (getCurrentFilterModel() != null) {
            // Copies the popup's price range, brand and origin into the current model, where the
            // FILTRATE branch of buildRequestParams reads them.
            getCurrentFilterModel().mMinPrice = model.mMinPrice;
            getCurrentFilterModel().mMaxPrice = model.mMaxPrice;
            getCurrentFilterModel().mSupGoodTrademarkId = model.mSelectedBrand;
            getCurrentFilterModel().mProductArea = model.mSelectedOrgin;
            getCurrentFilterModel().mSort = SellClassify.SORT_TYPE.FILTRATE;
            requestGoods(getCurrentFilterModel().mSort);
        }
    }

    @OnClick({R2.id.index_message, R2.id.et_search_view})
    public void onViewClicked(View view) {
        // The red badge is hidden as soon as the icon is tapped, before the sign-in check.
        if (view.getId() == R.id.index_message) {
            redhit.setVisibility(View.GONE);

            // If signed in, opens the message list; otherwise opens the sign-up screen.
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

        } else if (view.getId() == R.id.et_search_view) {
            // Opens search on the parent delegate's stack with argument 1.
            final CommonSearchDelegate searchDelegate = CommonSearchDelegate.newInstance(1);
            getParentDelegate().getSupportDelegate().start(searchDelegate);
        }
    }


}
