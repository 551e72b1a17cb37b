/*
 * Shows the reviews of one product: a grid of review tags above a paged list of reviews, both
 * filled from the same signed request to the appraises endpoint. onBindView sets up the two lists
 * and loads the first page. The first successful reply builds the tag adapter and header, and
 * later replies replace or extend the review list. Tapping a different tag resets the shared pager
 * and reloads from page one. Reaching the end of the list triggers onLoadMoreRequested, which
 * fetches the next page after a one-second delay, and a generation counter stops a delayed page
 * from a previous tag from being appended after a switch.
 */
package com.allara.latte.ec.detail.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.allara.latte.config.Latte;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.GoodEvaluteModel;
import com.allara.latte.ec.detail.adapter.GoodsEvaluateDetailAdapter;
import com.allara.latte.ec.detail.adapter.GoodsEvaluateTagAdapter;
import com.allara.latte.ec.detail.item.EvaluateConverter;
import com.allara.latte.ec.util.EvaluateTagHelper;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.dialog.PageParams;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描      述: 商品评价
 */
public class GoodEvaluateDelegate extends LatteDelegate implements BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.evaluate_classes_recycleview) RecyclerView mEvaluateClassesRecycleview;
    @BindView(R.id.evaluate_recycleview) RecyclerView mEvaluateRecycleview;
    @BindView(R.id.good_evaluate_count) TextView mGoodEvaluateCount;
    @BindView(R.id.good_evaluate_rate) TextView mGoodEvaluateRate;
    @BindView(R.id.good_evalution_header) RelativeLayout mGoodEvalutionHeader;


    private GoodsEvaluateTagAdapter classesAdapter;
    /**
     * Rows shown in the tag grid; the click handler reads each row's ID field by position, so this
     * must stay the list the tag adapter was built from.
     */
    private ArrayList<MultipleItem> tagItems = new ArrayList<>();
    private GoodsEvaluateDetailAdapter appraiseAdapter;
    private EvaluateConverter dataConverter;
    /**
     * Read from the good_id argument in onCreate and sent as goodsId with every request.
     */
    private String goodId = "";
    /**
     * Shared by loadAppraises and the delayed load-more task; each clears it before filling, so no
     * key from the other request survives.
     */
    private Map<String,String> requestParams = new HashMap<>();
    /**
     * Page, page size, offset and total, shared by the first load, tag switches and load-more.
     */
    private PageParams pager = new PageParams();
    /**
     * Selected tag id, sent as tagId; only a tag click changes it.
     */
    private String tagId = "";
    /**
     * Incremented on each tag switch; a delayed load-more task records the value when scheduled
     * and gives up if it differs when the task runs.
     */
    private int loadGeneration = 0;

    /**
     * The id travels in the arguments Bundle, which onCreate reads back.
     */
    public static GoodEvaluateDelegate newInstance(String goodId){
        final Bundle args = new Bundle();
        args.putString("good_id",goodId);
        final GoodEvaluateDelegate delegate = new GoodEvaluateDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_good_evaluate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            goodId = getArguments().getString("good_id");
        }
        dataConverter = new EvaluateConverter();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initRecyclerViews();
        loadAppraises();
    }

    /**
     * The signature is computed over the query string of goodsId, tagId, pageNo and pageSize, then
     * added as sign, and the whole string with sign is sent as the single para parameter; a
     * parameter added after the signing step would go out unsigned.
     */
    private void loadAppraises() {
        requestParams.clear();
        requestParams.put("goodsId",goodId);
        requestParams.put("tagId",tagId);
        requestParams.put("pageNo",String.valueOf(pager.getPage()));
        requestParams.put("pageSize",String.valueOf(pager.getPageSize()));
        String para = QueryStringBuilder.buildQueryString(requestParams);
        String sign = Md5Utils.md5Upper(para);
        requestParams.put("sign",sign.toUpperCase());
        RestClient.builder()
                .url("api/appraises/goodsDetailsListApi")
                .params("para",QueryStringBuilder.buildQueryString(requestParams))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        GoodEvaluteModel model = new Gson().fromJson(response,GoodEvaluteModel.class);
                        if (model.isSuccess()){
                            // The reply can arrive after the view was destroyed and the bindings
                            // were nulled, so the handler stops here before touching any view.
                            if (mEvaluateRecycleview == null || mEvaluateClassesRecycleview == null){
                                return;
                            }
                            // The tag grid and header are built once, from the first reply with a
                            // non-empty tag list; replies after a tag switch leave them and the
                            // header counts unchanged.
                            if (classesAdapter == null) {
                                if (model.getSupGoodTagList().size()>0){
                                    tagItems = dataConverter.convertTags(model.getSupGoodTagList(), model.getCommentCount());
                                    classesAdapter = new GoodsEvaluateTagAdapter(tagItems);
                                    mEvaluateClassesRecycleview.setAdapter(classesAdapter);
                                    mGoodEvalutionHeader.setVisibility(View.VISIBLE);
                                    mGoodEvaluateCount.setText("评价("+model.getCommentCount()+")");
                                    mGoodEvaluateRate.setText(model.getCountScore()+"%");
                                }

                            }
                            // The first reply creates the review adapter and registers this
                            // delegate as its load-more listener. Any later reply reaching here
                            // comes from a tag switch and replaces the whole list, which matches
                            // the pager's reset to page one.
                            if (appraiseAdapter == null){
                                appraiseAdapter = new GoodsEvaluateDetailAdapter(dataConverter.convertAppraises(model.getAppraisesList()));
                                appraiseAdapter.setOnLoadMoreListener(GoodEvaluateDelegate.this, mEvaluateRecycleview);
                                mEvaluateRecycleview.setAdapter(appraiseAdapter);
                                appraiseAdapter.setEmptyView(R.layout.delegate_empty);
                            }else {
                                appraiseAdapter.setNewData(dataConverter.convertAppraises(model.getAppraisesList()));
                            }
                            // Total comes from the reply's page count and is compared with offset
                            // in onLoadMoreRequested.
                            pager.setTotal(model.getPageCount());
                        }
                    }
                })
                .delegate(GoodEvaluateDelegate.this)
                .build()
                .send();
    }

    private void initRecyclerViews() {
        // Tags are laid out four per row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getHostContext(),4);
        mEvaluateClassesRecycleview.setLayoutManager(gridLayoutManager);
        mEvaluateClassesRecycleview.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {}

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {}

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final int[] ids = {
                        R.id.evaluate_classes_layout,
                        R.id.evaluate_classes_selected,
                        R.id.good_evaluate_text};
                EvaluateTagHelper.selectEvaluateTag(getHostContext(),gridLayoutManager,tagItems,view,position,ids);
                // A request is sent only when the tapped tag differs from the current one; tapping
                // the selected tag again still runs the selection helper but loads nothing.
                if (!tagId.equals(tagItems.get(position).getField(ItemField.ID))){
                    tagId = (String) tagItems.get(position).getField(ItemField.ID);
                    // The reset must come before loadAppraises so the request carries pageNo from
                    // the reset pager.
                    resetAndReload();
                    loadAppraises();
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {}
        });

        final LinearLayoutManager linearManager = new LinearLayoutManager(getHostContext());
        mEvaluateRecycleview.setLayoutManager(linearManager);

    }

    /**
     * Relies on appraiseAdapter being set; tags appear only after a reply that also creates it, so
     * a tag click cannot come first.
     */
    private void resetAndReload() {
        // Incrementing first invalidates any load-more task already scheduled for the previous
        // tag.
        loadGeneration++;
        pager.setTotal(0);
        pager.setOffset(0);
        pager.setPage(1);
        // Ends the adapter's loading state in case a load-more was running when the tag changed.
        appraiseAdapter.loadMoreComplete();
    }

    /**
     * Calls nextPage before the checks, so the page requested later is the pager's page after that
     * call. Loading ends when the list holds fewer items than one page, such as 7 items with a
     * page size of 10, or when offset has reached total.
     */
    @Override
    public void onLoadMoreRequested() {
        pager.nextPage();
        int pageSize = pager.getPageSize();
        int offset = pager.getOffset();
        int total = pager.getTotal();
        if (appraiseAdapter.getData().size()<pageSize || offset>=total){
            appraiseAdapter.loadMoreEnd();
            return;
        }
        // Recorded now so the delayed task can tell whether a tag switch happened while it waited.
        final int requestGeneration = loadGeneration;
        // After one second on Latte's handler, the task rebuilds and signs the parameters as
        // loadAppraises does, using the current page.
        Latte.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (requestGeneration != loadGeneration) {
                    return;
                }
                requestParams.clear();
                requestParams.put("goodsId",goodId);
                requestParams.put("pageNo",String.valueOf(pager.getPage()));
                requestParams.put("pageSize",String.valueOf(pager.getPageSize()));
                requestParams.put("tagId",tagId);
                String str = QueryStringBuilder.buildQueryString(requestParams);
                String sign = Md5Utils.md5Upper(str);
                requestParams.put("sign",sign.toUpperCase());
                RestClient.builder().url("api/appraises/goodsDetailsListApi")
                        .params("para",QueryStringBuilder.buildQueryString(requestParams))
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                GoodEvaluteModel model = new Gson().fromJson(response,GoodEvaluteModel.class);
                                if (model.isSuccess()) {
                                    dataConverter.setJsonData(response);
                                    // Appends rather than replaces, then sets offset to the new
                                    // item count: 10 rows plus 10 appended gives an offset of 20.
                                    appraiseAdapter.addData(dataConverter.convertAppraises(model.getAppraisesList()));
                                    appraiseAdapter.loadMoreComplete();
                                    pager.setOffset(appraiseAdapter.getData().size());
                                }
                            }
                        })
                        .complete(new CompleteCallback() {
                            @Override
                            public void onComplete() {
                                if (requestGeneration == loadGeneration) {
                                    pager.setPage(pager.getPage() - 1);
                                    appraiseAdapter.loadMoreFail();
                                }
                            }
                        })
                        .delegate(GoodEvaluateDelegate.this)
                        .build()
                        .send();
            }
        },1000);
    }
}
