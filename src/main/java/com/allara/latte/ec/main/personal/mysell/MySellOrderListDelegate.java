/*
 * Shows the user's sold orders in a list, filtered by a row of seven tabs. Each tab maps to a
 * numeric order status. Picking a tab, or receiving a CancelOrderEvent, resets paging and posts a
 * signed request for page 1; the response replaces the adapter. When the list scrolls to its end,
 * the next page is requested after a delay and appended. Callbacks that belong to a replaced
 * adapter, or to a filter that is no longer selected, are ignored. Tapping a row opens
 * MySellCommentDelegate with that order's status and id.
 */
package com.allara.latte.ec.main.personal.mysell;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.config.Latte;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.main.personal.order.CancelOrderEvent;
import com.allara.latte.ec.main.personal.order.OrderKey;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.IFailure;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.dialog.PageParams;
import com.allara.latte.ui.loader.LoaderStyle;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单列表
 * Sell = 出售
 */

public class MySellOrderListDelegate extends LatteDelegate implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Replaced with a new instance on every successful first-page load. Load-more callbacks
     * compare their captured reference against this field to spot stale responses.
     */
    private MySellOrderAdapter orderAdapter;
    /**
     * Emptied on each reset, then reassigned to the items of whichever response, first page or
     * later page, arrived most recently.
     */
    private List<MultipleItem> orderList;

    /**
     * Holds the page number, the page size, the offset (rows already shown) and the total reported
     * by the server. It is created in onBindView and must exist before any load.
     */
    private PageParams pager;

    @BindView(R.id.myorder_list_icon_close)
    IconTextView myorderListIconClose;

    @BindView(R.id.title)
    AppCompatTextView title;

    @BindView(R.id.myorder_swipe_layout)
    SwipeRefreshLayout swipeLayoutOrderList;

    @BindView(R.id.order_tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.tb_shop_cart)
    RelativeLayout tbShopCart;

    @BindView(R.id.myorder_ry)
    RecyclerView mRecyclerView;

    private List<String> tabTitles;

    /**
     * Tab index from 0 to 6; 0 is the first tab and the one loaded initially.
     */
    private int selectedTabPosition = 0;

    /**
     * Status code sent to the server for the current tab. Delayed load-more callbacks check it to
     * see whether the tab changed while they were waiting.
     */
    private int orderStatusFilter;

    /**
     * Filled from the "ORDER_TYPE" argument in onCreateView; stays null when there are no
     * arguments.
     */
    private String orderType = null;

    /**
     * Created in onCreateView and released in onDestroyView.
     */
    Unbinder binder;
    //数据库
    private UserProfile userInfo;

    /**
     * Stays null when no user profile is stored, and is sent as-is in every request.
     */
    private String userId;

    /**
     * Reloads the current tab from page 1 on a CancelOrderEvent. No thread mode is given, so it
     * runs on the thread that posted the event.
     */
    @Subscribe
    public void onReturnType(CancelOrderEvent event) {
        setOrderStatusByTab(selectedTabPosition);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_order_list;
    }

    @OnClick(R.id.myorder_list_icon_close)
    public void back() {
        getSupportDelegate().pop();
    }

    /** 根据Tab位置设置orderStatus Filter参数 */
    private void setOrderStatusByTab(int tabIndex) {

        // Maps tab index to status code: 0→-1, 1→0, 2→1, 3→2, 4→4, 5→6, 6→7. No tab uses codes 3
        // or 5. For example, the fifth tab (index 4) sends orderStatus 4.
        switch (tabIndex) {
            case 0:
                orderStatusFilter = -1;
                break;
            case 1:
                orderStatusFilter = 0;
                break;
            case 2:
                orderStatusFilter = 1;
                break;
            case 3:
                orderStatusFilter = 2;
                break;
            case 4:
                orderStatusFilter = 4;
                break;
            case 5:
                orderStatusFilter = 6;
                break;
            case 6:
                orderStatusFilter = 7;
                break;
            // An index outside 0–6 keeps the previous filter, and the reload below still runs with
            // it.
            default:
                break;
        }

        resetAndLoad(orderStatusFilter);
    }

    private void resetAndLoad(int orderStatus) {

        // Empties orderList and redraws before the request, so the rows from the previous filter
        // are not left on screen while the new page loads.
        orderList.clear();
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
        // Paging restarts at page 1 with 10 rows and offset 0. The total keeps its old value until
        // the new response sets it.
        pager.setOffset(0);
        pager.setPage(1);
        pager.setPageSize(10);

        // 初始化加密参数
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("userId", userId);
        params.put("orderStatus", orderStatus + "");
        params.put("pageIndex", pager.getPage() + "");
        params.put("pageSize", pager.getPageSize() + "");
        //加密
        String queryString = QueryStringBuilder.buildQueryString(params);
        String MD5String = Md5Utils.md5Upper(queryString);
        String sign = MD5String.toUpperCase();
        params.put("sign", sign);
        // Rebuilt with sign appended last, then sent as the single parameter "para".
        String para = QueryStringBuilder.buildQueryString(params);

        String url = "api/order/soldOrder";

        loadOrders(url, para);
    }

    /**
     * Requests the pager's current page, which onLoadMoreRequested has already advanced, and
     * appends it to the adapter. It fetches only while a full first page is showing and fewer rows
     * than the total have been loaded.
     */
    private void loadPage(final String url, final int orderStatus) {

        int pageSize = pager.getPageSize();
        int offset = pager.getOffset();
        int total = pager.getTotal();
        int pageIndex = pager.getPage();

        // 初始化加密参数
        Map<String, String> parMap = new LinkedHashMap<String, String>();
        parMap.put("userId", userId);
        parMap.put("orderStatus", orderStatus + "");
        parMap.put("pageIndex", pageIndex + "");
        parMap.put("pageSize", pageSize + "");
        //加密
        String queryString = QueryStringBuilder.buildQueryString(parMap);
        String MD5String = Md5Utils.md5Upper(queryString);
        String sign = MD5String.toUpperCase();
        parMap.put("sign", sign);
        final String para = QueryStringBuilder.buildQueryString(parMap);

        // 当前页已满且还有未加载的数据时，延迟加载下一页
        if (orderAdapter.getData().size() >= pageSize && offset < total) {
            // Captured when the request is scheduled, so the callbacks can tell whether a reload
            // replaced the adapter in the meantime.
            final MySellOrderAdapter adapter = orderAdapter;
            // The request runs on Latte's handler one second after load-more was triggered.
            Latte.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    RestClient.builder()
                            .url(url)
                            .params("para", para)
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    // Drops the response if the adapter was replaced or the tab
                                    // changed, so rows from another filter are never appended.
                                    if (adapter != orderAdapter || orderStatus != orderStatusFilter) {
                                        return;
                                    }
                                    // orderList now holds only this page's rows. The offset
                                    // becomes the total number of rows shown, e.g. 10 + 10 = 20.
                                    orderList = new MySellOrderConverter().setJsonData(response).getItems();
                                    orderAdapter.addData((Collection) orderList);
                                    orderAdapter.loadMoreComplete();
                                    pager.setOffset(orderAdapter.getData().size());
                                }
                            })
                            .failure(new IFailure() {
                                @Override
                                public void onFailure() {
                                    // Network failure and server error are handled the same way.
                                    onLoadMoreFailed(adapter, orderStatus);
                                }
                            })
                            .error(new ErrorCallback() {
                                @Override
                                public void onError(int code, String msg) {
                                    onLoadMoreFailed(adapter, orderStatus);
                                }
                            })
                            .delegate(MySellOrderListDelegate.this)
                            .build()
                            .get();
                }
            }, 1000);

        } else {
            // Argument true ends load-more and hides the load-more footer.
            orderAdapter.loadMoreEnd(true);
        }

    }

    /**
     * Undoes the page increment from onLoadMoreRequested, so a retry asks for the same page again.
     * For example, page 3 fails → page 2 → the next request moves it back to 3. Stale callbacks
     * change nothing.
     */
    private void onLoadMoreFailed(MySellOrderAdapter adapter, int orderStatus) {
        if (adapter != orderAdapter || orderStatus != orderStatusFilter) {
            return;
        }
        pager.setPage(pager.getPage() - 1);
        adapter.loadMoreFail();
    }

    /**
     * The adapter calls this when the list reaches its end. nextPage() must run before loadPage,
     * which reads the page number.
     */
    @Override
    public void onLoadMoreRequested() {
        pager.nextPage();
        loadPage("api/order/soldOrder", orderStatusFilter);
    }

    /**
     * Registers with EventBus, builds the tabs, reads the user id, then creates orderList and
     * pager before the first load, which needs both.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        EventBus.getDefault().register(this);
        title.setText("\u51fa\u552e\u8ba2\u5355");

        // The order of these seven titles must match the indexes in setOrderStatusByTab.
        tabTitles = new ArrayList<>();

        tabTitles.add("\u5168\u90e8");
        tabTitles.add("\u5f85\u53d1\u8d27");
        tabTitles.add("\u5f85\u786e\u8ba4\u6536\u8d27");
        tabTitles.add("\u5f85\u9000\u8d27");
        tabTitles.add("\u5f85\u9000\u6b3e");
        tabTitles.add("\u5df2\u5b8c\u6210");
        tabTitles.add("\u5df2\u53d6\u6d88");

        // Pull-to-refresh is turned off; reloads come only from tab changes or events.
        swipeLayoutOrderList.setEnabled(false);
        //注册tabLayout
        for (String tabTitle : tabTitles) {
            // The first tab added to an empty TabLayout becomes selected. The listener is added
            // after this loop, so that selection triggers no load; the explicit call at the end of
            // this method does the first load.
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {///拿到tab的位置
                selectedTabPosition = tab.getPosition();
                // Clears the loaded state before the new tab's request.
                getPageState().setLoaded(false);
                setOrderStatusByTab(selectedTabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Assumes the TabLayout's first child is the LinearLayout that holds the tab views; the
        // divider settings depend on that.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_sell_tablayout_divider));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.sell_tab_txt_selected));
        //从数据库中获取用户信息
        userInfo = (UserProfile) DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        if (userInfo != null) {
            userId = userInfo.getUserId();
            Log.d("MySellOrderListDelegate","\u83b7\u53d6\u4e2a\u4ebaid = " + userInfo.getUserId());
        }
        orderList = new ArrayList<>();
        pager = new PageParams();
        setOrderStatusByTab(selectedTabPosition);
    }

    /** 加载订单列表 */
    public void loadOrders(String url,String queryString) {
        getPageState().setLoaded(false);
        
        RestClient.builder()
                .url(url)
                .loader(mRecyclerView.getContext(), LoaderStyle.BallBeatIndicator)
                .attachView(mRecyclerView)
                .params("para", queryString)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        com.blankj.utilcode.util.LogUtils.d("MySellOrderListDelegate","-->>" + response);
                        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(response);
                        String ret = json.getString("ret");
                        json.getString("mess");
                        if (ret.equals("1")) {
                            // allCount is the total number of orders for this filter across all
                            // pages; loadPage compares the offset with it.
                            int total = json.getIntValue("allCount");

                            Log.d("MySellOrderListDelegate", "response=" + response);

                            final LinearLayoutManager manager = new LinearLayoutManager(getContext());
                            mRecyclerView.setLayoutManager(manager);
                            orderList = new MySellOrderConverter().setJsonData(response).getItems();
                            // A fresh adapter on every load makes older delayed load-more
                            // callbacks fail their identity check.
                            orderAdapter = new MySellOrderAdapter(orderList);
                            mRecyclerView.setAdapter(orderAdapter);
                            orderAdapter.notifyDataSetChanged();

                            if (mRecyclerView.getAdapter() == null) {
                                mRecyclerView.setAdapter(orderAdapter);
                            }

                            //存入到pager
                            pager.setTotal(total);
                            // The offset starts at the number of rows on the first page, e.g. 10
                            // for a full page.
                            pager.setOffset(orderAdapter.getData().size());
                            // Each new adapter needs its own load-more and click listeners,
                            // because the old adapter's listeners are not carried over.
                            orderAdapter.setOnLoadMoreListener(MySellOrderListDelegate.this, mRecyclerView);
                            orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
                                    //进入到订单详情Delegate，并携带orderStatus和id
                                    final MultipleItem item = (MultipleItem) adapter.getData().get(position);

                                    final String orderId = (String) item.getField(OrderKey.ORDER_ID);

                                    final String orderStatus = (String) item.getField(OrderKey.ORDER_STATUS);

                                    getSupportDelegate().start(MySellCommentDelegate.newInstance(orderStatus, orderId));

                                }
                            });

                            // 列表为空时才切换状态
                            if (orderList == null || orderList.size() == 0) {
                                getPageState().setLoaded(true);
                            }
                        } else if (ret.equals("0")) {
                            // Passing null data gives the adapter an empty list. orderAdapter is
                            // not replaced here.
                            MySellOrderAdapter orderaAdapter = new MySellOrderAdapter(null);
                            mRecyclerView.setAdapter(orderaAdapter);
                            orderaAdapter.notifyDataSetChanged();
                            getPageState().setLoaded(true);
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {

                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        //注册
        binder = ButterKnife.bind(this, rootView);
        orderType = getArguments() == null ? null : getArguments().getString("ORDER_TYPE");
        return rootView;
    }

    /**
     * Clears the loaded state whenever this screen is hidden.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        getPageState().setLoaded(false);
    }

    /**
     * Mirrors onBindView: unbinds the views and unregisters from EventBus, so no CancelOrderEvent
     * reaches a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
