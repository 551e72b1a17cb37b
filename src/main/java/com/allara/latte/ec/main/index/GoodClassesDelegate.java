/*
 * Shows the goods list for one secondary category and lets the user switch subclasses, sort,
 * filter and page through results. onCreate reads the class id and title from the arguments,
 * resets the shared FilterState and stores a GoodFilterModel under that id. onBindView then starts
 * loadGoods(INIT). Every request is built by buildRequestParams from the model that getFilterModel
 * finds through FilterState.currentCategoryId. Class picks (onSelected), EventBus filter events
 * (onMessageEvent) and load-more callbacks all go back through loadGoods or loadMoreGoods.
 * onDestroyView unregisters the holders and EventBus and writes back the category id captured at
 * construction.
 */
package com.allara.latte.ec.main.index;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.allara.latte.config.Latte;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.BuyGoodModel;
import com.allara.latte.ec.data.GoodFilterModel;
import com.allara.latte.ec.data.SellClassify;
import com.allara.latte.ec.data.eventbus.FilterModel;
import com.allara.latte.ec.detail.delegate.GoodDelegate;
import com.allara.latte.ec.main.buy.BuyDataConverter;
import com.allara.latte.ec.main.buy.adapter.BuyGoodsAdapter;
import com.allara.latte.ec.main.buy.filter.ClassesAndFilterViewHolder;
import com.allara.latte.ec.main.buy.filter.FilterClassesViewHolder;
import com.allara.latte.ec.main.buy.filter.FilterFilterViewHolder;
import com.allara.latte.ec.main.buy.filter.FilterState;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.popup.LattePopup;
import com.allara.latte.ui.widget.Header;
import com.allara.latte.ui.widget.StopScrollView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description (二级分类)。
 */

public class GoodClassesDelegate extends LatteDelegate implements BaseQuickAdapter.RequestLoadMoreListener
        , FilterClassesViewHolder.OnClassSelectedListener, StopScrollView.OnScrollListener {

    /**
     * Created in onCreate; turns response beans into the item lists used by the adapter and both
     * popups.
     */
    private BuyDataConverter buyDataConverter;

    @BindView(R.id.filter_layout)
    LinearLayoutCompat mFilterLayout;
    @BindView(R.id.padding_view)
    View mPaddingView;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.header)
    Header mHeader;
    @BindView(R.id.buy_scrollView)
    StopScrollView mBuyScrollView;
    @BindView(R.id.good_classity_delegate_rootview)
    LinearLayoutCompat mGoodClassityDelegateRootview;
    @BindView(R.id.filter_classes_text)
    TextView mFilterClassTv;
    @BindView(R.id.filter_sales_count_text)
    TextView mFilterSalesTv;
    @BindView(R.id.filter_price_text)
    TextView mFilterPriceTv;
    /**
     * Index 0 is the tab bar inside the scroll content and index 1 its floating copy; onScroll and
     * the holder index in initLayoutHolders both rely on this order.
     */
    @BindViews({R.id.classes_and_filter_layout, R.id.classes_and_filter_layout_float})
    View[] mLayoutViews;

    /**
     * The popups and their holders are built on the first successful response, and later responses
     * only refresh their lists.
     */
    private FilterClassesViewHolder classesViewHolder;
    private FilterFilterViewHolder filterViewHolder;

    private LattePopup classesPopup;
    private LattePopup filterPopup;

    /**
     * Holds one holder per mLayoutViews entry in the same order, so classesHolders.get(1) drives
     * the floating bar.
     */
    private ArrayList<ClassesAndFilterViewHolder> classesHolders = new ArrayList<>();

    private BuyGoodsAdapter goodsAdapter;

    private String classTitle = "";
    private String classId = "";
    /**
     * Captured when the object is built, which happens before onCreate passes classId to
     * FilterState.resetFilter. onDestroyView restores it so the shared current id points back at
     * the category that was active before this screen.
     */
    private final String primaryCategoryId = FilterState.currentCategoryId;

    //存储当前页所有已获取到的商品
    private ArrayList<BuyGoodModel.GoodsListBean> goodsList = new ArrayList<>();

    /**
     * Builds the delegate through the argument Bundle; onCreate reads both values back under the
     * same keys.
     */
    public static GoodClassesDelegate newInstance(String classId, String title) {
        Bundle mBundle = new Bundle();
        mBundle.putString("good_class_id", classId);
        mBundle.putString("good_class_title", title);
        GoodClassesDelegate delegate = new GoodClassesDelegate();
        delegate.setArguments(mBundle);
        return delegate;
    }

    /**
     * With reload true, pageNo is forced to "1"; otherwise it is the page index that loadMoreGoods
     * has already advanced. The sort type decides which extra fields are sent. For example, PRICE
     * on category "12" sends pageNo, pageSize, goodsCategoryId=12, sort and orderBy, and FILTRATE
     * sends the price range, trademark and area instead.
     */
    private HashMap<String, String> buildRequestParams(SellClassify.SORT_TYPE sortType, boolean reload) {
        final HashMap<String, String> params = new HashMap<>();
        GoodFilterModel filterModel = getFilterModel();
        params.clear();
        //分页
        params.put("pageNo", reload ? "1" : String.valueOf(filterModel.mPageBean.getPageIndex()));
        params.put("pageSize", String.valueOf(filterModel.mPageBean.getPageSize()));
        switch (sortType) {
            case CLASSIFY:
                // onSelected clears isEnabled, so after a class pick the id comes from the bean
                // marked selected rather than from the model's own category id.
                if (FilterState.isEnabled) {
                    params.put("goodsCategoryId", String.valueOf(filterModel.mGoodsCategoryId));
                } else {
                    for (int i = 0; i < filterModel.mCategoryListBeans.size(); i++) {
                        if (filterModel.mCategoryListBeans.get(i).getIsSelected()) {
                            params.put("goodsCategoryId", filterModel.mCategoryListBeans.get(i).getId());
                            break;
                        }
                    }
                }
                break;
            case INIT:
                params.put("goodsCategoryId", String.valueOf(filterModel.mGoodsCategoryId));
                break;
            case SALES:
            case PRICE:
                params.put("goodsCategoryId", String.valueOf(filterModel.mGoodsCategoryId));
                params.put("sort", filterModel.mSortRule);
                params.put("orderBy", filterModel.mOrderBy);
                break;
            case FILTRATE:
                params.put("goodsCategoryId", String.valueOf(filterModel.mGoodsCategoryId));
                params.put("minPrice", filterModel.mMinPrice);
                params.put("maxPrice", filterModel.mMaxPrice);
                params.put("supGoodTrademarkId", filterModel.mSupGoodTrademarkId);
                params.put("productArea", filterModel.mProductArea);
                break;
            default:
                break;
        }
        //首个为推荐项，故判断是顶级分类还是普通品类
        params.put("isRecomend", params.get("goodsCategoryId").equals(classId) ? "0" : "");
        //签名
        final String para = QueryStringBuilder.buildQueryString(params);
        // The sign is the MD5 of the query string of every parameter put so far. It must be added
        // last, because a parameter put after it would not be covered by the sign.
        params.put("sign", Md5Utils.md5Upper(para).toUpperCase());
        return params;
    }

    /**
     * 初始化头部信息
     *
     * @param header
     */
    private void initHeader(Header header) {
        // The title comes from the fragment arguments and stays "" without them.
        header.addCenterText(classTitle, R.color.holo_title_dark, null);
        header.setLeftIconText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets filterMode before leaving, the same as onBackPressedSupport, so both exit
                // paths clear it.
                FilterState.filterMode = 0;
                getProxyActivity().onBackPressed();
            }
        });
    }

    /**
     * Creates one holder per tab layout and passes its index (0 inline, 1 floating) plus the
     * popups built just before in loadGoods. The scroll listener is attached only after the loop,
     * so onScroll always finds both holders.
     */
    private void initLayoutHolders(List<BuyGoodModel.CategoryListBean> categoryLists) {
        for (int i = 0; i < mLayoutViews.length; i++) {
            ClassesAndFilterViewHolder buyViewHolder = new ClassesAndFilterViewHolder(this, categoryLists,
                    mLayoutViews[i], classesPopup, filterPopup, i, 1);
            classesHolders.add(buyViewHolder);
        }
        mBuyScrollView.setOnScrollListener(this);
    }

    /**
     * The one-element array lets the anonymous init listener hand the popup's content view out,
     * because a captured local must be effectively final. That view is then used to build the
     * holder.
     */
    private void showFilterPopup(final List<BuyGoodModel.CategoryListBean> filterList, final List<BuyGoodModel
            .AreaListBean> areaList) {
        final View[] viewHolder = new View[1];
        if (filterPopup == null) {
            filterPopup = new LattePopup.Builder(getProxyActivity())
                    .setContentViewId(R.layout.buy_filter_filter)
                    .setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setListener(new LattePopup.PopupInitListener() {
                        @Override
                        public void onInit(View v, int contentViewId) {
                            viewHolder[0] = v;
                        }
                    }).setFocusable(true)
                    .build();
            filterViewHolder = new FilterFilterViewHolder(getProxyActivity(), viewHolder[0]
                    , filterPopup, buyDataConverter.convertFilterTexts(filterList),
                    buyDataConverter.convertAreas(areaList));
        } else {
            // A popup already exists, so only its brand and area lists are replaced.
            filterViewHolder.updateLists(buyDataConverter.convertFilterTexts(filterList),
                    buyDataConverter.convertAreas(areaList));
        }
    }

    /**
     * Builds the class popup the same way as the filter popup and registers this delegate as its
     * listener, so picks arrive in onSelected.
     */
    private void showClassesPopup(List<BuyGoodModel.CategoryListBean> categoryList) {
        final View[] viewHolder = new View[1];
        if (classesPopup == null) {
            classesPopup = new LattePopup.Builder(getProxyActivity())
                    .setContentViewId(R.layout.buy_filter_classes)
                    .setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setListener(new LattePopup.PopupInitListener() {
                        @Override
                        public void onInit(View v, int contentViewId) {
                            viewHolder[0] = v;
                        }
                    }).setFocusable(true)
                    .build();
            classesViewHolder = new FilterClassesViewHolder(this.getProxyActivity(), viewHolder[0],
                    classesPopup, buyDataConverter.convertClassesTwo(categoryList));
            classesViewHolder.setOnClassSelectedListener(this);
        } else {
            // Later calls only swap the class list inside the existing holder.
            classesViewHolder.updateClasses(buyDataConverter.convertClassesTwo(categoryList));
        }
    }

    /**
     * Returns the model keyed by FilterState.currentCategoryId, so every read and write here goes
     * to whichever category is current.
     */
    public static GoodFilterModel getFilterModel() {
        return FilterState.secondaryFilterModels.get(FilterState.currentCategoryId);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_index_classes;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Bounds are set from the drawable's minimum size, since setCompoundDrawables draws
        // nothing without bounds.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_buy_classes_second_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mFilterClassTv.setCompoundDrawables(null, null, drawable, null);

        Drawable drawable2 = getResources().getDrawable(R.drawable.ic_buy_sort_ascending);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        mFilterSalesTv.setCompoundDrawables(null, null, drawable2, null);
        // The sales and price labels share the same ascending drawable instance.
        mFilterPriceTv.setCompoundDrawables(null, null, drawable2, null);

        // Registers this screen's root under key 1, the same level number passed to resetFilter
        // and to the holders.
        FilterState.views.put(1, mGoodClassityDelegateRootview);

        // The first load uses INIT, which sends only paging and the category id.
        loadGoods(SellClassify.SORT_TYPE.INIT);

        initHeader(mHeader);
        initRecyclerView();
    }

    /**
     * 加载  刷新：    条件点击、分页
     *
     * @param sortType
     */
    public void loadGoods(SellClassify.SORT_TYPE sortType) {
        // The page bean is reset to 1 to match the forced pageNo, so the next loadMoreGoods
        // continues from this first page.
        final HashMap<String, String> params = buildRequestParams(sortType, true);
        getFilterModel().mPageBean.setPage(1);
        RestClient.builder()
                .url("api/good/IWantToBuy")
                .loader(getProxyActivity())
                .params("para", QueryStringBuilder.buildQueryString(params))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BuyGoodModel buyGoodModel = (new Gson().fromJson(response, BuyGoodModel.class));
                        if (buyGoodModel.isSuccess()) {
                            // Category models, popups and holders are set up only while hasChanged
                            // is false. It is set true right after the first success, so later
                            // sort, filter or class reloads only refresh the goods.
                            if (!FilterState.hasChanged) {
                                getFilterModel().mCategoryListBeans = buyGoodModel.getCategoryList();

                                showClassesPopup(buyGoodModel.getCategoryList());
                                showFilterPopup(buyGoodModel.getTrademarkList(), buyGoodModel.getAreaList());

                                // At this point the map holds at most the model onCreate stored
                                // for classId. Each returned category gets a fresh model here. The
                                // "推荐" entry is inserted after that loop with classId, so it
                                // reuses the existing model instead of getting a new one.
                                if (FilterState.secondaryFilterModels.size() <= 1) {
                                    for (int i = 0; i < buyGoodModel.getCategoryList().size(); i++) {
                                        GoodFilterModel goodFilterModel = new GoodFilterModel();
                                        FilterState.secondaryFilterModels.put(buyGoodModel.getCategoryList().get(i).getId(), goodFilterModel);
                                    }
                                    //二级页面首个item永远是顶级品类
                                    buyGoodModel.getCategoryList().add(0, new BuyGoodModel.CategoryListBean(classId, "推荐"));

                                    initLayoutHolders(buyGoodModel.getCategoryList());
                                }
                            }
                            FilterState.hasChanged = true;

                            // The adapter is created once, on the first response while the view is
                            // bound; afterwards setNewData replaces its content.
                            if (null == goodsAdapter && mRecycleview != null) {
                                goodsAdapter = new BuyGoodsAdapter(buyDataConverter.convertGoods(buyGoodModel.getGoodsList()));
                                goodsAdapter.setOnLoadMoreListener(GoodClassesDelegate.this, mRecycleview);
                                goodsAdapter.setEmptyView(R.layout.delegate_empty);
                                mRecycleview.setAdapter(goodsAdapter);
                            } else {
                                goodsAdapter.setNewData(buyDataConverter.convertGoods(buyGoodModel.getGoodsList()));
                            }

                            //初始化商品数据
                            goodsList = buyGoodModel.getGoodsList();

                            // TODO 此处会有null对象，需要优化
                            getFilterModel().mPageBean.setCurrentCount(goodsAdapter.getData().size());
                            // The current count is the adapter size and the total is allCount;
                            // loadMoreGoods compares the two to decide whether another page
                            // exists.
                            getFilterModel().mPageBean.setTotal(buyGoodModel.getAllCount());

                            // Lets the adapter fire load-more again.
                            goodsAdapter.loadMoreComplete();
                        }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    @Override
    public void onLoadMoreRequested() {
        // Reuses the model's last sort type, so the next page keeps the same ordering or filter as
        // the reload.
        loadMoreGoods(getFilterModel().mSort);
    }

    @Override
    public void onSelected(String classId) {
        // Marks only the beans whose id matches as selected and clears the rest, so
        // buildRequestParams's CLASSIFY branch takes the picked class.
        for (int i = 0; i < getFilterModel().mCategoryListBeans.size(); i++) {
            if (getFilterModel().mCategoryListBeans.get(i).getId().equals(classId)) {
                getFilterModel().mCategoryListBeans.get(i).setIsSelected(true);
            } else {
                getFilterModel().mCategoryListBeans.get(i).setIsSelected(false);
            }
        }

        FilterState.isEnabled = false;
        getFilterModel().mSort = SellClassify.SORT_TYPE.CLASSIFY;
        loadGoods(getFilterModel().mSort);
    }

    private void initRecyclerView() {
        // Vertical scrolling is turned off in the list, leaving it to mBuyScrollView, whose
        // offsets drive onScroll.
        final LinearLayoutManager manager = new LinearLayoutManager(getProxyActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecycleview.setLayoutManager(manager);

        //商品详情跳转
        mRecycleview.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes goodsList, which loadGoods replaces and loadMoreGoods appends
                // in step with the adapter data, so the positions line up. "4" is passed through
                // as given.
                GoodDelegate detailDelegate = GoodDelegate.newInstance(goodsList.get(i).getId(), "4");
                getSupportDelegate().start(detailDelegate);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });

    }

    /**
     * addIndex runs before buildRequestParams(..., false), which reads getPageIndex for pageNo.
     * The map is built once and captured by the delayed request.
     */
    public void loadMoreGoods(SellClassify.SORT_TYPE sortType) {
        getFilterModel().mPageBean.addIndex();
        final HashMap params = buildRequestParams(sortType, false);
        //判断延迟事件
        final int pageSize = getFilterModel().mPageBean.getPageSize();
        final int loadedCount = getFilterModel().mPageBean.getCurrentCount();
        final int needLoadAllCount = getFilterModel().mPageBean.getTotal();
        // A request is sent only when at least a full page is shown and fewer items are loaded
        // than the total. For example, with pageSize 10, 10 shown and total 25, the request goes
        // out after 1000 ms; with total 10, loadMoreEnd stops paging.
        if (goodsAdapter.getData().size() >= pageSize && loadedCount < needLoadAllCount) {
            Latte.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RestClient.builder()
                            .url("api/good/IWantToBuy")
                            .params("para", QueryStringBuilder.buildQueryString(params))
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    final BuyGoodModel buyGoodModel = new Gson().fromJson(response, BuyGoodModel.class);
                                    // A failed response marks load-more as failed and appends
                                    // nothing.
                                    if (!buyGoodModel.isSuccess()) {
                                        goodsAdapter.loadMoreFail();
                                        return;
                                    }
                                    // goodsList and the adapter are appended together, so
                                    // item-click positions stay aligned.
                                    goodsList.addAll(buyGoodModel.getGoodsList());
                                    goodsAdapter.addData((Collection) buyDataConverter.convertGoods(buyGoodModel.getGoodsList()));
                                    goodsAdapter.loadMoreComplete();
                                    // Keeps the loaded count equal to the adapter size for the
                                    // next comparison in loadMoreGoods.
                                    getFilterModel().mPageBean.setCurrentCount(goodsAdapter.getData().size());
                                }
                            })
                            .delegate(GoodClassesDelegate.this)
                            .build()
                            .post();
                }
            }, 1000);
        } else {
            goodsAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onScroll(int currentY, int oldY) {
        // The inline tab bar's top offset inside the scroll content.
        final int tabTop = mLayoutViews[0].getTop();
        //show or hide the floating stack tab
        if (currentY > 0 && currentY >= tabTop) {
            // Once scrolled past the inline bar, the floating copy is shown with its tab row
            // visible and its filter row hidden.
            mLayoutViews[1].setVisibility(View.VISIBLE);
            classesHolders.get(1).mBuyTabLayout.setVisibility(View.VISIBLE);
            classesHolders.get(1).mFilterLayout.setVisibility(View.GONE);
        } else {
            mLayoutViews[1].setVisibility(View.GONE);
        }

        // The floating filter row appears only while scrolling upward past tabTop. With tabTop
        // 300, moving from 500 to 480 shows it, and moving from 480 to 500 hides it.
        if (currentY < oldY && currentY >= tabTop) {
            classesHolders.get(1).mFilterLayout.setVisibility(View.VISIBLE);
        } else {
            classesHolders.get(1).mFilterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Clears filterMode the same way the header back icon does.
        FilterState.filterMode = 0;
        return super.onBackPressedSupport();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //适配低版本
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Without arguments, classId and classTitle stay "".
        if (getArguments() != null) {
            classId = getArguments().getString("good_class_id");
            classTitle = getArguments().getString("good_class_title");
        }

        // The filter state is reset for level 1 before this category's model is stored. Its
        // mGoodsCategoryId is set so INIT, sort and filter requests send classId.
        FilterState.resetFilter(classId, 1);
        final GoodFilterModel goodFilterModel = new GoodFilterModel();
        goodFilterModel.mGoodsCategoryId = classId;
        FilterState.secondaryFilterModels.put(classId, goodFilterModel);

        // Must exist before the first response, because the success callback converts goods and
        // popup lists with it.
        buyDataConverter = new BuyDataConverter();
        //注册eventbus
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because it starts loadGoods, which touches views. It copies the
     * event's price range, brand and origin into the current model, then reloads with FILTRATE so
     * buildRequestParams sends them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FilterModel filterEvent) {
        getFilterModel().mMinPrice = filterEvent.mMinPrice;
        getFilterModel().mMaxPrice = filterEvent.mMaxPrice;
        getFilterModel().mSupGoodTrademarkId = filterEvent.mSelectedBrand;
        getFilterModel().mProductArea = filterEvent.mSelectedOrgin;
        getFilterModel().mSort = SellClassify.SORT_TYPE.FILTRATE;
        loadGoods(getFilterModel().mSort);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each holder unregisters, and EventBus unregisters to match the register in onCreate.
        for (int i = 0; i < classesHolders.size(); i++) {
            classesHolders.get(i).unregister();
        }
        FilterState.currentCategoryId = primaryCategoryId;
        EventBus.getDefault().unregister(this);
    }

}
