/*
 * Shows one goods list either as goods on sale (mode 1) or for goods management (any other mode),
 * fetching pages from the goods-list endpoint. createView inflates the list once, picks
 * SellAdapter or GoodsManageAdapter by mode and wraps it in a LoadMoreAdapter. loadGoodsList posts
 * a signed query built from the shared sellClassify (category, page, sort, filters), and its
 * success callback passes the JSON to parseGoodsList and then loadFilterTags. Scrolling to the end
 * appends the next page through loadGoodsList(false), while loadGoodsList(true) resets paging
 * first. sellClassify must be assigned and createView called before any load.
 */
package com.allara.latte.ec.main.sell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.Classify;
import com.allara.latte.ec.data.FiltrateTag;
import com.allara.latte.ec.data.Goods;
import com.allara.latte.ec.data.SellClassify;
import com.allara.latte.ec.data.eventbus.UpdateFilterDataEvent;
import com.allara.latte.ec.main.personal.mygoods.GoodsManageDelegate;
import com.allara.latte.ec.main.sell.view.TextViewFactory;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.loader.LoaderStyle;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellGoodsPresenter extends TextViewFactory {
    /**
     * Search text, sent as keyWords only when mode is 2 and the text is non-empty.
     */
    public String keyWords;
    private RecyclerView recyclerView;
    private View rootView;
    private LatteDelegate delegate;
    /**
     * Wrapper set on the RecyclerView around whichever inner adapter the mode selects.
     * setNoMoreData on it marks the end of paging, and it is notified after the inner adapter
     * changes.
     */
    public LoadMoreAdapter adapter;
    public SellAdapter sellAdapter;
    public GoodsManageAdapter goodsManageAdapter;
    /**
     * Shared state for one list: goods gathered so far, next page, page count, sort, filters and
     * filter tags. Nothing in this class assigns it, so it must be set before any load or scroll
     * callback runs.
     */
    public SellClassify sellClassify;
    /**
     * Passed into and reassigned from each showToast call.
     */
    private Toast toast;
    /**
     * 1 selects the sales list. Any other value selects goods management, which also requires
     * delegate to be a GoodsManageDelegate.
     */
    private int mode;
    private LinearLayoutManager layoutManager;

    /**
     * Only stores its arguments; no view, adapter or request exists until createView and
     * loadGoodsList run.
     */
    public SellGoodsPresenter(Context context, LatteDelegate delegate, int mode) {
        super(context);
        this.delegate = delegate;
        this.mode = mode;
    }

    /**
     * Removes every earlier scroll listener before adding a new one, so the calls from createView
     * and from each replacing load never leave stacked listeners that would request the same page
     * twice.
     */
    private void addLoadMoreListener() {
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // mPage is the next page to fetch and advances only after a page parses. With
                // allCount 25 (3 pages), pages 1 to 3 are requested, and requests stop once mPage
                // reaches 4. Before the first page parses, mPageCount is 0, so no extra request
                // starts.
                if (sellClassify.mPage <= sellClassify.mPageCount) {
                    loadGoodsList(false);
                }
            }
        });
    }

    public static class SellListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.goods_iv)
        ImageView mGoodsIv;
        @BindView(R.id.goods_title_tv)
        TextView mGoodsTitleTv;
        @BindView(R.id.goods_price_lable_tv)
        TextView mGoodsPriceLableTv;
        @BindView(R.id.goods_price_tv)
        TextView mGoodsPriceTv;
        @BindView(R.id.sales_tv)
        TextView mSalesTv;
        @BindView(R.id.origin_tv)
        TextView mOriginTv;
        @BindView(R.id.sell_order_tv)
        AppCompatImageButton mSellOrderTv;

        public SellListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sales-list adapter with a single view type, so every holder it creates is a SellListHolder.
     */
    public static class SellAdapter extends BaseListAdapter<Goods, RecyclerView.ViewHolder> {
        private LatteDelegate delegate;

        private SellAdapter(Context context, LatteDelegate delegate) {
            super(context);
            this.delegate = delegate;
        }

        public SellListHolder createSellHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_sell_list, parent,false);
            return new SellListHolder(view);
        }

        public void bindSellHolder(final SellListHolder holder, int position) {
            final Goods goods = items.get(position);
            if (goods != null) {
                CommonUtils.loadImageWithPlaceholder(context, holder.mGoodsIv, goods.mUrl,
                        R.drawable.rectangle_placeholder, 8);
                if (!TextUtils.isEmpty(goods.mName)) {
                    holder.mGoodsTitleTv.setText(goods.mName);
                }

                // An empty price is skipped before parsing because Double.parseDouble throws on an
                // empty string.
                if (!TextUtils.isEmpty(goods.mPriceOne)) {
                    double price = Double.parseDouble(goods.mPriceOne);
                    holder.mGoodsPriceTv.setText(CommonUtils.formatPrice(price));
                }

                holder.mSalesTv.setText(
                        String.format(
                                context.getString(R.string.sell_trade_num_lable),
                                String.valueOf(goods.mSales)));

                holder.mOriginTv.setText(
                        String.format(
                                context.getString(R.string.sell_origin_lable),
                                !TextUtils.isEmpty(goods.mOrigin) ? goods.mOrigin : ""));


                holder.mSellOrderTv.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Starts the order list for this goods id through the parent
                                // delegate rather than through this one.
                                delegate.getParentDelegate().getSupportDelegate().start(
                                        SellOrderListDelegate.newInstance(goods.mId));
                            }
                        });

            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns a SellListHolder;
            // viewType is ignored.
            bindSellHolder((SellListHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createSellHolder(parent, viewType);
        }
    }

    public static class GoodsManageListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_iv)
        ImageView mGoodsIv;
        @BindView(R.id.goods_title_tv)
        TextView mGoodsTitleTv;
        @BindView(R.id.goods_price_lable_tv)
        TextView mGoodsPriceLableTv;
        @BindView(R.id.goods_price_tv)
        TextView mGoodsPriceTv;
        @BindView(R.id.repertory_tv)
        TextView mRepertoryTv;
        @BindView(R.id.sales_tv)
        TextView mSalesTv;
        @BindView(R.id.delivery_tv)
        TextView mMinDeliveryTv;
        @BindView(R.id.sold_out_btn)
        TextView mSoldOutBtn;
        @BindView(R.id.sale_section_lable_tv)
        TextView mSeleSectionLableTv;
        @BindViews({R.id.sale_section1, R.id.sale_section2, R.id.sale_section3})
        TextView[] mSaleSectionTvs;

        private GoodsManageListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Goods-manage adapter: every row is a GoodsManageListHolder, and its action button calls back
     * into the GoodsManageDelegate's cartPresenter.
     */
    public static class GoodsManageAdapter extends BaseListAdapter<Goods, RecyclerView.ViewHolder> {
        private GoodsManageDelegate delegate;

        private GoodsManageAdapter(Context context, GoodsManageDelegate delegate) {
            super(context);
            this.delegate = delegate;
        }

        /**
         * Other name of setItems that the goods-manage page calls.
         */
        public void setGoodsList(java.util.ArrayList<Goods> goodsList) {
            setItems(goodsList);
        }

        public GoodsManageListHolder createGoodsHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_sell_goods_manage_list, parent,false);
            return new GoodsManageListHolder(view);
        }

        public void bindGoodsHolder(final GoodsManageListHolder holder, int position) {
            // setCompoundDrawables draws only drawables that already have bounds, so each icon is
            // sized to its minimum dimensions first. All four icons are fetched again on every
            // bind.
            final Drawable repertoryDrawable = ContextCompat.getDrawable(context, R.drawable.ic_sell_repertory);
            repertoryDrawable.setBounds(0, 0, repertoryDrawable.getMinimumWidth(), repertoryDrawable.getMinimumHeight());
            holder.mRepertoryTv.setCompoundDrawables(repertoryDrawable, null, null, null);

            final Drawable salesDrawable = ContextCompat.getDrawable(context, R.drawable.ic_sell_sales);
            salesDrawable.setBounds(0, 0, salesDrawable.getMinimumWidth(), salesDrawable.getMinimumHeight());
            holder.mSalesTv.setCompoundDrawables(salesDrawable, null, null, null);

            final Drawable deliveryDrawable = ContextCompat.getDrawable(context, R.drawable.ic_goods_manage_delivery);
            deliveryDrawable.setBounds(0, 0, deliveryDrawable.getMinimumWidth(), deliveryDrawable.getMinimumHeight());
            holder.mMinDeliveryTv.setCompoundDrawables(deliveryDrawable, null, null, null);

            final Drawable saleDrawable = ContextCompat.getDrawable(context, R.drawable.ic_goods_manage_sale);
            saleDrawable.setBounds(0, 0, saleDrawable.getMinimumWidth(), saleDrawable.getMinimumHeight());
            holder.mSeleSectionLableTv.setCompoundDrawables(saleDrawable, null, null, null);

            final Goods goods = items.get(position);
            if (goods != null) {

                CommonUtils.loadImageWithPlaceholder(context, holder.mGoodsIv, goods.mUrl,
                        R.drawable.rectangle_placeholder, 8);
                if (!TextUtils.isEmpty(goods.mName)) {
                    holder.mGoodsTitleTv.setText(goods.mName);
                }

                if (!TextUtils.isEmpty(goods.mPriceOne)) {
                    double price = Double.parseDouble(goods.mPriceOne);
                    holder.mGoodsPriceTv.setText(CommonUtils.formatPrice(price));
                }

                holder.mRepertoryTv.setVisibility( 8);
                holder.mRepertoryTv.setText(
                        String.format(
                                context.getString(R.string.sell_stock_lable),
                                String.valueOf(goods.mStock)));

                holder.mSalesTv.setText(
                        String.format(
                                context.getString(R.string.goods_manage_sale_lable),
                                String.valueOf(goods.mSales)));


                holder.mMinDeliveryTv.setText(
                        String.format(
                                context.getString(R.string.goods_manage_delivery_lable),
                                !TextUtils.isEmpty(goods.mMinDeliveryNum) ? goods.mMinDeliveryNum : ""));

                // Sections map by index onto the three cells. parseGoodsList sizes the array to
                // three, so unfilled slots are null and become empty text here.
                if (goods.mSaleSections != null && goods.mSaleSections.length > 0) {
                    for (int i = 0; i < goods.mSaleSections.length; i++) {
                        String saleSection = goods.mSaleSections[i];
                        TextView saleSectionTv = holder.mSaleSectionTvs[i];
                        saleSectionTv.setText(!TextUtils.isEmpty(saleSection) ? saleSection : "");
                    }
                }

                // mManageState comes from parseGoodsList. State 2 (awaiting audit) shows the audit
                // label, 1 shows the put-away label, and 0 or any other value shows the sold-out
                // label.
                holder.mSoldOutBtn.setText(goods.mManageState == 2 ? R.string.goods_manage_btn_audit :
                        goods.mManageState == 1 ? R.string.goods_manage_btn_putaway : R.string.goods_manage_btn_sold_out);
                // Goods awaiting audit get a disabled button, so their clicks never reach
                // manageGoods.
                holder.mSoldOutBtn.setEnabled(goods.mManageState == 2 ? false : true);
                holder.mSoldOutBtn.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // State 0 sends 4 and any other enabled state sends 3. In
                                // updateGroundingStatus, 4 becomes isGrounding "1" and anything
                                // else becomes "0", so state 0 asks for "1" and state 1 asks for
                                // "0".
                                delegate.cartPresenter.manageGoods(goods.mManageState == 0 ? 4 : 3, goods.mName, goods.mId);
                            }
                        });
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGoodsHolder((GoodsManageListHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createGoodsHolder(parent, viewType);
        }
    }


    @Override
    public View createView(ViewGroup container) {
        // The tree is inflated once and cached, so later calls return the same view, adapters and
        // listener.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.item_sell_vp, container, false);
            recyclerView = rootView.findViewById(R.id.sell_rv);
            //初始化数据和适配器
            if (mode == 1) {
                sellAdapter = new SellAdapter(context, delegate);
                adapter = new LoadMoreAdapter(sellAdapter);
            } else {
                // This cast fails unless a mode other than 1 was paired with a
                // GoodsManageDelegate.
                goodsManageAdapter = new GoodsManageAdapter(context, (GoodsManageDelegate) delegate);
                adapter = new LoadMoreAdapter(goodsManageAdapter);
            }

            layoutManager = new LinearLayoutManager(context);
            //纵向排列
            recyclerView.setLayoutManager(layoutManager);

            // The scroll listener is built from layoutManager, so layoutManager must exist before
            // this call.
            addLoadMoreListener();

            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new SellDelegate.TopSpaceDecoration(CommonUtils.dpToPx(context, 10.0F)));

        }

        return rootView;
    }

    /**
     * Requests a shelf-status change for one goods item. On ret 1 it reloads the list from page 1
     * and shows the success prompt; on any other ret it shows the server's msg text.
     */
    public void updateGroundingStatus(int manageState, String goodsId) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("isGrounding", manageState == 4 ? "1" : "0");
        params.put("goodsId", goodsId);
        params.put("userId", CommonUtils.getUserId());

        // The sign is the uppercased MD5 of the query string of every other parameter, so it must
        // be added last. The query string is then rebuilt with the sign included and sent as the
        // single para value.
        params.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase());

        final String paramJson = QueryStringBuilder.buildQueryString(params);
        RestClient.builder()
                .url("api/good/isGrounding")
                .params("para", paramJson)
                .loader(context, LoaderStyle.BallBeatIndicator)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject retObj = new JSONObject(response);
                            int ret = retObj.optInt("ret");
                            if (ret == 1) {
                                // Reloading replaces the list from page 1, so the changed item
                                // shows its new state.
                                loadGoodsList(true);
                                toast = CommonUtils.showToast(R.string.goods_manage_success_prompt, toast, context);
                            } else {
                                String msg = retObj.optString("msg");
                                toast = CommonUtils.showToast(msg, toast, context);
                            }
                        } catch (JSONException e) {
                            // Unparseable responses are only printed, and no prompt is shown.
                            e.printStackTrace();
                        }
                    }
                })
                .delegate(delegate)
                .build()
                .post();
    }

    /**
     * Appends one page of goods from retObj to sellClassify.mGoodsList, gives the whole
     * accumulated list to the mode's adapter, then updates paging. A missing or empty goodsList
     * shows the empty view and leaves mPage and mPageCount unchanged.
     */
    public void parseGoodsList(JSONObject retObj) {
        JSONArray goodsList = retObj.optJSONArray("goodsList");
        if (goodsList != null && goodsList.length() > 0) {
            delegate.getEmptyView().showEmpty(false);

            for (int n = 0; n < goodsList.length(); n++) {
                JSONObject goodsObj = goodsList.optJSONObject(n);
                Goods goods = new Goods();
                goods.mId = goodsObj.optString("id");
                goods.mName = goodsObj.optString("goodsName");
                goods.mPriceOne = goodsObj.optString("finalThreePrice");
                goods.mUrl = ApiConfig.PIC_BASE_URL + goodsObj.optString("picUrl");
                goods.mOrigin = goodsObj.optString("address");
                goods.mSales = goodsObj.optInt("salesVolume");

                goods.mStock = goodsObj.optInt("repertory");

                // The audit state, minimum delivery and sale sections are read only when mode is
                // 2.
                if (mode == 2) {
                    String auditStatus = goodsObj.optString("auditStatus");
                    // auditStatus "0" takes precedence, so unaudited goods get state 2 whatever
                    // isGrounding says.
                    if (!TextUtils.isEmpty(auditStatus) && "0".equals(auditStatus)) {
                        goods.mManageState = 2;//待审核
                    } else {
                        int isGrounding = goodsObj.optInt("isGrounding");
                        goods.mManageState = isGrounding;// 1-已下架；0已更新/上架
                    }
                    goods.mMinDeliveryNum = goodsObj.optString("minSellNum");

                    JSONArray sellSectionArray = goodsObj.optJSONArray("intervalPriceList");
                    if (sellSectionArray != null && sellSectionArray.length() > 0) {
                        // The array is fixed at three slots to match the three section cells. Two
                        // intervals fill slots 0 and 1 and leave slot 2 null. Each entry is the
                        // interval, a line break, then ¥ and the price.
                        goods.mSaleSections = new String[3];//现在固定三个
                        for (int j = 0; j < sellSectionArray.length(); j++) {
                            JSONObject sellSectionObj = sellSectionArray.optJSONObject(j);
                            String sellSectionLable = sellSectionObj.optString("interval") + "\n" + "¥" + sellSectionObj.optString("price");
                            goods.mSaleSections[j] = sellSectionLable;
                        }
                    }
                }

                sellClassify.mGoodsList.add(goods);
            }

            // allCount is the total across all pages. With the page size of 10, a count of 25
            // gives ceil(2.5) = 3 pages. A zero count keeps the previous mPageCount.
            int dataSize = retObj.optInt("allCount");
            if (dataSize != 0) {
                sellClassify.mPageCount = (int) Math.ceil(dataSize / 10.0F);
            }

            if (mode == 1) {
                // The adapter receives the whole accumulated list, not only this page.
                sellAdapter.setItems(sellClassify.mGoodsList);
                sellAdapter.notifyDataSetChanged();
            } else {
                goodsManageAdapter.setItems(sellClassify.mGoodsList);
                goodsManageAdapter.notifyDataSetChanged();
            }
            //判断后面有没有数据了
            if (sellClassify.mPage >= sellClassify.mPageCount) {
                // mPage is compared before it advances, so on page 3 of 3 load-more is closed and
                // mPage then becomes 4. After a reset with allCount 0, mPageCount stays 0, and the
                // first page already closes load-more.
                adapter.setNoMoreData(true);//关闭
            }
            adapter.notifyDataSetChanged();
            // mPage now names the next page to request, which the scroll listener compares with
            // mPageCount.
            sellClassify.mPage++;

        } else {
            //已经没有更多数据了
            delegate.getEmptyView().showEmpty(true);
        }
    }

    /**
     * Requests one page of goods for sellClassify. When isReplace is true, it first empties the
     * list, resets paging to page 1, reinstalls the scroll listener and reopens load-more. When it
     * is false, it fetches page mPage and the results are appended.
     */
    public void loadGoodsList(boolean isReplace) {
        if (isReplace) {
            sellClassify.mGoodsList.clear();//清除旧数据
            sellClassify.mPage = 1;//清空我的页码
            sellClassify.mPageCount = 0;//先填充为0
            if (mode == 1) {
                sellAdapter.setItems(null);
            } else {
                goodsManageAdapter.setItems(null);
            }
            addLoadMoreListener();
            adapter.setNoMoreData(false);
            adapter.notifyDataSetChanged();
        }

        HashMap<String, String> contentParams = new HashMap<>();
        if (mode == 2 && !TextUtils.isEmpty(keyWords)) {
            contentParams.put("keyWords", keyWords);
        }

        //我的分类
        contentParams.put("goodsCategoryId", (sellClassify.mCurrClass == null ? sellClassify.mId : sellClassify.mCurrClass.mId));
        //页码
        contentParams.put("pageNo", String.valueOf(sellClassify.mPage));
        //每页大小
        contentParams.put("pageSize", String.valueOf(10));

        //1在售商品，2是全部商品
        if (mode == 1) {
            // Sales mode always asks for on-shelf goods. The status filter below applies only
            // outside mode 1, so it cannot override this value.
            contentParams.put("goodsStatus", "0");// 商品状态（0上架,1下架，空代表全部）
        }

        //排序
        if (sellClassify.mSort != null) {
            // Sales mode sorts by price unless SALES is chosen, and sends mlistOrder as the
            // direction. Management mode turns PRICE into a shortOfStock "0" flag with no
            // direction, and any other choice into a sales-volume sort with a direction.
            String sortField = "";
            String sortValue = "";
            if (mode == 1) {
                contentParams.put("sort", String.valueOf(sellClassify.mlistOrder));
                sortField = "orderBy";
                if (sellClassify.mSort != SellClassify.SORT_FIELD.SALES) {
                    sortValue = "a.final_three_price";// 售价
                } else {
                    sortValue = "gc.sales_volume";// 销售量
                }
            } else {
                if (sellClassify.mSort == SellClassify.SORT_FIELD.PRICE) {
                    sortField = "shortOfStock";
                    sortValue = "0";
                } else {
                    contentParams.put("sort", String.valueOf(sellClassify.mlistOrder));
                    sortField = "orderBy";
                    sortValue = "gc.sales_volume";// 销售量
                }
            }

            contentParams.put(sortField, sortValue);
        }

        //筛选属性
        if (sellClassify.mFiltrate != null) {
            if (!TextUtils.isEmpty(sellClassify.mFiltrate.mPriceRange)) {
                // The range is split on the hyphen, so "10-50" gives minPrice 10 and maxPrice 50.
                String[] splits = sellClassify.mFiltrate.mPriceRange.split("-");
                contentParams.put("minPrice", splits[0]);
                contentParams.put("maxPrice", splits[1]);
            }

            if (!TextUtils.isEmpty(sellClassify.mFiltrate.mGoodsBrand)) {
                contentParams.put("supGoodTrademarkId", sellClassify.mFiltrate.mGoodsBrand);
            }

            if (mode == 1) {
                if (!TextUtils.isEmpty(sellClassify.mFiltrate.mGoodsOrigin)) {
                    contentParams.put("productArea", sellClassify.mFiltrate.mGoodsOrigin);
                }
            } else {
                // -1 means no status filter, so goodsStatus is left out of the request.
                if (-1 != sellClassify.mFiltrate.mGoodsManage) {
                    contentParams.put("goodsStatus", String.valueOf(sellClassify.mFiltrate.mGoodsManage));
                }
            }
        }


        contentParams.put("userId", CommonUtils.getUserId());

        // Signed the same way as updateGroundingStatus: MD5 of every other parameter, added last.
        contentParams.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(contentParams)).toUpperCase());

        final String paramJson = QueryStringBuilder.buildQueryString(contentParams);

        RestClient.builder()
                .url("api/good/myGoodsList")
                .params("para", paramJson)
                .loader(context, isReplace ? LoaderStyle.BallBeatIndicator : null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            int ret = obj.optInt("ret");
                            if (ret == 1) {
                                //如果二级分类为空，说明没初始化过
                                if (!"0".equals(sellClassify.mId) && sellClassify.mSecondClassify.size() == 0) {
                                    JSONArray array = obj.optJSONArray("categoryList");
                                    if (array != null && array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject cObj = array.optJSONObject(i);
                                            Classify clazz = new Classify();
                                            clazz.mId = cObj.optString("id");
                                            clazz.mName = cObj.optString("name");
                                            clazz.mWhere = mode - 1;//0为销售模式，1为商品管理模式
                                            sellClassify.mSecondClassify.add(clazz);

                                        }

                                    }
                                }

                                // Goods are parsed before the filter tags. A ret other than 1 is
                                // ignored without any message, even after a replacing load has
                                // already emptied the list.
                                parseGoodsList(obj);
                                loadFilterTags(obj);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .delegate(delegate)
                .build()
                .post();
    }

    /**
     * Other name of loadGoodsList that the goods-manage page calls.
     */
    public void loadGoods(boolean isReplace) {
        loadGoodsList(isReplace);
    }

    @Override
    public void recycle() {
        super.recycle();
    }

    /**
     * Fills each filter tag list only while it is still empty. Brands come from trademarkList in
     * every mode, then origins from areaList in mode 1, or statuses from statusList otherwise.
     * Status tags take their id from value and their name from label, while origin tags take their
     * name from value.
     */
    public void loadFilterTags(JSONObject obj) {
        //第一次才初始化，再次刷新，不需要这么做
        if (sellClassify.mBrandTags.size() == 0) {
            JSONArray tagArray = obj.optJSONArray("trademarkList");
            if (tagArray != null && tagArray.length() > 0) {
                for (int n = 0; n < tagArray.length(); n++) {
                    JSONObject tagObj = tagArray.optJSONObject(n);
                    FiltrateTag filtrateTag = new FiltrateTag();
                    filtrateTag.mId = tagObj.optString("id");
                    filtrateTag.mName = tagObj.optString("name");
                    sellClassify.mBrandTags.add(filtrateTag);
                }
            }
        }


        //第一次才初始化，再次刷新，不需要这么做
        if (mode == 1) {
            if (sellClassify.mOriginTags.size() == 0) {
                JSONArray tagArray = obj.optJSONArray("areaList");
                if (tagArray != null && tagArray.length() > 0) {
                    for (int n = 0; n < tagArray.length(); n++) {
                        JSONObject tagObj = tagArray.optJSONObject(n);
                        FiltrateTag filtrateTag = new FiltrateTag();
                        filtrateTag.mId = tagObj.optString("id");
                        filtrateTag.mName = tagObj.optString("value");
                        sellClassify.mOriginTags.add(filtrateTag);
                    }
                }
            }
        } else {
            if (sellClassify.mGoodsStatusTags.size() == 0) {
                JSONArray tagArray = obj.optJSONArray("statusList");
                if (tagArray != null && tagArray.length() > 0) {
                    for (int n = 0; n < tagArray.length(); n++) {
                        JSONObject tagObj = tagArray.optJSONObject(n);
                        FiltrateTag filtrateTag = new FiltrateTag();
                        filtrateTag.mId = tagObj.optString("value");
                        filtrateTag.mName = tagObj.optString("label");
                        sellClassify.mGoodsStatusTags.add(filtrateTag);
                    }
                }
            }
        }

        // Posted with the mode on every call, including when no tag list changed.
        EventBus.getDefault().post(new UpdateFilterDataEvent(mode));
    }
}
