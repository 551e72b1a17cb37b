/*
 * Shows a buyer's evaluation of a sold item: a product summary, a score, a row of tag filters and
 * a paged comment list. onBindView sets up the header and calls loadEvaluateDetails. That method
 * resets paging to page 1 and fetches details, tags and the first comments in one signed POST.
 * Choosing a tag stores its id in tagId and reloads page 1. Reaching the end of the comments
 * triggers onLoadMoreRequested, which advances the page and calls loadComments to append items.
 * pagination, tagId, tagList and commentAdapter are shared between these paths, and tagParser must
 * be created in onCreate before any response arrives.
 */
package com.allara.latte.ec.main.personal.mysell;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.config.Latte;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.MyGetCommentDetailsBean;
import com.allara.latte.ec.detail.adapter.GoodsEvaluateTagAdapter;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.EvaluateTagHelper;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.dialog.PageParams;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.widget.Header;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements RequestLoadMoreListener so the comment adapter calls onLoadMoreRequested when the
 * list reaches its end.
 */
public class CheckEvaluateDelegate extends LatteDelegate implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R2.id.padding_view)
    View mPaddingView;
    @BindView(R2.id.header)
    Header mHeader;
    @BindView(R2.id.evaluate_classes_recycleview)
    RecyclerView mEvaluateClassesRecycleview;
    @BindView(R2.id.evaluate_recycleview)
    RecyclerView mEvaluateRecycleview;
    /**
     * Holds the tag items from the latest details response. It is replaced on every reload and
     * passed by the tag click listener to EvaluateTagHelper.
     */
    private ArrayList<MultipleItem> tagList = new ArrayList<>();
    private PageParams pagination;
    /**
     * An empty string means no tag filter; otherwise it is the id of the selected tag, sent with
     * every details and comments request.
     */
    private String tagId="";
    private MyGetCommentDetailsBean commentDetails;
    private MyEvaluateConverter tagParser;
    @BindView(R2.id.my_collect_img)
    ImageView myItemImg;
    @BindView(R2.id.my_collect_item_title)
    TextView myCollectItemTitle;
    @BindView(R2.id.my_collect_state)
    TextView myCollectState;
    @BindView(R2.id.my_collect_item_price)
    TextView textRmb;
    @BindView(R2.id.tv_numbers)
    TextView tvNumbers;
    @BindView(R2.id.evaluate_rating_bar)
    AppCompatRatingBar ratingBar;
    /**
     * commentAdapter is rebuilt on every details load, and loadComments appends to whichever
     * adapter is current.
     */
    private List<MultipleItem> commentList;
    private MySellEvaluateAdapter commentAdapter;

    private String goodsId;
    private String companyId;
    private String orderId;

    public CheckEvaluateDelegate() {
    }

    /**
     * The bundle keys used here must match the ones read in onCreate: OrderId, good_id and
     * companyId.
     */
    public static CheckEvaluateDelegate newInstance(String orderId, String goodId, String companyId){
        Bundle args = new Bundle();
        args.putString("OrderId", orderId);
        args.putString("good_id",goodId);
        args.putString("companyId",companyId);
        CheckEvaluateDelegate fragment = new CheckEvaluateDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_check_evaluate;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initHeader(mHeader);
        this.pagination = new PageParams();
        loadEvaluateDetails();
    }

    private void initHeader(Header header) {
        header.addCenterText("查看评价", R.color.holo_title_dark, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().onBackPressed();
            }
        };
        header.setLeftIconText(clickListener);
    }

    //加载评价详细信息
    private void loadEvaluateDetails() {
        // Every details load restarts at page 1 with offset 0 and 10 items per page, so a tag
        // change shows the first page of the filtered comments.
        pagination.setOffset(0);
        pagination.setPage(1);
        pagination.setPageSize(10);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("companyId", companyId);
        params.put("pageNo", pagination.getPage() + "");
        params.put("pageSize", pagination.getPageSize() + "");
        params.put("goodsId", goodsId);
        params.put("orderId",orderId);
        params.put("tagId", tagId);

        // The sign is the upper-cased MD5 of the query string of all preceding params in insertion
        // order. The final para string is then rebuilt with sign appended last.
        params.put("sign", Md5Utils.md5(QueryStringBuilder.buildQueryString(params)).toUpperCase());

        String mPara = QueryStringBuilder.buildQueryString(params);
        RestClient.builder()
                .url("api/appraises/receiveGoodsEvaluateDetailApi")
                .context(this.getContext())
                .params("para", mPara)
                .delegate(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            commentDetails = new Gson().fromJson(s, MyGetCommentDetailsBean.class);


                            GridLayoutManager layoutManager = new GridLayoutManager(CheckEvaluateDelegate.this.getHostActivity(), 4);
                            // Comments and tags are parsed from the same raw response: comments
                            // with a fresh converter, tags with the shared tagParser.
                            commentList = new MyEvaluateConverter().setJsonData(s).getItems();

                            tagList = tagParser.convertTagItems(s);
                            // The tag adapter is built from the first response only. Later reloads
                            // update tagList but leave the tag row's adapter and click listener in
                            // place.
                            if (mEvaluateClassesRecycleview.getAdapter() == null) {//这样避免重复加载
                                GoodsEvaluateTagAdapter tagAdapter = new GoodsEvaluateTagAdapter(tagParser.convertTagItems(s));
                                mEvaluateClassesRecycleview.setLayoutManager(layoutManager);
                                mEvaluateClassesRecycleview.setAdapter(tagAdapter);
                                tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        EvaluateTagHelper.selectEvaluateTag(CheckEvaluateDelegate.this.getHostActivity(),layoutManager, tagList, view, position,
                                                new int[]{R.id.evaluate_classes_layout, R.id.evaluate_classes_selected, R.id.good_evaluate_text});
                                        if (position==0){
                                            tagId="";
                                        }else {
                                            //第0项不按标签筛选，其余项对应原始标签列表中的前一位
                                            tagId = ((MyGetCommentDetailsBean.SupGoodTagListBean) commentDetails.getSupGoodTagList().get(position-1)).getId();
                                        }
                                        // Reloads from page 1 with the new tagId, which replaces
                                        // the comment adapter and resets paging.
                                        loadEvaluateDetails();
                                    }
                                });
                            }

                            // Vertical scrolling is disabled on this list's own layout manager.
                            LinearLayoutManager layoutManager1 = new LinearLayoutManager(CheckEvaluateDelegate.this.getHostActivity()) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            };

                            commentAdapter = new MySellEvaluateAdapter(commentList);
                            mEvaluateRecycleview.setLayoutManager(layoutManager1);
                            mEvaluateRecycleview.setAdapter(commentAdapter);
                            // total holds the page count from the response and offset holds the
                            // number of comments now shown; loadComments checks these before
                            // fetching more.
                            pagination.setTotal(commentDetails.getPageCount());
                            pagination.setOffset(commentAdapter.getData().size());
                            // The listener must be registered on each new adapter, or
                            // onLoadMoreRequested stops firing after a reload.
                            commentAdapter.setOnLoadMoreListener(CheckEvaluateDelegate.this, mEvaluateRecycleview);


                            //填充图像
                            CommonUtils.loadImage(getContext(), myItemImg, ApiConfig.baseUrl + commentDetails.supGood_res.goodPic, R.drawable.square_placeholder);

                            //填充标题
                            myCollectItemTitle.setText(commentDetails.supGood_res.goodName);

                            //填充重量单位
                            myCollectState.setText("重量:"+commentDetails.supGood_res.goodWeight+commentDetails.supGood_res.goodUnit);

                            //填充金额
                            textRmb.setText(commentDetails.supGood_res.goodsMoney);

                            //填充数量
                            tvNumbers.setText("x"+commentDetails.supGood_res.goodBuynum);

                            //评分
                            ratingBar.setProgress(commentDetails.supGood_res.countScore);

                        } catch (Exception e) {
                            // Any parse or binding error is printed. Views already filled before
                            // the failing step keep their new values, and the rest keep their old
                            // ones.
                            e.printStackTrace();
                        }
                    }
                }).delegate(this).build().post();
    }

    @Override
    public void onLoadMoreRequested() {
        // loadComments reads pageNo after this call, so its request uses the advanced page.
        pagination.nextPage();
        loadComments("api/appraises/receiveGoodsEvaluateDetailApi");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onBindView starts the first request, whose success handler uses
        // tagParser.
        this.tagParser = new MyEvaluateConverter();
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            companyId = arguments.getString("companyId");
            goodsId = arguments.getString("good_id");
            orderId = arguments.getString("OrderId");
        }
    }

    //加载评论数据
    private void loadComments(final String url) {
        final int pageSize = pagination.getPageSize();
        final int offset = pagination.getOffset();
        final int total = pagination.getTotal();
        final int page = pagination.getPage();
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("companyId", companyId);
        params.put("pageNo", pagination.getPage() + "");
        params.put("pageSize", pagination.getPageSize() + "");
        params.put("goodsId", goodsId);
        params.put("orderId",orderId);
        params.put("tagId", tagId);

        params.put("sign", Md5Utils.md5(QueryStringBuilder.buildQueryString(params)).toUpperCase());

        final String mPara = QueryStringBuilder.buildQueryString(params);

        // Fetches more only when the list holds at least a full page and offset is below total;
        // otherwise loadMoreEnd(true) ends paging. A first response of 10 comments passes the size
        // check (10 ≥ 10), while a first response of 4 ends paging at once.
        if (commentAdapter.getData().size() >= pageSize && offset < total) {
            // The request starts after a 1000 ms delay on Latte's shared handler.
            Latte.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RestClient.builder().url(url).params("para", mPara).success(new ISuccess() {
                        @Override
                        public void onSuccess(String s) {
                            commentList = new MyEvaluateConverter().setJsonData(s).getItems();
                            // New items are appended to the current adapter, and offset becomes
                            // the new item count; for example 10 shown plus 10 fetched gives 20.
                            commentAdapter.addData((Collection) commentList);
                            commentAdapter.loadMoreComplete();
                            pagination.setOffset(commentAdapter.getData().size());
                        }
                    }).complete(new CompleteCallback() {
                        @Override
                        public void onComplete() {
                            // The complete callback steps the page back by one and reports the
                            // load to the adapter as failed.
                            pagination.setPage(pagination.getPage() - 1);
                            commentAdapter.loadMoreFail();
                        }
                    }).delegate(CheckEvaluateDelegate.this).build().post();
                }
            }, 1000);
        } else {
            commentAdapter.loadMoreEnd(true);
        }
    }
}
