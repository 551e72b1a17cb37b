/*
 * Shows a paged list of sell orders for one goods id, with keyword search and a filter dialog for
 * price range and order time. onBindView sets up the RecyclerView, wraps SellOrderAdapter in a
 * LoadMoreAdapter, builds the filter dialog and its tags, then requests page one. loadOrders sends
 * a signed POST whose parameters come from goodsId, the search box and the shared filtrate; each
 * page that returns orders is parsed into SellOrder items, appended to the adapter, and moves
 * currentPage forward. The scroll listener, the search key and the dialog's complete button all
 * lead into loadOrders, and a reset clears the list and paging state first.
 */
package com.allara.latte.ec.main.sell;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.DateUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.data.Filtrate;
import com.allara.latte.ec.data.FiltrateTag;
import com.allara.latte.ec.data.SellOrder;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.dialog2.SellDialog;
import com.allara.latte.ui.loader.LoaderStyle;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卖货订单列表
 */

public class SellOrderListDelegate extends LatteDelegate {

    @BindView(R2.id.sell_search_edt)
    EditText mSellSearchEdt;
    @BindView(R2.id.sell_order_list_rv)
    RecyclerView mSellOrderListRv;

    private UserProfileDao userProfileDao;
    /**
     * Holds the toast last returned by CommonUtils.showToast and is passed back in on the next
     * call.
     */
    private Toast toast;

    private SellOrderAdapter orderAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Next page to request; starts at 1, goes back to 1 on loadOrders(true), and is incremented
     * after each page that returns orders.
     */
    private int currentPage = 1;
    /**
     * Page count derived from the first page's allCount at ten orders per page; 0 means not yet
     * known, which also stops the scroll listener from loading.
     */
    private int maxPage;

    private SellDialog filtrateDialog;
    /**
     * Min and max price inputs of the filter dialog, at index 0 and 1, found by initPriceViews.
     */
    private EditText[] priceEditTexts;
    /**
     * Filter choices shared by the dialog buttons, onFiltrateSelected and loadOrders; null means
     * no filter is applied.
     */
    private Filtrate filtrate;

    /**
     * Order-time tag list inside the filter dialog; it is created in initBrandTags, so it exists
     * only after showFiltrateDialog has run.
     */
    private SellDelegate.SingleSelectTagAdapter tagAdapter;

    private String goodsId;

    /**
     * onCreate reads the goods id back with getArguments, so the arguments bundle must be set as
     * done here.
     */
    public static SellOrderListDelegate newInstance(String goodsId) {
        Bundle args = new Bundle();
        args.putString("goods_id", goodsId);
        SellOrderListDelegate delegate = new SellOrderListDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_sell_order_list;
    }

    /**
     * Tag 1 stores an order time and tag 2 a price range. filtrate is created on the first call,
     * so any selection makes it non-null, which the complete button requires before it reloads.
     */
    @Override
    public void onFiltrateSelected(int tag, String value) {
        if (filtrate == null){
            filtrate = new Filtrate();
        }
        if (tag == 1){
            // Every 天 character is removed; loadOrders later sends what remains, prefixed with a
            // minus sign, as days.
            value = value.replace("天", "");
            filtrate.mOrderTime = value;
        } else if (tag == 2){
            filtrate.mPriceRange = value;
        }
    }


    /**
     * Row adapter for orders. The base class's onCreateViewHolder returns null, so both callbacks
     * are overridden to route to createItemHolder and bindItemHolder. The private constructor
     * means only the enclosing delegate creates it.
     */
    public static class SellOrderAdapter extends BaseListAdapter<SellOrder, SellOrderViewHolder>{

        private SellOrderAdapter(Context context) {
            super(context);
        }


        public SellOrderViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Inflated against parent for layout parameters but not attached, since RecyclerView
            // attaches item views itself.
            View rootView = LayoutInflater.from(context)
                    .inflate(R.layout.item_sell_order_list, parent, false);
            return new SellOrderViewHolder(rootView, context);
        }

        public void bindItemHolder(SellOrderViewHolder holder, int pos) {
            SellOrder order = items.get(pos);
            if (order != null){
                // toString is split on each backslash, and piece i fills the i-th value row;
                // because the loop covers all seven value views, the string must yield at least
                // seven pieces. Empty pieces are skipped.
                String[] valueTexts = order.toString().split("\\\\");
                for (int i = 0; i <  holder.valueViews.length; i++) {
                    if (!TextUtils.isEmpty(valueTexts[i])){
                        holder.valueViews[i].setText(valueTexts[i]);
                    }
                }

                // The evaluation block is shown only when the order has a user name, which
                // loadOrders sets only from an appraises object.
                int commentLayoutVisibility = View.VISIBLE;

                if (TextUtils.isEmpty(order.mUserName)){
                    commentLayoutVisibility = View.GONE;
                }
                holder.evaluateLayout.setVisibility(commentLayoutVisibility);



                if (!TextUtils.isEmpty(order.mUserName)){
                    CommonUtils.loadImage(context, holder.avatarView, order.mHeadIconUrl,
                            R.drawable.mine_default_avatar);
                    holder.userNameView.setText(order.mUserName);

                    if (!TextUtils.isEmpty(order.mEvaluateTime)){
                        holder.evaluateTimeView.setText(DateUtils.formatDateTime(order.mEvaluateTime));
                    }

                    if (!TextUtils.isEmpty(order.mEvaluateContent)){
                        holder.evaluateContentView.setText(order.mEvaluateContent);
                    }

                    // The rating comes from goodsScore, which optInt turns into 0 when it is
                    // missing.
                    holder.ratingBar.setRating(order.mEvaluateLevel);
                }
            }
        }

        @Override
        public void onBindViewHolder(SellOrderViewHolder holder, int position) {
            bindItemHolder(holder, position);
        }

        @Override
        public SellOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }
    }

    /**
     * One order row: an evaluation block plus seven label/value rows. Row i is a layout with id
     * order_item_i that contains lable_tv and value_tv, and its label comes from the
     * sell_order_item_lables array, which needs at least seven entries.
     */
    private static class SellOrderViewHolder extends RecyclerView.ViewHolder{
        public CircleImageView avatarView;
        public TextView userNameView;
        public AppCompatRatingBar ratingBar;
        public TextView evaluateTimeView;
        public TextView evaluateContentView;
        public ConstraintLayout evaluateLayout;
        public TextView[] valueViews;

        private SellOrderViewHolder(View itemView, Context context) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.heard_icon_iv);
            userNameView = itemView.findViewById(R.id.username_tv);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            evaluateTimeView = itemView.findViewById(R.id.evaluate_time_tv);
            evaluateContentView = itemView.findViewById(R.id.evaluate_content_tv);
            evaluateLayout = itemView.findViewById(R.id.evaluate_cl);

            Resources resources = context.getResources();
            valueViews = new TextView[7];
            String[] lables = resources.getStringArray(R.array.sell_order_item_lables);
            for (int i = 0; i < 7; i++) {
                // Resolves order_item_0 to order_item_6 by name at runtime, so each of these ids
                // must exist in the item layout.
                int id = resources.getIdentifier("order_item_" + i, "id", context.getPackageName());
                valueViews[i] = itemView.findViewById(id).findViewById(R.id.value_tv);
                TextView lableView = itemView.findViewById(id).findViewById(R.id.lable_tv);
                lableView.setText(lables[i]);
            }
        }
    }

    /**
     * Order matters: showFiltrateDialog creates tagAdapter through initBrandTags, which
     * initDateTags then fills, and loadOrders(true) needs orderAdapter and loadMoreAdapter from
     * the lines above.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_sell_search);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mSellSearchEdt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        orderAdapter = new SellOrderAdapter(getContext());
        // The RecyclerView shows the LoadMoreAdapter wrapping orderAdapter, so list changes are
        // also notified on loadMoreAdapter throughout.
        loadMoreAdapter = new LoadMoreAdapter(orderAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        mSellOrderListRv.setLayoutManager(manager);
        mSellOrderListRv.setAdapter(loadMoreAdapter);
        mSellOrderListRv.addItemDecoration(new SellDelegate.TopSpaceDecoration(CommonUtils.dpToPx(getContext(), 10)));

        mSellOrderListRv.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The listener's own page argument is ignored and the delegate's currentPage is
                // compared with maxPage instead. Right after a reset maxPage is 0 and currentPage
                // 1, so scrolling loads nothing until the first page has set maxPage. With
                // allCount 25, maxPage is 3; after pages 1 to 3 currentPage is 4, and no further
                // loads run.
                if (SellOrderListDelegate.this.currentPage <= maxPage){
                    loadOrders(false);
                }

            }
        });

        mSellSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action starts a fresh search; returning true consumes
                // it, and other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    loadOrders(true);
                    return true;
                }

                return false;
            }
        });

        showFiltrateDialog();

        initDateTags();

        loadOrders(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userProfileDao = DatabaseManager.getInstance().getUserProfileDao();

        // Reads the id stored by newInstance; it is sent as goodsId on every request.
        goodsId = getArguments().getString("goods_id");

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hides the empty-state view whenever this delegate leaves the screen, so it is not left
        // shown.
        getEmptyView().setShown(false);
    }

    /**
     * Requests page currentPage and appends its orders. With isReset true, the list, paging state
     * and no-more-data flag are cleared first and a loading indicator is shown; paging calls pass
     * a null loader style. The empty view is hidden up front and shown again only if the page has
     * no orders.
     */
    private void loadOrders(boolean isReset){

        getEmptyView().setShown(false);

        if (isReset){
            currentPage = 1;
            maxPage = 0;
            orderAdapter.setItems(null);
            loadMoreAdapter.setNoMoreData(false);
            // loadMoreAdapter wraps orderAdapter, so it is notified too for the emptied list to
            // appear.
            loadMoreAdapter.notifyDataSetChanged();
        }

        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("pageNo", String.valueOf(currentPage));

        String keyWords = mSellSearchEdt.getText().toString();
        if (!TextUtils.isEmpty(keyWords)){
            params.put("keyWords", keyWords);
        }

        if (filtrate != null){
            if (!TextUtils.isEmpty(filtrate.mPriceRange)){
                String priceRange = filtrate.mPriceRange;
                // onRightClick builds mPriceRange as min-max, so split yields the two bounds; for
                // example, 100-500 sends minPrice 100 and maxPrice 500.
                String[] strings = priceRange.split("-");
                params.put("minPrice", strings[0]);
                params.put("maxPrice", strings[1]);
            }

            if (!TextUtils.isEmpty(filtrate.mOrderTime)){
                // Order time goes out as a negative day count; for example, mOrderTime 7 sends
                // days=-7.
                params.put("days", "-" + filtrate.mOrderTime);
            }
        }

        params.put("userId", CommonUtils.getUserId());

        // The sign is the upper-case MD5 of the query string of all other parameters, so it must
        // be computed before sign itself is added; the final query string, sign included, is sent
        // as the single para field.
        String md5Str = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", md5Str);

        String json = QueryStringBuilder.buildQueryString(params);

        RestClient.builder()
                .url("api/good/getOrderEvaluationInfo")
                .params("para", json)
                .loader(getContext(), isReset ? LoaderStyle.BallBeatIndicator : null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // ret 1 marks success; any other value shows the server's msg as a
                            // toast.
                            if (jsonObject.optInt("ret") == 1){
                                JSONArray jsonArray = jsonObject.optJSONArray("orderInfoList");

                                if (jsonArray != null && jsonArray.length() > 0){
                                    ArrayList<SellOrder> orders = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                        SellOrder sellOrder = new SellOrder();

                                        // Missing text fields default to a single space rather
                                        // than an empty string, and an empty or missing orderDate
                                        // is likewise replaced by a space before formatting.
                                        sellOrder.mOrderNo = jsonObject1.optString("orderNo", " ");
                                        sellOrder.mOrderObj = jsonObject1.optString("userCompanyName", " ");
                                        String orderDate = jsonObject1.optString("orderDate");
                                        if (TextUtils.isEmpty(orderDate)){
                                            orderDate = " ";
                                        }
                                        sellOrder.mOrderTime = DateUtils.formatDateTime(orderDate);
                                        sellOrder.mGoodsName = jsonObject1.optString("goodsName", " ");
                                        sellOrder.mOrderDesc = jsonObject1.optString("orderInfo", " ");
                                        sellOrder.mOrderSum = jsonObject1.optString("orderPrice", " ");
                                        sellOrder.mOrderCount = jsonObject1.optString("orderTotle", " ");

                                        JSONObject appraisJsonOb = jsonObject1.optJSONObject("appraises");
                                        if (appraisJsonOb != null){
                                            sellOrder.mUserName = appraisJsonOb.optString("userName");
                                            // The photo path is made absolute by prefixing
                                            // ApiConfig.BASE_URL.
                                            sellOrder.mHeadIconUrl = ApiConfig.BASE_URL + appraisJsonOb.optString("userPhoto");
                                            sellOrder.mEvaluateLevel = appraisJsonOb.optInt("goodsScore");
                                            sellOrder.mEvaluateTime = appraisJsonOb.optString("appraisesDate");
                                            sellOrder.mEvaluateContent = appraisJsonOb.optString("appraContent");
                                        }

                                        orders.add(sellOrder);
                                    }

                                    // maxPage is derived once per reset from allCount at ten per
                                    // page, rounded up: allCount 25 gives ceil(2.5) = 3. If
                                    // allCount is 0 or missing, maxPage stays 0, so the check
                                    // below marks no more data after this page.
                                    if (maxPage == 0){
                                        int allCount = jsonObject.optInt("allCount");
                                        if (allCount != 0){
                                            maxPage = (int) Math.ceil(allCount / 10f);
                                        }
                                    }

                                    orderAdapter.addItems(orders);
                                    loadMoreAdapter.notifyDataSetChanged();

                                    // When the page just loaded is the last known one, the footer
                                    // switches to no more data; currentPage then moves past it,
                                    // which also stops the scroll listener.
                                    if (currentPage >= maxPage){
                                        loadMoreAdapter.setNoMoreData(true);
                                    }
                                    currentPage++;

                                } else {
                                    // A page without orders shows the empty view and leaves
                                    // currentPage unchanged.
                                    getEmptyView().setShown(true);
                                }
                            } else {
                                toast = CommonUtils.showToast(jsonObject.optString("msg"), toast, getContext());
                            }
                        } catch (JSONException e) {
                            // A malformed response is only printed, and the list and paging state
                            // stay as they were.
                            e.printStackTrace();
                        }
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                        toast = CommonUtils.showToast(R.string.cart_add_failed_prompt, toast, getContext());
                    }
                })
                .bindLifecycle(this)
                .build()
                .post();
    }

    /**
     * Builds the filter dialog once, with the left button resetting and the right button applying;
     * it is shown later by the filter button.
     */
    private void showFiltrateDialog(){
        SellDialog.SellDialogParams params = new SellDialog.SellDialogParams();
        params.canceledOnTouchOutside = true;
        params.cancelable = true;
        params.hasDismissListener = true;
        params.leftText = getContext().getString(R.string.common_dialog_reset_btn);
        params.rightText = getContext().getString(R.string.common_dialog_complete_btn);

        SellDialog.SellDialogListener listener = new SellDialog.SellDialogListener() {
            @Override
            public void onLeftClick() {
                // Reset runs only while the dialog's leftClicked flag is false; onRightClick sets
                // that flag before applying.
                if (!filtrateDialog.leftClicked){
                    resetFiltrate();
                }
            }

            @Override
            public void onRightClick() {
                filtrateDialog.leftClicked = true;

                String minPrice = priceEditTexts[0].getText().toString();
                String maxPrice = priceEditTexts[1].getText().toString();

                // Prices are optional, but if either box is filled both must be. With min 100 and
                // max empty, a prompt is shown and the method returns with the dialog still open;
                // with min 100 and max 500, the range 100-500 is stored.
                if (!TextUtils.isEmpty(maxPrice) || !TextUtils.isEmpty(minPrice)){
                    if (TextUtils.isEmpty(maxPrice) || TextUtils.isEmpty(minPrice)){
                        CommonUtils.showToast(R.string.dialog_input_price_prompt, toast, getContext());
                        return;
                    }
                    String priceRange = minPrice + "-" + maxPrice;
                    onFiltrateSelected(2, priceRange);
                }

                // Completing needs some filter: a price range or an order-time tag must have
                // created filtrate, otherwise a prompt is shown and nothing reloads.
                if (filtrate != null){
                    filtrateDialog.dismiss();
                    loadOrders(true);
                } else {
                    CommonUtils.showToast(R.string.dialog_filtrate_prompt, toast, getContext());
                }
            }
        };
        // The dialog must exist before addFiltrateView, which calls filtrateDialog.addContent.
        filtrateDialog = new SellDialog(getContext(), listener, params);
        addFiltrateView(filtrateDialog.getContainer());
    }

    /**
     * price_0 is the min box and price_1 the max box, both resolved by name inside the price
     * section.
     */
    private void initPriceViews(View container){
        priceEditTexts = new EditText[2];

        Resources resources = getResources();
        String packageName = getContext().getPackageName();
        for (int i = 0; i < priceEditTexts.length; i++) {
            int id = resources.getIdentifier("price_" + i, "id", packageName);
            priceEditTexts[i] = container.findViewById(id);
        }
    }

    private void clearPriceInputs(){
        for (EditText editText : priceEditTexts) {
            editText.setText("");
        }
    }

    /**
     * Each order-date string becomes a tag whose id is its index in sell_order_check_date;
     * tagAdapter must already exist from initBrandTags.
     */
    private void initDateTags(){
        ArrayList<FiltrateTag> tags = new ArrayList<>();
        String[] orderDates =
                getResources().getStringArray(R.array.sell_order_check_date);

        for (int i = 0; i < orderDates.length; i++) {
            FiltrateTag tag = new FiltrateTag();
            tag.mId = String.valueOf(i);
            tag.mName = orderDates[i];
            tags.add(tag);
        }

        tagAdapter.setItems(tags);
    }

    /**
     * With filtrate null, the next load sends no price or days parameters.
     */
    private void resetFiltrate(){
        clearPriceInputs();
        tagAdapter.clearSelection();
        filtrate = null;
    }

    /**
     * Inflated with the dialog container as parent for layout parameters but not attached;
     * addContent places it. The origin section and brand divider are hidden, and the brand section
     * is set up as the order-time tag list.
     */
    private void addFiltrateView(ViewGroup container){
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.sell_filtrate_dialog_comtent_view, container, false);
        filtrateDialog.addContent(contentView);

        View priceView = contentView.findViewById(R.id.price_ll);
        initPriceViews(priceView);


        View brandView = contentView.findViewById(R.id.brand_ll);
        initBrandTags(brandView);

        contentView.findViewById(R.id.origin_ll).setVisibility(View.GONE);
        contentView.findViewById(R.id.divider_brand).setVisibility(View.GONE);
    }

    /**
     * go_back_tv hides the keyboard before going back; the only other bound view, filtrate_btn,
     * opens the filter dialog.
     */
    @OnClick({R2.id.go_back_tv, R2.id.filtrate_btn})
    public void onViewClicked(View view) {

        if (view.getId() == R.id.go_back_tv){
            CommonUtils.hideKeyboard(getActivity(), mSellSearchEdt);
            getSupportDelegate().getActivity().onBackPressed();
        } else {
            filtrateDialog.show();
        }
    }

    /**
     * Titles the section with dialog_order_time and shows tagAdapter, which is given this
     * delegate, in a vertical list with 10dp spacing between items.
     */
    private void initBrandTags(View rootView){
        RecyclerView recyclerView = rootView.findViewById(R.id.brand_tags_rv);
        TextView titleTv = rootView.findViewById(R.id.tag_title);
        titleTv.setText(R.string.dialog_order_time);
        tagAdapter = new SellDelegate.SingleSelectTagAdapter(getContext(), 1, this, 0);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setAdapter(tagAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SellDelegate.TopSpaceDecoration(CommonUtils.dpToPx(getContext(), 10)));
    }

}
