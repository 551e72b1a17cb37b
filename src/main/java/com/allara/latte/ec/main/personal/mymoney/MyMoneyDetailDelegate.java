/*
 * Shows the user's withdrawal records as a paged list of 12 rows per page. onBindView attaches an
 * empty MoneyDetailAdapter and a load-more listener to the RecyclerView, then calls loadDetails
 * for the first page. Each later page is requested through the adapter's load-more callback.
 * loadDetails posts a signed request for page pageNo, appends the parsed records and advances
 * pageNo. pageCount decides whether more pages remain. The activity's no-data view is hidden
 * before each request and shown when a response has no data or an empty list.
 */
package com.allara.latte.ec.main.personal.mymoney;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.MoneyWithdrawDetail;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ISuccess;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMoneyDetailDelegate extends LatteDelegate {
    @BindView(R2.id.detail_rv)
    RecyclerView mDetailRv;
    private MoneyDetailAdapter adapter;
    /**
     * The next page to request, counted from 1. It advances only after a page is parsed and
     * appended.
     */
    private int pageNo = 1;
    /**
     * Total page count. It stays 0 until a non-empty response supplies count.
     */
    private int pageCount;

    private void loadDetails() {
        // Clears any no-data view left by an earlier empty response before the new request goes
        // out.
        getBaseActivity().setNoDataVisible(false);
        HashMap params = new LinkedHashMap<>();
        params.put("userId", CommonUtils.getUserName());
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", "12");
        String paras = QueryStringBuilder.buildQueryString(params);
        // sign covers only userId, pageNo and pageSize, in that insertion order, and is added
        // afterwards.
        String sign = Md5Utils.md5Upper(paras).toUpperCase();
        params.put("sign", sign);
        RestClient.builder()
                .url(ApiConfig.ROOT_URL + "osp-user/front/putforwardUser/putForwardPageList")
                .params(params)
                .context(getContext())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject resJson = new JSONObject(response);
                            JSONObject dataJson = resJson.optJSONObject("data");
                            // Returning here leaves pageNo unchanged, so a later request asks for
                            // the same page again.
                            if (dataJson == null) {
                                getBaseActivity().setNoDataVisible(true);
                                return;
                            }
                            JSONArray listJson = dataJson.optJSONArray("list");
                            if (listJson == null || listJson.length() <= 0) {
                                getBaseActivity().setNoDataVisible(true);
                                return;
                            }
                            List<MoneyWithdrawDetail> moneyWithdrawDetailList = new ArrayList<>();
                            // Computed only while pageCount is still 0, that is, from the first
                            // non-empty response.
                            if (pageCount == 0) {
                                int count = dataJson.optInt("count");
                                pageCount = count / 12;
                                // This is a ceiling division. count 25 gives 25/12 = 2 with
                                // remainder 1, so 3 pages; count 24 gives exactly 2.
                                pageCount = count % 12 != 0 ? pageCount + 1 : pageCount;
                            }
                            for (int i = 0; i < listJson.length(); i++) {
                                JSONObject jo = listJson.optJSONObject(i);
                                // Entries that are not JSON objects are skipped.
                                if (jo != null) {
                                    MoneyWithdrawDetail moneyWithdrawDetail = new MoneyWithdrawDetail();
                                    moneyWithdrawDetail.pfType = jo.optString("pfType");
                                    moneyWithdrawDetail.pfAmount = jo.optString("pfAmount");
                                    moneyWithdrawDetail.pfDate = jo.optString("pfDate");
                                    moneyWithdrawDetail.state = jo.optString("state");
                                    moneyWithdrawDetailList.add(moneyWithdrawDetail);
                                }
                            }
                            int oldSize = adapter.getData().size();
                            adapter.addData(moneyWithdrawDetailList);
                            // Rebinds the previous last row so convert shows its divider again,
                            // now that it is no longer last. The position is offset by the header
                            // count.
                            if (oldSize > 0) {
                                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + oldSize - 1);
                            }
                            // With pageCount 3, pages 1 and 2 call loadMoreComplete so more can
                            // load, and page 3 calls loadMoreEnd.
                            if (pageNo < pageCount) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                            // Reached only after a successful non-empty page.
                            pageNo++;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                        adapter.loadMoreFail();
                    }
                })
                .delegate(MyMoneyDetailDelegate.this)
                .build()
                .post();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        // Starts with no rows, and loadDetails later reads getData().size() from it.
        adapter = new MoneyDetailAdapter(null);

        mDetailRv.setAdapter(adapter);
        mDetailRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing mDetailRv lets the adapter request the next page as the list reaches its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadDetails();
            }
        }, mDetailRv);
        loadDetails();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_my_money_detail;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The no-data view belongs to the shared base activity, so it is hidden when this screen
        // is left.
        getBaseActivity().setNoDataVisible(false);
    }

    @OnClick(R2.id.back_btn)
    public void onViewClicked() {
        getSupportDelegate().getActivity().onBackPressed();
    }

    /**
     * Binds one withdrawal record per row: state, formatted date, type and signed amount.
     */
    private class MoneyDetailAdapter extends BaseQuickAdapter<MoneyWithdrawDetail, BaseViewHolder> {
        /**
         * Two-decimal formatter shared by all rows of this adapter.
         */
        private DecimalFormat formatter = new DecimalFormat("0.00");

        private MoneyDetailAdapter(@Nullable List<MoneyWithdrawDetail> data) {
            super(R.layout.item_my_money_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MoneyWithdrawDetail item) {
            // pfDate must be a number of epoch milliseconds and pfAmount a number. For example,
            // pfAmount "50" is shown as "-50.00元".
            helper.setText(R.id.balance_tv, item.state)
                    .setText(R.id.date_tv, org.apache.commons.lang3.time.DateFormatUtils.format(Long.parseLong(item.pfDate), "yyyy-MM-dd"))
                    .setText(R.id.widthdraw_tv, item.pfType)
                    .setText(R.id.sum_tv, "-" + formatter.format(Double.parseDouble(item.pfAmount)) + "元");
            View divider = helper.getView(R.id.divider);
            // Only the last row hides its divider. With 5 rows, position 4 has none.
            if (helper.getLayoutPosition() == getData().size() - 1) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }
}
