/*
 * Shows a paged list of the evaluations the stored user has sent, with pull-to-refresh and
 * load-more. onBindView loads the user id and calls requestFirstPage. That method resets
 * pageHelper, signs userId, pageNo and pageSize, and passes the signed string to requestComments,
 * which POSTs it. On ret "1" it rebuilds the adapter from the goods list and registers this
 * delegate for load-more. Scrolling to the end calls onLoadMoreRequested, and loadNextPage then
 * appends the next page using a GET to the same endpoint. Refresh waits one second and restarts
 * from page 1.
 */
package com.allara.latte.ec.main.personal.comment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.config.Latte;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.IFailure;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.dialog.PageParams;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.loader.LoaderStyle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * MySendComment 我发出的评价
 */

public class MySendComment extends LatteDelegate implements SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R2.id.myorder_list_icon_close)
    IconTextView myorderListIconClose;
    @BindView(R2.id.title)
    AppCompatTextView title;
    @BindView(R2.id.tb_shop_cart)
    RelativeLayout tbShopCart;
    @BindView(R2.id.collapsing_toolbar_detail)
    CollapsingToolbarLayout collapsingToolbarDetail;
    @BindView(R2.id.app_bar_detail)
    AppBarLayout appBarDetail;
    @BindView(R2.id.rv_mysendcomment_list)
    RecyclerView rvMysendcommentList;
    @BindView(R2.id.mysendcomment_swipe_layout)
    SwipeRefreshLayout mysendcommentSwipeLayout;

    /**
     * Replaced on each successful first-page load; loadNextPage appends to the current instance,
     * and load-more is only registered once one exists.
     */
    private CommentAdapter adapter;
    private List<MultipleItem> goodsComments;//商品评价列表
    /**
     * Shared paging state: page and size go into each query, total comes from pageCount, and
     * offset counts the adapter's rows.
     */
    private PageParams pageHelper; //分页实体类
    private UserProfile user;
    /**
     * Sent as the userId parameter; it stays null when no profile row is stored.
     */
    private String userId;//用户id


    @Override
    public Object getLayoutId() {
        return R.layout.delegate_my_send_comment;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // With no stored profile, user is null and userId keeps its default, so the request goes
        // out with a null userId.
        user = DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        if (user != null) {
            userId = user.getUserId();
        }
        goodsComments = new ArrayList<>();
        pageHelper = new PageParams();
        // Item taps go to SendCommentItemListener, which is given this delegate.
        rvMysendcommentList.addOnItemTouchListener(new SendCommentItemListener(MySendComment.this));
        mysendcommentSwipeLayout.setOnRefreshListener(this);
        requestFirstPage();
    }

    @OnClick(R2.id.myorder_list_icon_close)
    public void back() {
        this.getSupportDelegate().pop();
    }


    /**
     * Empties the list, resets paging to page 1 with 10 rows per page, builds the signed query and
     * passes it to requestComments.
     */
    private void requestFirstPage() {
        getEmptyView().setVisible(false);

        // Clearing and notifying the old adapter empties the screen before the new request
        // returns.
        goodsComments.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pageHelper.setOffset(0);
        pageHelper.setPage(1);
        pageHelper.setPageSize(10);

        //获取请求参数
        Map<String, String> params = new LinkedHashMap<>();
        // Insertion order in the LinkedHashMap fixes the order the digest covers: userId, pageNo,
        // pageSize. Changing the order of these puts changes the sign.
        params.put("userId", userId);

        params.put("pageNo", pageHelper.getPage()+"");
        params.put("pageSize", pageHelper.getPageSize()+"");
        // The MD5 covers the query string before sign is put. The string is then rebuilt with sign
        // last and sent whole as para.
        String md5Sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", md5Sign);
        String signStr = QueryStringBuilder.buildQueryString(params);//签名后的url参数
        Log.d("MySendComment", "---->参数=" + signStr);
        final String url = "api/appraises/goodsEvaluateList";

        requestComments(url, signStr);
    }

    /**
     * Sends the already-signed query as the single para parameter. Every callback stops the
     * refresh spinner, but only success replaces the list.
     */
    public void requestComments(String url, String buildQueryString) {
        RestClient.builder()
                .url(url)
                .loader(rvMysendcommentList.getContext(), LoaderStyle.BallBeatIndicator)
                .view(rvMysendcommentList)
                .params("para", buildQueryString)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The layout field is null once the view binding has been cleared, so each
                        // callback checks it before use.
                        if (mysendcommentSwipeLayout != null) {
                            mysendcommentSwipeLayout.setRefreshing(false);
                        }
                        com.blankj.utilcode.util.LogUtils.d("MySendComment", "-->>" + response);
                        com.alibaba.fastjson.JSONObject jo = com.alibaba.fastjson.JSON.parseObject(response);
                        String ret = jo.getString("ret");
                        String mess = jo.getString("mess");
                        // ret "1" rebuilds the list and ret "0" empties it; any other value leaves
                        // the list unchanged.
                        if (ret.equals("1")) {
                            int totolNum = 0;
                            // pageCount is used only when goodsList is non-empty; otherwise the
                            // total stays 0 and load-more ends at the first check.
                            if (jo.getJSONArray("goodsList").size() > 0) {
                                totolNum = jo.getIntValue("pageCount");
                            }
                            LinearLayoutManager manager = new LinearLayoutManager(getContext());
                            rvMysendcommentList.setLayoutManager(manager);
                            // The parsed goods list replaces the old one and backs a fresh
                            // adapter, so a refresh never mixes in earlier pages.
                            goodsComments = new GoodsListParser().setJsonData(response).convert();
                            adapter = new CommentAdapter(goodsComments);
                            rvMysendcommentList.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            if (rvMysendcommentList.getAdapter() == null) {
                                rvMysendcommentList.setAdapter(adapter);
                            }
                            pageHelper.setTotal(totolNum);
                            // The offset is counted in adapter rows, and loadNextPage moves it on
                            // by the same measure.
                            pageHelper.setOffset(adapter.getData().size());
                            // Load-more is registered only on an adapter built from a successful
                            // response, which is what loadNextPage relies on.
                            adapter.setOnLoadMoreListener(MySendComment.this,rvMysendcommentList);

                            if (goodsComments == null || goodsComments.size() == 0) {
                                getEmptyView().setVisible(true);
                            }

                        } else if (ret.equals("0")) {
                            if (mysendcommentSwipeLayout != null) {
                                mysendcommentSwipeLayout.setRefreshing(false);
                            }
                            // An adapter built with null clears any earlier rows. The empty view
                            // and the server's mess text are then shown.
                            CommentAdapter emptyAdapter = new CommentAdapter(null);
                            rvMysendcommentList.setAdapter(emptyAdapter);
                            emptyAdapter.notifyDataSetChanged();
                            getEmptyView().setVisible(true);
                            Toast.makeText(getContext(), mess, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        if (mysendcommentSwipeLayout != null) {
                            mysendcommentSwipeLayout.setRefreshing(false);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (mysendcommentSwipeLayout != null) {
                            mysendcommentSwipeLayout.setRefreshing(false);
                        }
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                        if (mysendcommentSwipeLayout != null) {
                            mysendcommentSwipeLayout.setRefreshing(false);
                        }
                    }
                })
                .owner(this)
                .build()
                .post();
    }


    /**
     * Only calls the parent; no extra teardown here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //加载更多
    private void loadNextPage(final String url) {
        // Builds the signed query for pageHelper's current page. It then either fetches that page
        // after a one-second delay and appends it, or ends load-more.
        int adapterTotalNum = pageHelper.getPageSize();
        int pageHelperOffest = pageHelper.getOffset();
        int totalNum = pageHelper.getTotal();
        pageHelper.getPage();

        //获取请求参数
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", userId);

        params.put("pageNo", pageHelper.getPage()+"");
        params.put("pageSize", pageHelper.getPageSize()+"");
        String md5Sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", md5Sign);
        final String signStr = QueryStringBuilder.buildQueryString(params);//签名后的url参数

        Log.d("MySendComment", "---->参数=" + signStr);

        // Fetches only while the adapter holds at least pageSize rows and the row offset is below
        // the stored total. For example, 10 rows, offset 10 and total 25 fetch; 6 rows end the
        // list.
        if (adapter.getData().size() >= adapterTotalNum && pageHelperOffest < totalNum) {

            // The request waits one second on Latte's handler before going out, unlike the first
            // page, which is POSTed at once.
            Latte.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RestClient.builder()
                            .url(url)
                            .params("para", signStr)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            //请求到数据合并数据
                            goodsComments = new GoodsListParser().setJsonData(response).convert();
                            adapter.addData(goodsComments);
                            adapter.loadMoreComplete();
                            pageHelper.setOffset(adapter.getData().size());
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            // Moving the page back by one undoes nextPage, so the next load-more
                            // retries the same page number.
                            pageHelper.setPage(pageHelper.getPage() - 1);
                            adapter.loadMoreFail();
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            // An error response is handled like a failure: the page is stepped
                            // back and the adapter shows its load-failed state.
                            pageHelper.setPage(pageHelper.getPage() - 1);
                            adapter.loadMoreFail();
                        }
                    })
                            .owner(MySendComment.this)
                            .build()
                            .get();
                }
            },1000);
        } else {
            // Passing true hides the load-more footer rather than showing an end-of-list row.
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onRefresh() {
        // The reload waits one second. The null check skips it if the view has been unbound during
        // that wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rvMysendcommentList != null) {
                    requestFirstPage();
                }
            }
        }, 1000);
    }

    //列表滑到底部时加载下一页
    @Override
    public void onLoadMoreRequested() {
        // nextPage runs before loadNextPage reads the page number for the query.
        pageHelper.nextPage();
        loadNextPage("api/appraises/goodsEvaluateList");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hides the empty view when this delegate becomes invisible, as requestFirstPage does
        // before each load.
        getEmptyView().setVisible(false);
    }
}
