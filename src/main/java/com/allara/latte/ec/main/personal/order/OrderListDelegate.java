/*
 * Shows the signed-in user's orders in a tabbed, paged list loaded from the server. onBindView
 * builds five status tabs, reads the user id from the local profile table, creates the list and
 * paging state, and loads the first page. Each tab selection maps the tab position to a server
 * status code and reloads from page 1 through loadOrders, which replaces the adapter. Reaching the
 * end of the list calls onLoadMoreRequested, which advances the page and appends results through
 * requestOrderPage. Both request paths sign the same four parameters with an upper-case MD5 and
 * send them as one "para" query string, and EventBus events either pop this screen or reload the
 * current tab.
 */
package com.allara.latte.ec.main.personal.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.config.Latte;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.CloseDelegateEvent;
import com.allara.latte.ec.data.eventbus.CloseOrderListEvent;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.main.personal.order.adapter.MyOrderAdapter2;
import com.allara.latte.ec.main.personal.order.converter.OrderDataConverter;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.model.IntHolder;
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
 * 我的订单列表
 */
public class OrderListDelegate extends LatteDelegate implements com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R2.id.swipe_layout_order_list)
    SwipeRefreshLayout swipeLayoutOrderList;
    @BindView(R2.id.rv_order_list)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R2.id.myorder_list_icon_close)
    IconTextView myorderListIconClose;

    /**
     * Rebuilt on each successful first-page load; requestOrderPage captures the instance current
     * at request time so that callbacks meant for a replaced adapter are ignored.
     */
    private MyOrderAdapter2 orderAdapter;
    private List<MultipleItem> orderList;
    /**
     * Paging state shared by first-page and load-more requests: page and pageSize go into the
     * request, offset counts the rows held, and total is the server's allCount.
     */
    private PageParams pagingInfo;

    /**
     * Server status code for the selected tab; load-more requests reuse it so later pages keep the
     * same filter.
     */
    private int orderStatus ;
    private List<String> tabTitles;
    public static String TAG = "OrderListDelegate";
    private String orderType = null;

    private String userId;
    private UserProfile userProfile;

    /**
     * Index of the selected tab, kept so that a CancelOrderEvent reloads the same filter.
     */
    private int tabPosition = 0;

    /**
     * Tab order and server code order differ: tab 3 ("已完成") sends 3 while tab 4 ("已取消") sends 2.
     * An index outside 0 to 5 matches no case, so the previous code is reused for the reload.
     */
    private void changeOrderStatus(int position){
        //根据选中的Tab页码进行不同的订单状态过滤显示
        switch (position){
            case 0:  //全部
                orderStatus = -1;
                break;
            case 1:  //待付款
                orderStatus = 0;
                break;
            case 2:  //待收货
                orderStatus = 1;
                break;
            case 3: //已完成
                orderStatus = 3;
                break;
            case 4:  //已取消
                orderStatus = 2;
                break;
            case 5:
                orderStatus = 0;
                break;
        }
        // Every tab change restarts from page 1 and drops whatever pages were appended before.
        reloadOrders(orderStatus);
    }


    /**
     * Appends the page already set in pagingInfo. The server is asked only when the adapter holds
     * at least one full page and offset is below total; otherwise load-more is marked as ended.
     */
    private void requestOrderPage(String url, int status) {
        int pageSize = pagingInfo.getPageSize();
        int offset = pagingInfo.getOffset();
        int total = pagingInfo.getTotal();
        int page = pagingInfo.getPage();

        //签名
        Map<String, String> imMap = new LinkedHashMap<>();
        imMap.put("userId", userId);
        imMap.put("orderStatus", ""+status);
        imMap.put("pageIndex", "" + page);
        imMap.put("pageSize", "" + pageSize);
        String querySource = QueryStringBuilder.buildQueryString(imMap);
        String sign = Md5Utils.md5Upper(querySource).toUpperCase();
        imMap.put("sign", sign);
        final String params = QueryStringBuilder.buildQueryString(imMap);
        // Example: with pageSize 10, 10 rows held, offset 10 and total 23, a request is made; with
        // total 10, offset is not below total, so loadMoreEnd(true) is called instead.
        if (orderAdapter.getData().size() >= pageSize && offset < total) {
            final MyOrderAdapter2 adapter = orderAdapter;
            // The request is posted one second later. The adapter identity checks, before the
            // request and again in onSuccess, drop the work if a tab switch has installed a new
            // adapter in the meantime.
            Latte.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != orderAdapter) {
                        return;
                    }
                    RestClient.builder()
                            .url(url)
                            .params("para", params)
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    if (adapter != orderAdapter) {
                                        return;
                                    }
                                    orderList = new OrderDataConverter().setJsonData(response).getItems();
                                    orderAdapter.addData((Collection) orderList);
                                    orderAdapter.loadMoreComplete();
                                    // Offset becomes the new row count, for example 10 + 10 = 20,
                                    // which the next call compares against total.
                                    pagingInfo.setOffset(orderAdapter.getData().size());
                                }
                            })
                            .failure(new IFailure() {
                                @Override
                                public void onFailure() {
                                    failLoadMore(adapter, page);
                                }
                            })
                            .error(new ErrorCallback() {
                                @Override
                                public void onError(int code, String msg) {
                                    failLoadMore(adapter, page);
                                }
                            })
                            .delegate(OrderListDelegate.this)
                            .build()
                            .post();
                }
            }, 1000);
        } else {
            orderAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Moves the page counter back by one so a retry asks for the same page, but only when the
     * adapter is still current. The stale adapter still receives loadMoreFail so that its footer
     * leaves the loading state.
     */
    private void failLoadMore(MyOrderAdapter2 adapter, int page) {
        if (adapter == orderAdapter) {
            pagingInfo.setPage(page - 1);
        }
        adapter.loadMoreFail();
    }

    /***
     * 刷新订单列表
     * @param status
     */
    private void reloadOrders(int status) {
        orderList.clear();
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
        // Paging is reset to page 1 with size 10 and offset 0 before signing, so a reload always
        // asks for pageIndex 1.
        pagingInfo.setOffset(0);
        pagingInfo.setPage(1);
        pagingInfo.setPageSize(10);

        //签名
        Map<String, String> imMap = new LinkedHashMap<>();
        imMap.put("userId", userId);
        imMap.put("orderStatus", ""+status);
        imMap.put("pageIndex", "" + pagingInfo.getPage());
        imMap.put("pageSize", "" + pagingInfo.getPageSize());
        String querySource = QueryStringBuilder.buildQueryString(imMap);
        String sign = Md5Utils.md5Upper(querySource).toUpperCase();
        imMap.put("sign", sign);
        final String params = QueryStringBuilder.buildQueryString(imMap);

        //call server
        loadOrders("api/order/shopOrder", params);
    }

    //加载下一页
    @Override
    public void onLoadMoreRequested() {
        // nextPage runs before the request, which is why failLoadMore has to step the page back
        // when the request fails.
        pagingInfo.nextPage();
        requestOrderPage("api/order/shopOrder", orderStatus);
    }


    @Override
    public Object getLayoutId() {
        return R.layout.delegate_order_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        tabTitles = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("待付款");
        tabTitles.add("待收货");
        tabTitles.add("已完成");
        tabTitles.add("已取消");

        //温馨提示：禁用下拉刷新
        swipeLayoutOrderList.setEnabled(false);

        // Tabs are added before the listener is attached, so no selection callback reaches
        // changeOrderStatus before orderList and pagingInfo are created. The first load is started
        // explicitly at the end instead.
        for (String title : tabTitles) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(title);
            mTabLayout.addTab(tab);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //点击Tab回调
                tabPosition = tab.getPosition();
                // Turns off any refresh indicator left on by an empty or failed previous load
                // before reloading.
                getRefreshHandler().setRefreshing(false);
                changeOrderStatus(tabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        //配置Tab竖齐分割线
        LinearLayout layout = ((LinearLayout) mTabLayout.getChildAt(0));
        // The TabLayout's first child is the strip that holds the tab views; giving it a middle
        // divider draws separators between the tabs.
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_sell_tablayout_divider));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.sell_tab_txt_selected));
        //DATA resource
        userProfile = DatabaseManager.getInstance().getUserProfileDao()
                .queryBuilder()
                .build()
                .unique();
        // unique() returns the single profile row. If there is no row, userId stays unset.
        if (userProfile != null) //如果用户资料不为空，
        {
            userId = userProfile.getUserId();
        }

        //所有列表数据
        orderList = new ArrayList<>();
        //分页对象
        pagingInfo = new PageParams();

        //加载订单列表
        changeOrderStatus(tabPosition);
    }


    /**
     * Loads the first page with a loading indicator. A ret other than 1 empties the shown list and
     * switches the refresh indicator on, which serves here as the empty or failed state. A ret of
     * 1 installs a new layout manager and adapter built from the parsed items and records allCount
     * as total.
     */
    public void loadOrders(String url, String params) {
        // mRecyclerView is cleared when the views are unbound, so a call after that point returns
        // without sending a request.
        if (mRecyclerView == null) {
            return;
        }
        RestClient.builder()
                .url(url)
                .loader(mRecyclerView.getContext(), LoaderStyle.BallBeatIndicator)
                .bindView(mRecyclerView)
                .params("para", params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        final com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                        final int ret = jsonObject.getIntValue("ret");
                        final String mess = jsonObject.getString("mess");

                        if (ret != 1) {
                            // The old adapter is cleared only when it exists and has rows, so a
                            // failed first load leaves nothing to clear.
                            if (orderAdapter != null && orderAdapter.getData().size() > 0) {
                                orderAdapter.getData().clear();
                                orderAdapter.notifyDataSetChanged();
                            }

                            OrderListDelegate.this.getRefreshHandler().setRefreshing(true);
                            return;
                        }

                        int allCount = jsonObject.getIntValue("allCount");

                        final LinearLayoutManager manager = new LinearLayoutManager(OrderListDelegate.this.getContext());
                        mRecyclerView.setLayoutManager(manager);
                        orderList = new OrderDataConverter().setJsonData(response).getItems();

                        orderAdapter = new MyOrderAdapter2(orderList, OrderListDelegate.this, "");
                        mRecyclerView.setAdapter(orderAdapter);
                        if (mRecyclerView.getAdapter() == null) {
                            mRecyclerView.setAdapter(orderAdapter);
                        }

                        //设置分页参数
                        pagingInfo.setTotal(allCount);
                        // Offset is the first page's row count, for example 10 of a total of 23,
                        // which lets requestOrderPage decide whether more pages exist.
                        pagingInfo.setOffset(orderAdapter.getData().size());

                        //设置加载更多监听
                        orderAdapter.setOnLoadMoreListener(OrderListDelegate.this, mRecyclerView);
                        // An empty successful page shows the same refresh-indicator state as an
                        // error.
                        if(orderList == null || OrderListDelegate.this.orderList.size() == 0){
                            OrderListDelegate.this.getRefreshHandler().setRefreshing(true);
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A network failure and a server error both fall back to the
                        // refresh-indicator state and leave the old adapter as it is.
                        OrderListDelegate.this.getRefreshHandler().setRefreshing(true);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        OrderListDelegate.this.getRefreshHandler().setRefreshing(true);
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {

                    }
                })
                .delegate(OrderListDelegate.this)
                .build()
                .get();
    }

    @OnClick(R2.id.myorder_list_icon_close)
    public void back() {
        getSupportDelegate().pop();
    }

    /**
     * Any CloseDelegateEvent posted on the default bus pops this screen.
     */
    @Subscribe
    public void close(CloseDelegateEvent event){
        getSupportDelegate().pop();
    }

    /**
     * Pops this screen first, then posts IntHolder(3) for other subscribers.
     */
    @Subscribe
    public void onClose(CloseOrderListEvent event){
        getSupportDelegate().pop();
        EventBus.getDefault().post(new IntHolder(3));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy, so the subscribers receive events
        // for the delegate's whole lifetime, including while it is hidden.
        EventBus.getDefault().register(this);

        // Null when no arguments were supplied.
        orderType = getArguments() == null ? null : getArguments().getString("ORDER_TYPE");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onReturnType(CancelOrderEvent event){
        changeOrderStatus(tabPosition);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        //停止顶部刷新旋转
        getRefreshHandler().setRefreshing(false);
    }
}
