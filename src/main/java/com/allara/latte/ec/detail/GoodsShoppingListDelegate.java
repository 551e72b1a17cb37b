/*
 * Shows the goods passed under the "goods_data" argument, followed by one contact-service row.
 * onCreate reads the list, and onBindView sets up the adapter, layout manager and 10dp spacing,
 * writes the goods count, then gives the list to the adapter. The adapter reports one more item
 * than the list holds. It uses the contact layout for the last position and the goods layout for
 * every other position, and those rows open the goods detail or the message page when tapped.
 */
package com.allara.latte.ec.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.Goods;
import com.allara.latte.ec.detail.delegate.GoodDelegate;
import com.allara.latte.ec.main.personal.onlinemsg.CheckEditMsgDelegate;
import com.allara.latte.ec.main.sell.BaseListAdapter;
import com.allara.latte.ec.main.sell.SellDelegate;
import com.allara.latte.ec.util.CommonUtils;

import java.util.ArrayList;

public class GoodsShoppingListDelegate extends LatteDelegate {

    private GoodsListAdapter adapter;
    /**
     * Set in onCreate and read in onBindView, which calls size() on it, so the argument must hold
     * a list.
     */
    private ArrayList<Goods> goodsList;

    @BindView(R.id.goods_count_tv) TextView mGoodsCountTv;

    @BindView(R.id.sell_order_list_rv) RecyclerView mSellOrderListRv;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        adapter = new GoodsListAdapter(getContext(),this);
        mSellOrderListRv.setAdapter(adapter);
        mSellOrderListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mSellOrderListRv.addItemDecoration(
                new SellDelegate.TopSpaceDecoration(CommonUtils.dpToPx(getContext(),10.0F)));
        // The count shown is the list size alone, so the extra contact row is not counted.
        mGoodsCountTv.setText(String.format(getString(R.string.goods_shopping_list_count),goodsList.size()));
        adapter.setItems(goodsList);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() is null when no arguments were set, which makes this line throw. The cast
        // trusts that "goods_data" holds an ArrayList of Goods.
        goodsList = (ArrayList<Goods>) bundle.getSerializable("goods_data");
    }

    public static class GoodsListAdapter extends BaseListAdapter<Goods, RecyclerView.ViewHolder> {

        GoodsShoppingListDelegate delegate;

        public GoodsListAdapter(Context context,GoodsShoppingListDelegate delegate) {
            super(context);
            this.delegate = delegate;
        }

        /**
         * View type 1 inflates the goods row, and any other type inflates the contact row.
         */
        public GoodsListHolder createHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(context).inflate(viewType == 1 ?
                            R.layout.item_goods_shopping_list : R.layout.item_goods_shopping_list_contact,
                    parent, false);
            return new GoodsListHolder(view);
        }

        public void bindHolder(GoodsListHolder holder, int position) {
            // Only the last position is the contact row. Every other position is lower than
            // items.size(), so it indexes the list directly.
            if(position != (getItemCount() - 1)){
                final Goods goods = items.get(position);
                if (goods != null) {
                    CommonUtils.loadImage(context, holder.mGoodsImgIv,
                            goods.mUrl, R.drawable.square_placeholder);
                    if (!TextUtils.isEmpty(goods.mName)) {
                        holder.mGoodsNameTv.setText(goods.mName);
                    }
                    holder.mGoodsSpecTv
                            .setText(String.format(context.getString(R.string.cart_spec),
                                    TextUtils.isEmpty(goods.mSpec) ? "" : goods.mSpec,
                                    TextUtils.isEmpty(goods.mSpecUnit) ? "" : goods.mSpecUnit));

                    String price = "";
                    // A zero limit turns that price tier off. With mOneMaxBuyNum 5 and
                    // mTwoMaxBuyNum 10, a count of "12" gets mPriceThree, "7" gets mPriceTwo and
                    // "5" gets mPriceOne. mCount must parse as an integer here or parseInt throws.
                    if (0 != goods.mTwoMaxBuyNum && Integer.parseInt(goods.mCount) > goods.mTwoMaxBuyNum) {
                        price = goods.mPriceThree;
                    } else if (0 != goods.mOneMaxBuyNum && Integer.parseInt(goods.mCount) > goods.mOneMaxBuyNum) {
                        price = goods.mPriceTwo;
                    } else {
                        price = goods.mPriceOne;
                    }
                    if (!TextUtils.isEmpty(price)) {
                        double goodsPrice = Double.parseDouble(price);
                        SpannableString sp = new SpannableString("¥" + CommonUtils.formatPrice(goodsPrice));
                        // Shrinks only the leading "¥", the character from index 0 to 1, to 10dp,
                        // because the true flag reads the size as dip.
                        sp.setSpan(new AbsoluteSizeSpan(10,true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.mGoodsPriceTv.setText(sp);
                    }
                    if (!TextUtils.isEmpty(goods.mCount)) {
                        holder.mGoodsCountTv.setText("×" + goods.mCount);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // goods is final, so each row's listener opens the detail for its own
                            // mId.
                            delegate.getSupportDelegate().start(GoodDelegate.newInstance(goods.mId,"2"));
                        }
                    });

                }
            }else{
                // Only the contact layout has contactServiceTv, and this branch runs only for the
                // last position, which uses that layout.
                holder.contactServiceTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delegate.getSupportDelegate().start(CheckEditMsgDelegate.newInstance(2,""));
                    }
                });
            }
        }

        // 最后一项为联系客服条目
        @Override
        public int getItemViewType(int position) {
            // With 3 goods the count is 4, so position 3 gets type 2 and positions 0 to 2 get type
            // 1.
            return (0+getItemCount()-1)==position?2:1;
        }

        @Override
        public int getItemCount() {
            // A null list gives 0 rows with no contact row. An empty list gives 1 row, the contact
            // row alone.
            return items != null ? items.size() + 1 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder returns a GoodsListHolder for every view type.
            bindHolder((GoodsListHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    public static class GoodsListHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.goods_img_iv) ImageView mGoodsImgIv;

        @BindView(R.id.goods_name_tv) TextView mGoodsNameTv;

        @BindView(R.id.goods_spec_tv) TextView mGoodsSpecTv;

        @BindView(R.id.goods_price_tv) TextView mGoodsPriceTv;

        @BindView(R.id.goods_count_tv) TextView mGoodsCountTv;

        TextView contactServiceTv;

        /**
         * The holder works for both layouts. A contact_service view marks the contact row, and
         * ButterKnife binds the goods views only when it is absent, so a contact holder keeps its
         * goods fields null and a goods holder keeps contactServiceTv null.
         */
        public GoodsListHolder(View itemView) {
            super(itemView);
            contactServiceTv = itemView.findViewById(R.id.contact_service);
            if(contactServiceTv == null){
                ButterKnife.bind(this,itemView);
            }
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_goods_shopping_list;
    }

    /**
     * The back button goes through the activity's back handling.
     */
    @OnClick(R.id.go_back_tv) public void onViewClicked(){
        getSupportDelegate().getActivity().onBackPressed();
    }
}
