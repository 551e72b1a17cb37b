/*
 * Shows the screen that follows a payment, then fills a two-column list of recommended goods. The
 * "type" argument chooses the content: 0 shows the paid price, and any other value shows an
 * offline-payment audit panel. onCreate reads the arguments and onBindView builds the content and
 * the list. onBindView then calls GoodsApi.recommendGoods with this delegate as the GoodsListView,
 * and the results come back through showGoods. Before closing, the buttons and the back key post
 * EventBus events, or they open the order list.
 */
package com.allara.latte.ec.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.CloseDelegateEvent;
import com.allara.latte.ec.data.Goods;
import com.allara.latte.ec.data.RefreshCartEvent;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.ec.detail.delegate.GoodDelegate;
import com.allara.latte.ec.main.cart.GoodsListView;
import com.allara.latte.ec.main.personal.order.OrderListDelegate;
import com.allara.latte.ec.main.sell.BaseListAdapter;
import com.allara.latte.ec.main.sell.SellDelegate;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.GoodsApi;
import com.allara.latte.model.IntHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class PaySuccessAuditDelegate extends LatteDelegate implements GoodsListView {

    /**
     * 0 selects the price view in onBindView; every other value selects the offline audit panel.
     */
    private int payType;

    @BindView(R.id.title_tv)
    TextView mTitleTv;

    @BindView(R.id.container)
    FrameLayout mContainer;

    @BindView(R.id.check_order_tv)
    TextView mCheckOrderTv;

    @BindView(R.id.go_home_tv)
    TextView mGoHomeTv;
    @BindView(R.id.recommend_rv)
    RecyclerView mRecommendRv;
    @BindView(R.id.no_data_tv)
    TextView mNoDataTv;
    private RecommendAdapter recommendAdapter;

    /**
     * Holds the raw string from the arguments. For type 0 with a non-empty value, onBindView
     * overwrites it with the "¥"-prefixed display text.
     */
    private String price;

    // 线下支付时的状态
    private TextView auditStateTv;
    /**
     * These panel views are assigned only in the offline branch, so they stay null for type 0. Of
     * them, only payWayTv and certTv are given text here.
     */
    private TextView auditTimeTv;
    private TextView orderNoTv;
    private TextView payWayTv;
    private TextView orderSumTv;
    private TextView certTv;

    private UserProfileDao userProfileDao;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_pay_success;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Hands a RefreshCartEvent to EventBus.getDefault().post before the default back handling, so leaving
        // by the system back key sends the same event as go_back_tv.
        EventBus.getDefault().post(new RefreshCartEvent());
        return super.onBackPressedSupport();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userProfileDao = DatabaseManager.getInstance().getUserProfileDao();

        // getArguments() is dereferenced directly, so this delegate must be started with
        // arguments. A missing "type" reads as 0, and a missing "price" reads as null.
        Bundle bundle = getArguments();
        payType = bundle.getInt("type");
        price = bundle.getString("price");

    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // 标题
        mTitleTv.setText(payType == 0 ? R.string.pay_success : R.string.pay_audit);

        // 内容区(金额)
        if(payType == 0) {
            // A null or empty price leaves the container empty on the success screen.
            if(!TextUtils.isEmpty(price)) {
                price = "¥" + price;

                TextView priceTv = new TextView(getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.gravity = Gravity.CENTER;
                priceTv.setLayoutParams(layoutParams);
                priceTv.setTextColor(ContextCompat.getColor(getContext(), R.color.sell_item_price));
                // The 26 is in sp, the default unit of setTextSize.
                priceTv.setTextSize(26);
                SpannableString spannableString = new SpannableString(price);
                // Shrinks the leading "¥" to 14dp; the true flag makes the size dip-based.
                // Example: "¥12.50" has its "." at index 3, so the next span covers indexes 4 to
                // 6, "50", and "12." stays at 26sp.
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if(price.contains(".")) {
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true), price.indexOf(".") + 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                priceTv.setText(spannableString);

                mContainer.addView(priceTv);
            }

        }

        // 内容区(线下付款后的单据信息)
        else {
            // Inflating with attachToRoot false lets mContainer supply the layout params while the
            // view stays detached until the explicit addView below.
            View offLineView = LayoutInflater.from(getContext()).inflate(R.layout.view_pay_success_audit, mContainer, false);
            auditStateTv = (TextView) offLineView.findViewById(R.id.audit_state_tv);
            auditTimeTv = (TextView) offLineView.findViewById(R.id.audit_time_tv);
            orderNoTv = (TextView) offLineView.findViewById(R.id.order_no_tv);
            payWayTv = (TextView) offLineView.findViewById(R.id.pay_way_tv);
            orderSumTv = (TextView) offLineView.findViewById(R.id.order_sum_tv);
            certTv = (TextView) offLineView.findViewById(R.id.cert_tv);

            // 设置单据信息
            payWayTv.setText(getString(R.string.submit_order_offline).trim());
            certTv.setText(R.string.audit_bills);

            mContainer.addView(offLineView);
        }

        // The adapter keeps this delegate so that an item click can open the goods detail screen
        // from it or its parent.
        recommendAdapter = new RecommendAdapter(getContext(), this);
        mRecommendRv.setAdapter(recommendAdapter);
        mRecommendRv.setLayoutManager(new com.allara.latte.ec.detail.FixedHeightLinearLayoutManger(getContext(), mRecommendRv));
        // Adds a 10dp top gap, converted to pixels, through SellDelegate's decoration.
        mRecommendRv.addItemDecoration(new SellDelegate.TopSpaceDecoration(CommonUtils.dpToPx(getContext(), 10)));

        GoodsApi.recommendGoods(CommonUtils.getUserPhone(), this);
    }

    @Override
    public void showGoods(ArrayList<Goods> goodsList) {
        // An empty list only reveals the no-data text and leaves the adapter's current items in
        // place.
        if(goodsList.size() > 0) {
            mNoDataTv.setVisibility(View.GONE);
            recommendAdapter.setItems(goodsList);
        } else {
            mNoDataTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({
            R.id.check_order_tv, R.id.go_back_tv, R.id.go_home_tv
    })
    public void onViewClicked(View view) {
        // go_back_tv and go_home_tv fall through to the back press at the end. check_order_tv
        // returns early so this screen stays under the order list, and any other id does nothing.
        int id = view.getId();
        if(id == R.id.go_back_tv) {
            EventBus.getDefault().post(new RefreshCartEvent());
        } else if(id == R.id.check_order_tv) {
            getSupportDelegate().start(new OrderListDelegate());
            return;
        } else if(id == R.id.go_home_tv) {
            // Posts IntHolder(0) first, then CloseDelegateEvent, both before the back press below.
            EventBus.getDefault().post(new IntHolder(0));
            EventBus.getDefault().post(new CloseDelegateEvent());
        } else {
            return;
        }

        getSupportDelegate().getActivity().onBackPressed();

    }

    /**
     * Packs two goods into each row, with items supplied by BaseListAdapter.
     */
    public static class RecommendAdapter extends BaseListAdapter {
        LatteDelegate delegate;
        public RecommendAdapter(Context context, LatteDelegate delegate) {
            super(context);
            this.delegate = delegate;
        }

        public RecommendViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_rv, parent, false);
            return new RecommendViewHolder(view);
        }

        /**
         * Row position p shows item 2p in the left slot and item 2p+1 in the right slot.
         */
        public void bindRecommendItems(RecommendViewHolder holder, int position) {
            for(int i = 0; i < holder.itemViews.length; i++) {

                // Example: position 2 binds indexes 4 and 5; with 5 items, index 5 is out of
                // range, so that slot becomes invisible.
                final int goodsIndex = position * 2 + i;

                if(goodsIndex < items.size()) {
                    holder.itemViews[i].setVisibility(View.VISIBLE);
                    final Goods goods = (Goods)items.get(goodsIndex);

                    // A null entry leaves its slot visible, but no click listener, image, name,
                    // origin or price is set for it.
                    if(goods == null)
                        continue;

                    holder.itemViews[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Starts the detail screen from the parent delegate when there is one,
                            // and otherwise from the delegate given to the constructor.
                            LatteDelegate parentDelegate = delegate.getParentDelegate();
                            (parentDelegate == null ? delegate : parentDelegate).getSupportDelegate().start(GoodDelegate.newInstance(goods.mId, "2"));
                        }
                    });

                    // 图片
                    CommonUtils.loadImage(context, holder.imageViews[i], goods.mUrl, 0);

                    // 名称
                    if(!TextUtils.isEmpty(goods.mName)) {
                        // An empty name clears the view's current text. The same applies
                        // to origin and price below.
                        holder.nameTvs[i].setText(goods.mName);
                    } else {
                        holder.nameTvs[i].setText("");
                    }

                    // 产地
                    if(!TextUtils.isEmpty(goods.mOrigin)) {
                        // The origin goes through the sell_origin_lable format string, not
                        // straight into the view.
                        holder.originTvs[i].setText(String.format(context.getString(R.string.sell_origin_lable), goods.mOrigin));
                    } else {
                        holder.originTvs[i].setText("");
                    }

                    // 价格
                    if (!TextUtils.isEmpty(goods.mPriceOne)) {


                        // Double.parseDouble throws NumberFormatException if mPriceOne is not
                        // numeric. Only the "¥" is shrunk, to 13dp.
                        String priceStr = CommonUtils.formatPrice(Double.parseDouble(goods.mPriceOne));
                        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(13, true);

                        SpannableString spannableString = new SpannableString("¥" + priceStr);
                        spannableString.setSpan(sizeSpan1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.priceTvs[i].setText(spannableString);
                    } else {
                        holder.priceTvs[i].setText("");
                    }
                } else {
                    // An INVISIBLE slot keeps its layout space, so the last row of an odd-sized
                    // list shows one item beside an empty slot.
                    holder.itemViews[i].setVisibility(View.INVISIBLE);
                }
            }

        }

        @Override
        public int getItemCount() {
            // Rounds half the item count up: 5 items give 3 rows, 4 give 2, and null or empty
            // gives 0.
            return items == null ? 0 : (items.size() + 1) / 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRecommendItems((RecommendViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItemHolder(parent, viewType);
        }
    }

    /**
     * Index 0 of every array is the left half and index 1 the right half. The constructor looks up
     * the same child ids inside both halves, so both must contain them.
     */
    public static class RecommendViewHolder extends RecyclerView.ViewHolder {

        View[] itemViews = new View[2];
        TextView[] nameTvs = new TextView[2];
        TextView[] originTvs = new TextView[2];
        TextView[] priceTvs = new TextView[2];
        ImageView[] imageViews = new ImageView[2];

        private RecommendViewHolder(View view) {
            super(view);
            itemViews[0] = view.findViewById(R.id.left_item);
            itemViews[1] = view.findViewById(R.id.right_item);

            for(int i = 0; i < itemViews.length; i++) {
                imageViews[i] = (ImageView)itemViews[i].findViewById(R.id.img_iv);
                nameTvs[i] = (TextView)itemViews[i].findViewById(R.id.name_tv);
                originTvs[i] = (TextView)itemViews[i].findViewById(R.id.origin_tv);
                priceTvs[i] = (TextView)itemViews[i].findViewById(R.id.price_tv);

            }
        }
    }

}
