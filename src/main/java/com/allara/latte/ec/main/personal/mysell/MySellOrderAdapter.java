/*
 * Fills the rows of the seller's order list in a recycler view. The constructor registers view
 * type 30 with the order row layout, and convertMultiple fills each row of that type from its
 * MultipleItem. It loads the product image through Glide with shared options and writes the buyer
 * name, unit price, count, weight and line total as text. The numeric order status then picks a
 * status label, and each status from 0 to 7 hides the bottom line and the comment, rebuy and
 * confirm buttons.
 */
package com.allara.latte.ec.main.personal.mysell;

import android.annotation.SuppressLint;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.order.OrderKey;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

public class MySellOrderAdapter extends MultipleRecyclerAdapter {
    //构建图片
    private static final RequestOptions
            REQUEST_OPTIONS = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .dontAnimate();

    /**
     * Only items whose type is 30 get a layout here, and convertMultiple fills only that type.
     */
    protected MySellOrderAdapter(List<MultipleItem> data) {
        super(data);
        // The 30 must match both the type stored in each MultipleItem and the case label in
        // convertMultiple, or rows get no layout or are left unfilled.
        addItemType(30, R.layout.item_mysell_order_list);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        // The base class binds first, then this method fills the type-specific views.
        super.convertMultiple(holder, item);
        // A view type other than 30 matches no case, so the row is left as the base class bound
        // it.
        switch (holder.getItemViewType()) {
            case 30:
                final ImageView mySellImg = holder.getView(R.id.my_sell_img);
                final AppCompatTextView orderUser = holder.getView(R.id.order_title);
                final AppCompatTextView myItemTitle = holder.getView(R.id.my_sell_item_title);
                final AppCompatTextView myState = holder.getView(R.id.mysell_state);
                final AppCompatTextView myWeight = holder.getView(R.id.my_sell_weight);
                final AppCompatTextView myPrice = holder.getView(R.id.my_sell_item_price);
                final AppCompatTextView buyName = holder.getView(R.id.order_title);
                final AppCompatTextView totalPrice = holder.getView(R.id.myorder_total_money);
                final AppCompatTextView totalNum = holder.getView(R.id.my_sell_num);
                final AppCompatTextView totalGoodNum = holder.getView(R.id.total_num);
                final AppCompatButton confirmBtn = holder.getView(R.id.confirm_btn);
                final AppCompatButton commentBtn = holder.getView(R.id.comment_btn);
                final AppCompatButton againBuyBtn = holder.getView(R.id.again_buy);

                String id = item.get2(ItemField.ID);
                String orderId = item.get2(OrderKey.ORDER_ID);
                String name = item.get2(ItemField.TITLE);
                String orderAuthor = item.get2(OrderKey.COMPANYNAME);
                String orderTime = item.get2(OrderKey.TIME);
                String price = item.get2(OrderKey.PRICE);
                String imgUrl = item.get2(ItemField.IMAGE_URL);
                String payLeftTime = item.get2(OrderKey.ORDER_END_TIME);
                String ended = item.get2(OrderKey.ORDER_CLOSE_TIME);
                String payType = item.get2(OrderKey.PAY_WAY_NAME);
                String orderState = item.get2(OrderKey.ORDER_STATUS);
                String orderSource = item.get2(OrderKey.ORDER_SOURCE);
                String realNumToal = item.get2(OrderKey.ORDER_MONEY_COUNT);
                String orderTotal = item.get2(OrderKey.PAYABLE_MONEY);
                String benefitPrice = item.get2(OrderKey.DISCOUNTS_MONEY);
                String actualMoney = item.get2(OrderKey.PAY_MONEY);
                String posterage = item.get2(OrderKey.CARRIAGE_MONEY);
                String orderPayTime = item.get2(OrderKey.PAY_DATE);
                int goodsNum = item.get2(OrderKey.GOODS_NUM);
                String remarks = item.get2(OrderKey.ORDER_REMARKS);
                String orderWeight = item.get2(OrderKey.ORDER_WEIGHT);
               String goodsUnit = item.get2(OrderKey.GOODSUNIT);
                String returnst = item.get2(OrderKey.RETURN_FINISH);


                // The item carries a relative image path that is appended to the configured base
                // URL before loading.
                final String imgUrls = ApiConfig.IMAGE_BASE_URL + imgUrl;
                // Glide binds the load to mContext and to this ImageView, so a recycled row's new
                // request replaces its previous one.
                Glide.with(mContext).load(imgUrls).apply(REQUEST_OPTIONS).into(mySellImg);

                myItemTitle.setText(name);
                buyName.setText("买家名称:" + orderAuthor);
                myPrice.setText("¥" + price);
                // For goodsNum 3 these two lines show "X3" and "共3件商品".
                totalNum.setText("X" + goodsNum);
                totalGoodNum.setText("共" + goodsNum + "件商品");
                String weight;
                // Compares against the literal text "null", which shows a zero weight with no
                // unit; otherwise the unit is appended, e.g. "2.5" and "kg" give "重量：2.5kg". A
                // real null in orderWeight would throw here.
                if (orderWeight.equals("null")) {
                    weight = "重量：0";
                } else {
                    weight = "重量：" + orderWeight + goodsUnit;
                }
                myWeight.setText(weight);
                // The line total is only written when a price is present; otherwise the view keeps
                // whatever text it had. Worked case: price "12.5" and goodsNum 3 give 37.5, shown
                // as "¥" plus CommonUtils.formatPrice(37.5). A non-numeric price throws
                // NumberFormatException.
                if (price != null && !"".equals(price)) {
                    double dPrice = Double.parseDouble(price);
                    double totalMoney = dPrice * goodsNum;
                    totalPrice.setText("¥" + CommonUtils.formatPrice(totalMoney));//设置人民币符号¥
                }


                //当前的订单状态
                String orderStates = null;
                // The status text must parse as an int, or parseInt throws. Values 0–5 and 7 map
                // to awaiting shipment, awaiting receipt confirmation, awaiting return, returned,
                // awaiting refund, refunded and cancelled. A value outside 0–7 matches no case, so
                // the state text and button visibility stay as they were.
                switch (Integer.parseInt(orderState)) {
                    case 0:
                        orderStates = "待发货";
                        myState.setText(orderStates);
                        holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                        holder.getView(R.id.comment_btn).setVisibility(View.GONE);
                        holder.getView(R.id.again_buy).setVisibility(View.GONE);
                        holder.getView(R.id.confirm_btn).setVisibility(View.GONE);
                        break;
                    case 1:
                        orderStates = "待确认收货";
                        myState.setText(orderStates);
                        holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                        holder.getView(R.id.comment_btn).setVisibility(View.GONE);
                        holder.getView(R.id.again_buy).setVisibility(View.GONE);
                        holder.getView(R.id.confirm_btn).setVisibility(View.GONE);
                        break;
                    case 2:
                        orderStates = "待退货";
                        myState.setText(orderStates);
                        holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                        holder.getView(R.id.comment_btn).setVisibility(View.GONE);
                        holder.getView(R.id.again_buy).setVisibility(View.GONE);
                        holder.getView(R.id.confirm_btn).setVisibility(View.GONE);
                        break;
                    case 3:
                        orderStates = "已退货";
                        myState.setText(orderStates);
                        holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                        holder.getView(R.id.comment_btn).setVisibility(View.GONE);
                        holder.getView(R.id.again_buy).setVisibility(View.GONE);
                        holder.getView(R.id.confirm_btn).setVisibility(View.GONE);
                        break;
                    case 4:
                        orderStates = "待退款";
                        myState.setText(orderStates);
                        holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                        holder.getView(R.id.comment_btn).setVisibility(View.GONE);
                        holder.getView(R.id.again_buy).setVisibility(View.GONE);
                        holder.getView(R.id.confirm_btn).setVisibility(View.GONE);
                        break;
                    case 5:
                        orderStates = "已退款";
                        myState.setText(orderStates);
                        holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                        holder.getView(R.id.comment_btn).setVisibility(View.GONE);
                        holder.getView(R.id.again_buy).setVisibility(View.GONE);
                        holder.getView(R.id.confirm_btn).setVisibility(View.GONE);
                        break;
                    case 6:
                        // Status 6 is split by the return-finish flag: "0" shows return completed,
                        // "1" shows refund completed and the literal text "null" shows completed.
                        // A null flag would throw on equals.
                        if (returnst.equals("0")) {
                            orderStates = "退货完成";
                            myState.setText(orderStates);
                            holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                            holder.getView(R.id.comment_btn).setVisibility(View.GONE);
                            holder.getView(R.id.again_buy).setVisibility(View.GONE);
                            holder.getView(R.id.confirm_btn).setVisibility(View.GONE);

                        } else if (returnst.equals("1")) {
                            orderStates = "退款完成";
                            myState.setText(orderStates);
                            holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                            holder.getView(R.id.comment_btn).setVisibility(View.GONE);
                            holder.getView(R.id.again_buy).setVisibility(View.GONE);
                            holder.getView(R.id.confirm_btn).setVisibility(View.GONE);

                        } else if (returnst.equals("null")) {
                            orderStates = "已完成";
                            myState.setText(orderStates);
                            holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                            holder.getView(R.id.comment_btn).setVisibility(View.GONE);
                            holder.getView(R.id.again_buy).setVisibility(View.GONE);
                            holder.getView(R.id.confirm_btn).setVisibility(View.GONE);

                        } else {
                            // Any other flag value only hides the views and writes no state text.
                            holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                            holder.getView(R.id.comment_btn).setVisibility(View.GONE);
                            holder.getView(R.id.again_buy).setVisibility(View.GONE);
                            holder.getView(R.id.confirm_btn).setVisibility(View.GONE);
                        }

                        break;
                    case 7:
                        orderStates = "已取消";
                        myState.setText(orderStates);
                        holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                        holder.getView(R.id.comment_btn).setVisibility(View.GONE);
                        holder.getView(R.id.again_buy).setVisibility(View.GONE);
                        holder.getView(R.id.confirm_btn).setVisibility(View.GONE);
                        break;
                }

                // Ends the case for view type 30 in the outer switch.
                break;
        }
    }
}
