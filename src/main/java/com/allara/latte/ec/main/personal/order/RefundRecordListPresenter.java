/*
 * Shows one paged list of refund or after-sale records inside the view built by createView, and
 * loads further pages as the user scrolls. type 2 queries the return-record endpoint and shows
 * each row's audit state; any other type queries the after-sale list, and type 1 also shows the
 * refund button, the divider and the buy count. requestRecords signs userId and pageNo, parses
 * returnList into Order objects and appends them to the adapter, while currentPage and totalPages
 * track paging. The presenter registers on EventBus in its constructor and unregisters in recycle,
 * and a RefreshRefundSale event reloads the list from page one.
 */
package com.allara.latte.ec.main.personal.order;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.Goods;
import com.allara.latte.ec.data.Order;
import com.allara.latte.ec.data.eventbus.RefreshRefundSale;
import com.allara.latte.ec.main.sell.BaseListAdapter;
import com.allara.latte.ec.main.sell.EndlessScrollListener;
import com.allara.latte.ec.main.sell.LoadMoreAdapter;
import com.allara.latte.ec.main.sell.view.TextViewFactory;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.loader.LoaderStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundRecordListPresenter extends TextViewFactory {
    /**
     * Passed to and returned from CommonUtils.showToast on each message, so the same field holds
     * the latest toast.
     */
    private Toast toast;

    private RefundRecordAdapter adapter;
    private LoadMoreAdapter pageAdapter;
    /**
     * Next page to request, counting from 1. It is reset to 1 on refresh and incremented only
     * after a response that returned rows.
     */
    private int currentPage = 1;
    /**
     * Worked out once from allCount at 10 rows per page. The value 0 means not yet known, and it
     * also blocks scroll loading until a page with rows arrives.
     */
    private int totalPages;
    /**
     * Made visible only when a refresh returns no rows.
     */
    private TextView emptyTv;
    private RecyclerView recyclerView;
    private RefundAfterSaleDelegate delegate;
    private int type;
    private String userId;

    public RefundRecordListPresenter(Context context, int type, RefundAfterSaleDelegate delegate, String userId) {
        super(context);
        // From here on the presenter receives RefreshRefundSale events until recycle unregisters
        // it.
        EventBus.getDefault().register(this);

        this.type = type;
        this.delegate = delegate;
        this.userId = userId;
    }

    /**
     * Adapter over Order items; createView wraps it in a LoadMoreAdapter, and that wrapper is the
     * one set on the RecyclerView.
     */
    public class RefundRecordAdapter extends BaseListAdapter {
        public RefundRecordAdapter(Context context) {
            super(context);
        }

        public Holder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_refund_record_rv, parent, false);
            return new Holder(view);
        }

        public void bindItemHolder(Holder holder, int position) {
            // items holds Order objects added by requestRecords, each with mGoods set, so mGoods
            // is read without a null check.
            Order order = (Order) items.get(position);
            if (order != null) {
                if (!TextUtils.isEmpty(order.mOrderNo)) {
                    holder.mOrderNoTv.setText(order.mOrderNo);
                }
                if (!TextUtils.isEmpty(order.mOrderTime)) {
                    holder.mOrderTimeTv.setText(CommonUtils.formatTimestamp(order.mOrderTime));
                }

                // The presenter's context is taken explicitly for image loading.
                Context presenterContext = RefundRecordListPresenter.this.context;
                CommonUtils.loadImage(presenterContext, holder.mImgIv, order.mGoods.mUrl, 0);

                if (!TextUtils.isEmpty(order.mGoods.mName)) {
                    holder.mNameTv.setText(order.mGoods.mName);
                }
                // A missing spec or unit becomes an empty string before both are formatted with
                // cart_spec.
                String spec = TextUtils.isEmpty(order.mGoods.mSpec) ? "" : order.mGoods.mSpec;
                String unit = TextUtils.isEmpty(order.mGoods.mSpecUnit) ? "" : order.mGoods.mSpecUnit;
                holder.mSpecTv.setText(String.format(context.getString(R.string.cart_spec), spec, unit));

                if (!TextUtils.isEmpty(order.mGoods.mPriceOne)) {
                    // Example: mPriceOne "12.50" gives "¥12.50", and only the first character, the
                    // yen sign, is drawn at 10dp.
                    String priceStr = "¥" + order.mGoods.mPriceOne;
                    SpannableString spannableString = new SpannableString(priceStr);
                    spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mPriceTv.setText(spannableString);
                }

                // 此处也是根据type
                holder.mDivider.setVisibility(type != 1 ? View.GONE : View.VISIBLE);
                // The refund button and the buy count appear only for type 1, the same as the
                // divider.
                holder.mRefundBtn.setVisibility(type != 1 ? View.GONE : View.VISIBLE);
                holder.mBuyNumTv.setVisibility(type != 1 ? View.GONE : View.VISIBLE);
                if (type == 1) {
                    holder.mBuyNumTv.setText("x" + order.mGoods.mCount);
                }

                // The state label shows only for type 2. State 0 uses the selected-tab color and
                // the check-access text. State 1 uses the other color and the check-failed text,
                // and any other value uses that color with the checking text.
                holder.mRefundStateTv.setVisibility(type != 2 ? View.GONE : View.VISIBLE);
                holder.mRefundStateTv.setTextColor(ContextCompat.getColor(context,
                        order.mGoods.mAfterSaleState == 0 ? R.color.sell_tab_txt_selected
                                : R.color.sell_item_origin));
                holder.mRefundStateTv.setText(order.mGoods.mAfterSaleState == 0 ? R.string.refund_state_check_access
                        : (order.mGoods.mAfterSaleState == 1 ? R.string.refund_state_check_failed : R.string.refund_state_checking));
                holder.mRefundBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the after-sale application for this row's mId with 1 as the second
                        // argument.
                        delegate.getSupportDelegate().start(ApplyAfterSaleDelegate.newInstance(order.mId, 1));
                    }
                });
                holder.mRefundStateTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Routes the RecyclerView callbacks to the typed methods above, casting the holder to
            // Holder.
            bindItemHolder((Holder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }
    }

    /**
     * Row views are filled by ButterKnife.bind in the constructor through the matching ViewBinding
     * class.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_no_tv) TextView mOrderNoTv;
        @BindView(R.id.order_time_tv) TextView mOrderTimeTv;
        @BindView(R.id.img_iv) ImageView mImgIv;
        @BindView(R.id.name_tv) TextView mNameTv;
        @BindView(R.id.spec_tv) TextView mSpecTv;
        @BindView(R.id.buy_num) TextView mBuyNumTv;
        @BindView(R.id.price_tv) TextView mPriceTv;
        @BindView(R.id.refund_btn) TextView mRefundBtn;
        @BindView(R.id.refund_state_tv) TextView mRefundStateTv;
        @BindView(R.id.divider1) View mDivider;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public View createView(ViewGroup parent) {
        // Inflates the page, wires the RecyclerView to the wrapped adapter with a linear layout,
        // adds the scroll listener and starts the first load. emptyTv and adapter must be set
        // before requestRecords runs, because it uses both.
        View view = LayoutInflater.from(context).inflate(R.layout.item_online_msg_vp, parent, false);
        recyclerView = view.findViewById(R.id.msg_rv);
        emptyTv = view.findViewById(R.id.no_data_tv);
        adapter = new RefundRecordAdapter(context);
        pageAdapter = new LoadMoreAdapter(adapter);
        recyclerView.setAdapter(pageAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount) {
                // Loads the next page only while currentPage has not passed totalPages. Example:
                // allCount 25 gives totalPages 3, so after page 3 loads currentPage becomes 4 and
                // scrolling no longer requests.
                if (currentPage <= totalPages)
                    requestRecords(false);
            }
        });

        // The first load runs as a refresh, so it resets paging and shows the loader.
        requestRecords(true);

        return view;
    }

    @Override
    public void recycle() {
        super.recycle();
        // Unregistering here matches the register call in the constructor.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    private void requestRecords(final boolean refresh) {
        // The empty text is hidden before every request and shown again only when a refresh
        // returns no rows.
        emptyTv.setVisibility(View.GONE);
        if (refresh) {
            // A refresh clears the items and the no-more flag, so paging restarts at page 1 with
            // totalPages unknown.
            currentPage = 1;
            totalPages = 0;
            adapter.setItems(null);
            pageAdapter.setNoMoreData(false);
            pageAdapter.notifyDataSetChanged();
        }

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNo", String.valueOf(currentPage));
        // the sign is taken over the query string of the other parameters
        String sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(map)).toUpperCase();
        map.put("sign", sign);
        String para = com.allara.latte.ec.util.QueryStringBuilder.buildQueryString(map);
        // type 2 reads return records; every other type reads the after-sale list.
        String url = type == 2 ? "api/orderReturn/returnRecord" : "api/orderReturn/afterSellList";
        // Only refresh requests show the BallBeatIndicator loader; page loads pass null.
        RestClient.builder().url(url)
                .params("para", para)
                .loader(context, refresh ? LoaderStyle.BallBeatIndicator : null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject js = new JSONObject(response);
                            int ret = js.optInt("ret");
                            // Any ret other than 1 shows the server's msg as a toast and changes
                            // no list state.
                            if (ret == 1) {
                                JSONArray jsonArray = js.optJSONArray("returnList");
                                // An empty or missing returnList adds nothing and leaves
                                // currentPage as it is; on refresh it also shows the empty text.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    ArrayList<Order> list = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jo = jsonArray.optJSONObject(i);
                                        Order order = new Order();
                                        order.mOrderNo = jo.optString("orderItemsId");
                                        order.mOrderTime = jo.optString("createTime");
                                        order.mId = jo.optString("subOrderid");

                                        order.mGoods = new Goods();
                                        order.mGoods.mId = jo.optString("goodsId");
                                        order.mGoods.mName = jo.optString("goodsName");
                                        order.mGoods.mSpec = jo.optString("goodsWeight");
                                        order.mGoods.mSpecUnit = jo.optString("goodsUnit");
                                        order.mGoods.mPriceOne = jo.optString("goodsMoney");
                                        order.mGoods.mCount = jo.optString("buyNum");
                                        // The image path from the response is prefixed with
                                        // ApiConfig.IMAGE_URL_PREFIX to form the URL that
                                        // bindItemHolder loads.
                                        order.mGoods.mUrl = ApiConfig.IMAGE_URL_PREFIX + jo.optString("goodsPic");
                                        if (type == 2)
                                            order.mGoods.mAfterSaleState = jo.optInt("auditStsus");
                                        list.add(order);
                                    }
                                    // totalPages is set from the first response with rows by
                                    // dividing allCount by 10 and rounding up: allCount 21 gives
                                    // 2.1, which rounds up to 3. If allCount is 0, totalPages
                                    // stays 0 and the next response tries again.
                                    if (totalPages == 0) {
                                        int allCount = js.optInt("allCount");
                                        if (allCount != 0)
                                            totalPages = (int) Math.ceil(allCount / 10f);
                                    }
                                    adapter.addItems(list);
                                    pageAdapter.notifyDataSetChanged();
                                    // When the page just loaded reaches totalPages, the wrapper is
                                    // told there is no more data; while totalPages is still 0 this
                                    // holds at once.
                                    if (currentPage >= totalPages)
                                        pageAdapter.setNoMoreData(true);
                                    // Advanced only after rows were added, so the next scroll asks
                                    // for the following page.
                                    currentPage++;

                                } else if (refresh) {
                                    emptyTv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                String msg = js.optString("msg");
                                toast = CommonUtils.showToast(msg, toast, context);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, and the list keeps its current rows.
                            e.printStackTrace();
                        }
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                        toast = CommonUtils.showToast(R.string.cart_add_failed_prompt, toast, context);
                    }
                })
                .delegate(delegate)
                .build()
                .post();
    }

    @Subscribe
    public void refreshEvent(RefreshRefundSale event) {
        requestRecords(true);
    }
}
