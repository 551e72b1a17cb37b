/*
 * Shows a paged list of the evaluations received for the stored user's company, with
 * pull-to-refresh and load-more at the bottom of the list. onBindView reads the single stored user
 * profile, keeps its company id and starts requestFirstPage. A swipe gesture comes back through
 * onRefresh. Scrolling to the end comes back through onLoadMoreRequested, which moves pageHelper
 * on and calls requestNextPage. Both requests sign their parameters the same way and call the same
 * endpoint, and they share adapter, comments and pageHelper. The first page replaces the adapter
 * and sets the total and offset; later pages append to that adapter and move the offset on.
 */
package com.allara.latte.ec.main.personal.comment;

import android.os.Bundle;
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
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.dialog.PageParams;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.loader.LoaderStyle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * MyGetComment 我收到的评价
 */

public class MyGetCommentLatte extends LatteDelegate implements SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {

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
    /**
     * Pull-to-refresh container; this delegate is its refresh listener, and the success and
     * complete callbacks of the first-page request both stop its spinner.
     */
    @BindView(R2.id.mysendcomment_swipe_layout)
    SwipeRefreshLayout mysendcommentSwipeLayout;

    /**
     * Replaced by a new instance on each first-page load that returns ret "1". Load-more is
     * registered only on that instance, so requestNextPage always finds one.
     */
    private CommentAdapter adapter;
    private List<MultipleItem> comments;//评论列表
    /**
     * Paging state shared by both requests: page and page size go into the query, total holds the
     * server's pageCount, and offset holds the number of rows in the adapter.
     */
    private PageParams pageHelper; //分页实体类

    private UserProfile user;
    private String userId;//用户id
    /**
     * Sent as the companyId parameter; it keeps its null default when no user profile is stored.
     */
    private String companyId;//公司id


    @Override
    public Object getLayoutId() {
        return R.layout.delegate_my_send_comment;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Both comment screens use the same layout, so the title set here is what tells this one
        // apart.
        title.setText("我收到的评价");

        // unique() on an unfiltered query expects at most one stored profile row; with none, user
        // is null and both ids stay null.
        user = DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        if (user != null) {
            userId = user.getUserId();
            companyId = user.getCompanyId();
            Log.d("MyGetCommentLatte", "获取个人id = " + user.getUserId());
        }
        comments = new ArrayList<>();
        pageHelper = new PageParams();
        // Item taps go to GetCommentItemListener, which is given this delegate.
        rvMysendcommentList.addOnItemTouchListener(new GetCommentItemListener(MyGetCommentLatte.this));

        mysendcommentSwipeLayout.setOnRefreshListener(this);
        requestFirstPage();
    }

    @OnClick(R2.id.myorder_list_icon_close)
    public void back() {
        this.getSupportDelegate().pop();
    }

    /**
     * Resets paging to page 1 with 10 rows per page, empties the shown list, signs the query and
     * fetches the first page. On success the adapter and list are rebuilt from the response.
     */
    private void requestFirstPage() {
        getEmptyView().setVisible(false);

        // Clearing and notifying first empties the screen while the request runs, so rows from an
        // earlier load don't stay visible.
        comments.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pageHelper.setOffset(0);
        pageHelper.setPage(1);
        pageHelper.setPageSize(10);

        //获取请求参数
        Map<String, String> params = new LinkedHashMap<>();
        // A LinkedHashMap keeps insertion order, so the query string and its digest always list
        // companyId, pageNo and pageSize in that order. Reordering these puts changes the
        // signature.
        params.put("companyId", companyId);

        params.put("pageNo", pageHelper.getPage()+"");
        params.put("pageSize", pageHelper.getPageSize()+"");
        // The digest is taken over the query string before sign exists. Sign is then added and the
        // string rebuilt, so para carries the three fields followed by their uppercase MD5.
        String md5Sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", md5Sign);
        String signStr = QueryStringBuilder.buildQueryString(params);//签名后的url参数

        //开始请求
        RestClient.builder()
                .url("api/appraises/receiveGoodsEvaluateApi")
                .loader(rvMysendcommentList.getContext(), LoaderStyle.BallBeatIndicator)
                .params("para", signStr)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        mysendcommentSwipeLayout.setRefreshing(false);
                        com.alibaba.fastjson.JSONObject jo = com.alibaba.fastjson.JSON.parseObject(response);
                        String ret = jo.getString("ret");
                        jo.getString("mess");
                        // Only ret values "1" and "0" change the list; any other value leaves it
                        // as it was, and onComplete still stops the spinner.
                        if ("1".equals(ret)) {
                            int totolNum = 0;
                            // pageCount is read only when appraisesList has entries; with an empty
                            // list the total stays 0, so a later load-more check fails at once.
                            if (jo.getJSONArray("appraisesList").size() > 0) {
                                totolNum = jo.getIntValue("pageCount");
                            }
                            LinearLayoutManager manager = new LinearLayoutManager(getContext());
                            rvMysendcommentList.setLayoutManager(manager);
                            // The parsed rows replace comments and back a fresh adapter, so after
                            // each refresh the list holds the parsed first page alone.
                            comments = new CommentListParser().setJsonData(response).convert();
                            adapter = new CommentAdapter(comments);
                            rvMysendcommentList.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            if (rvMysendcommentList.getAdapter() == null) {
                                rvMysendcommentList.setAdapter(adapter);
                            }
                            pageHelper.setTotal(totolNum);
                            // Offset is measured in adapter rows, the same measure requestNextPage
                            // updates after each appended page.
                            pageHelper.setOffset(adapter.getData().size());

                            // Registering here, after the new adapter is attached, means load-more
                            // can fire only once a first page has been shown.
                            adapter.setOnLoadMoreListener(MyGetCommentLatte.this,rvMysendcommentList);
                            if (comments == null || comments.size() == 0) {
                                getEmptyView().setVisible(true);
                            }

                        } else if ("0".equals(ret)) {
                            mysendcommentSwipeLayout.setRefreshing(false);
                            // An adapter built with null replaces the old one so no earlier rows
                            // remain, and the empty view is shown instead.
                            CommentAdapter emptyAdapter = new CommentAdapter(null);
                            rvMysendcommentList.setAdapter(emptyAdapter);
                            emptyAdapter.notifyDataSetChanged();
                            getEmptyView().setVisible(true);
                        }
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                        mysendcommentSwipeLayout.setRefreshing(false);
                    }
                })
                .owner(this)
                .build()
                .get();
    }

    //加载更多
    private void requestNextPage() {
        // Builds the signed query for the page that pageHelper now holds. It then either fetches
        // and appends that page after a delay, or tells the adapter there is nothing more to load.
        int adapterTotalNum = pageHelper.getPageSize();
        int pageHelperOffest = pageHelper.getOffset();
        int totalNum = pageHelper.getTotal();
        pageHelper.getPage();

        //获取请求参数
        Map<String, String> params = new LinkedHashMap<>();
        params.put("companyId", companyId);

        // pageNo is read after onLoadMoreRequested has called nextPage, so it names the page being
        // fetched.
        params.put("pageNo", pageHelper.getPage()+"");
        params.put("pageSize", pageHelper.getPageSize()+"");
        String md5Sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", md5Sign);
        final String signStr = QueryStringBuilder.buildQueryString(params);//签名后的url参数


        // Loading goes on only if the adapter holds at least one full page of rows and the row
        // offset is below the stored total. For example, 10 rows, offset 10 and total 25 fetch
        // again, while 7 rows end the list.
        if (adapter.getData().size() >= adapterTotalNum && pageHelperOffest < totalNum) {

            // The fetch starts one second later on Latte's handler; the adapter's load-more footer
            // stays until a callback ends it.
            Latte.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RestClient.builder()
                            .url("api/appraises/receiveGoodsEvaluateApi")
                            .params("para", signStr)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            //请求到数据合并数据
                            comments = new CommentListParser().setJsonData(response).convert();
                            adapter.addData(comments);
                            adapter.loadMoreComplete();
                            pageHelper.setOffset(adapter.getData().size());
                        }
                    })
                            .complete(new CompleteCallback() {
                                @Override
                                public void onComplete() {
                                    // Stepping the page back by one undoes the nextPage step, so
                                    // another load-more asks for the same page number.
                                    pageHelper.setPage(pageHelper.getPage() - 1);
                                    adapter.loadMoreFail();
                                }
                            })
                            .owner(MyGetCommentLatte.this)
                            .build()
                            .get();
                }
            },1000);
        } else {
            // loadMoreEnd(true) stops further load-more calls and hides the footer instead of
            // showing an end-of-list row.
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onRefresh() {
        // Shows the spinner explicitly, then reloads from page 1.
        mysendcommentSwipeLayout.setRefreshing(true);
        requestFirstPage();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hides the empty view when this delegate becomes invisible, as requestFirstPage does
        // before each first-page load.
        getEmptyView().setVisible(false);
    }

    //列表滑到底部时加载下一页
    @Override
    public void onLoadMoreRequested() {
        // nextPage runs first so requestNextPage reads pageHelper after it has changed.
        pageHelper.nextPage();
        requestNextPage();
    }

}
