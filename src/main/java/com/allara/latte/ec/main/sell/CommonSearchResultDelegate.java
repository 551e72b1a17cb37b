/*
 * Paged result list for a keyword and search type passed in the arguments by CommonSearchDelegate.
 * onBindView wraps a SellListAdapter in a LoadMoreAdapter and attaches an endless-scroll listener.
 * It then fires the first request, which replaces the list, while later scroll-triggered requests
 * append. Paging is driven by the shared pageNo and totalPage fields. Each successful response
 * advances pageNo and recomputes totalPage. When pageNo passes totalPage the footer switches to
 * the loaded view and no more requests are made.
 */
package com.allara.latte.ec.main.sell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.data.SellListItem;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.ec.detail.delegate.GoodDelegate;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.loader.LoaderStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  搜索结果（商品列表）
 */

public class CommonSearchResultDelegate extends LatteDelegate {

    @BindView(R2.id.sell_search_tv)
    TextView mSellSearchTv;
    @BindView(R2.id.sell_rv)
    RecyclerView mSellRv;
    @BindView(R2.id.goods_manage)
    ImageView mGoodsManage;

    /**
     * Passed to CommonUtils.showToast along with the server message when a request is rejected.
     */
    protected Toast toast;
    /**
     * 搜索关键词
     */
    protected String keyWord;
    private int type;
    /**
     * Page to request next; starts at 1 and is incremented after each response whose ret is 1.
     */
    protected int pageNo = 1;
    /**
     * Zero until the first response arrives, so scroll-triggered loading cannot start before then.
     */
    protected int totalPage;
    /**
     * 用户资料数据库操作对象
     */
    private UserProfileDao userProfileDao;
    protected SellListAdapter adapter;
    protected LoadMoreAdapter loadMoreAdapter;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_common_search_result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userProfileDao = DatabaseManager.getInstance().getUserProfileDao();
        Bundle arguments = getArguments();
        // Keys match those written by CommonSearchDelegate.startSearchResult.
        keyWord = arguments.getString("key_word");
        type = arguments.getInt("type");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        getHostActivity().setNoDataVisible(false);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_sell_search);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mSellSearchTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // The keyword is shown in the search bar; tapping it returns to the search screen.
        if (!TextUtils.isEmpty(keyWord)) {
            mSellSearchTv.setText(keyWord);
        }

        adapter = new SellListAdapter(getContext(), this, type);
        loadMoreAdapter = new LoadMoreAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mSellRv.setLayoutManager(manager);
        // pageIndex from the listener is ignored; pageNo and totalPage decide. With 25 results,
        // totalPage is 3, and after pages 1 to 3 pageNo is 4, so no further request is made.
        mSellRv.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int pageIndex) {
                if (pageNo <= totalPage) {
                    requestData(false);
                }
            }
        });
        // The RecyclerView holds the LoadMoreAdapter, so data changes are announced on it rather
        // than on the inner adapter.
        mSellRv.setAdapter(loadMoreAdapter);
        mSellRv.addItemDecoration(new SellDelegate.TopSpaceDecoration(CommonUtils.dpToPx(getContext(), 10)));
        requestData(true);

    }

    /**
     * 请求数据
     */
    protected void requestData(boolean showLoader) {
        // Type 1 searches all goods; any other type searches the user's own goods and also sends
        // the user id.
        String url = type == 1 ? "search/goodsSearch/searchApi" : "api/good/IWantToSellGoodsSearch";
        RestClientBuilder builder = RestClient.builder()
                .setUrl(url);
        if (type == 1) {
            Map<String, String> map = new HashMap<>();
            map.put("keyWords", keyWord);
            map.put("pageNo", String.valueOf(pageNo));
            map.put("pageSize", String.valueOf(10));
            // The sign is computed over the query string of the other entries before sign itself
            // is added. The string is then rebuilt with sign included and sent as the single para
            // value.
            map.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(map)).toUpperCase());

            String item = QueryStringBuilder.buildQueryString(map);
            builder.putParam("para", item);
            Log.d("----->", "=====" + item);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("keyWords", keyWord);
            map.put("userId", CommonUtils.getUserId());
            map.put("pageNo", String.valueOf(pageNo));
            map.put("pageSize", String.valueOf(10));
            map.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(map)).toUpperCase());

            // For this type, pageNo and pageSize are also sent as separate parameters besides
            // being inside para.
            builder.putParam("pageNo", String.valueOf(pageNo));
            builder.putParam("pageSize", String.valueOf(10));
            String item = QueryStringBuilder.buildQueryString(map);
            builder.putParam("para", item);
        }

        // The loading indicator is shown only when showLoader is true. The same flag later decides
        // between replacing and appending items.
        builder.setLoaderStyle(getContext(), showLoader ? LoaderStyle.BallBeatIndicator : null)
                .setSuccessListener(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The no-data view is hidden before parsing and turned back on only by
                            // the empty cases below.
                            getHostActivity().setNoDataVisible(false);
                            JSONObject json = new JSONObject(response);
                            int ret = json.optInt("ret");
                            if (ret == 1) {
                                int allCount = json.optInt("allCount");
                                if (allCount != 0) {
                                    // Page size is fixed at 10 to match pageSize. For example, 25
                                    // results give ceil(2.5) = 3 pages and 10 results give 1.
                                    totalPage = (int) Math.ceil(allCount / 10.0F);
                                    JSONArray dataArray = json.optJSONArray("goodsList");
                                    if (dataArray != null && dataArray.length() > 0) {
                                        ArrayList<SellListItem> items = new ArrayList<>();
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject item = dataArray.optJSONObject(i);
                                            SellListItem listItem = new SellListItem();
                                            listItem.mGoodsId = item.optString("id");
                                            listItem.mGoodsName = item.optString("goodsName");
                                            listItem.mGoodsOrigin = item.optString("address");
                                            listItem.mGoodsImg = ApiConfig.IMAGE_BASE_URL + item.optString("picUrl");
                                            listItem.mGoodsPrice = item.optString("finalThreePrice");
                                            listItem.mGoodsRepertory = item.optString("repertory");
                                            listItem.mGoodsSales = item.optString("salesVolume");
                                            items.add(listItem);
                                        }
                                        // The first request replaces the list contents, while
                                        // load-more requests append to them.
                                        if (showLoader) {
                                            adapter.setItems(items);
                                        } else {
                                            adapter.addItems(items);
                                        }
                                        loadMoreAdapter.notifyDataSetChanged();
                                    } else {
                                        // allCount was non-zero but no goods came back, so the
                                        // no-data view is shown.
                                        getHostActivity().setNoDataVisible(true);
                                    }
                                } else {
                                    // With zero results, the no-data view appears only if nothing
                                    // was loaded earlier, so items from previous pages stay
                                    // visible. totalPage keeps its previous value in this case.
                                    if (adapter.getItemCount() > 0) {
                                        getHostActivity().setNoDataVisible(false);
                                    } else {
                                        getHostActivity().setNoDataVisible(true);
                                    }
                                }
                                // Advances even when the page was empty. With zero results on the
                                // first request, totalPage is 0 and pageNo becomes 2, so loading
                                // ends at once.
                                pageNo++;
                                loadMoreAdapter.setFooterView(R.layout.list_loading_view);
                                // Past the last page, the loading footer is swapped for the loaded
                                // footer and load-more is marked finished.
                                if (pageNo > totalPage) {
                                    loadMoreAdapter.setLoadEnd(true);
                                    loadMoreAdapter.setFooterView(R.layout.list_loaded_view);
                                }
                            } else {
                                // When ret is not 1, the server message is shown and pageNo is not
                                // advanced, so the same page is requested again on the next
                                // scroll.
                                CommonUtils.showToast(json.optString("msg"), toast, getContext());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setFragment(this)
                .build()
                .post();
    }

    @OnClick({R2.id.go_back_tv, R2.id.sell_search_tv, R2.id.goods_manage})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The search text also goes back, returning the user to the search screen to edit the
        // keyword.
        if (id == R.id.go_back_tv || id == R.id.sell_search_tv) {
            getSupportDelegate().getActivity().onBackPressed();
        } else if (id == R.id.goods_manage) {
            // 商品管理按钮暂不处理
        }
    }

    /**
     * Static, so it holds the delegate explicitly to start other screens. Its private constructor
     * limits creation to this class.
     */
    public static class SellListAdapter extends BaseListAdapter<SellListItem, SellGoodsPresenter.SellListHolder> {
        private CommonSearchResultDelegate delegate;
        /**
         * 类型：1, 搜索全部商品 2, 搜索我的商品
         */
        private int type;

        private SellListAdapter(Context context, CommonSearchResultDelegate delegate, int type) {
            super(context);
            this.delegate = delegate;
            this.type = type;
        }

        @Override
        public SellGoodsPresenter.SellListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_sell_list, parent, false);
            return new SellGoodsPresenter.SellListHolder(view);
        }

        @Override
        public void onBindViewHolder(SellGoodsPresenter.SellListHolder holder, int position) {
            final SellListItem item = items.get(position);
            // Null entries in the list are left unbound.
            if (item != null) {
                CommonUtils.loadImageWithPlaceholder(context, holder.mGoodsIv, item.mGoodsImg,
                        R.drawable.rectangle_placeholder, 8);

                if (!TextUtils.isEmpty(item.mGoodsName)) {
                    holder.mGoodsTitleTv.setText(item.mGoodsName);
                }

                if (!TextUtils.isEmpty(item.mGoodsPrice)) {
                    holder.mGoodsPriceTv.setText(item.mGoodsPrice);
                }

                // A missing sales count or origin is formatted as an empty string, so the label
                // text still appears.
                holder.mSalesTv.setText(String.format(context.getString(R.string.sell_trade_num_lable), !TextUtils.isEmpty(item.mGoodsSales) ? item.mGoodsSales : ""));
                holder.mOriginTv.setText(String.format(context.getString(R.string.sell_origin_lable),
                        !TextUtils.isEmpty(item.mGoodsOrigin) ? item.mGoodsOrigin : ""));
                // The sell-order button shows only for type 2 and stays INVISIBLE otherwise,
                // keeping the row layout stable. A tap on it opens the order list for that goods
                // id.
                holder.mSellOrderTv.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
                holder.mSellOrderTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SellOrderListDelegate delegate = SellOrderListDelegate.newInstance(item.mGoodsId);
                        SellListAdapter.this.delegate.getSupportDelegate().start(delegate);
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only type 1 rows open the goods detail screen, passing the goods id and
                        // the fixed string "3". Row taps do nothing for other types.
                        if (type == 1) {
                            GoodDelegate delegate = GoodDelegate.newInstance(item.mGoodsId, "3");
                            SellListAdapter.this.delegate.getSupportDelegate().start(delegate);
                        }
                    }
                });
            }
        }

    }
}
