/*
 * Binds order data to the rows of a multi-type recycler list that has two layouts: a full order
 * row with the goods name, weight, quantity, price and picture, and a grid cell that shows only a
 * goods picture. The constructor registers both layouts and stores an order-type flag. For each
 * order row, that flag decides whether the header bar and totals area are shown. convertMultiple
 * reads the MyOrderModel1 stored in the item, using a field key that depends on the row type, and
 * fills the text views. It then builds one Glide request for the row's picture and loads it into
 * that row's ImageView as its last step.
 */
package com.allara.latte.ec.main.personal.order.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.MyOrderModel;
import com.allara.latte.ec.main.personal.order.OrderKey;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

public class MyOrderAdapter extends MultipleRecyclerAdapter {

    /**
     * Options shared by every image request. DiskCacheStrategy.ALL keeps both the downloaded data
     * and the transformed result on disk. centerCrop fills the view and trims the overflow.
     * dontAnimate shows the image without a transition.
     */
    private static final RequestOptions requestOptions3 = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .dontAnimate();

    // 1 and 3 show the order header and totals, any other value hides them
    private int OrderType;

    /**
     * The list data goes to the base adapter, and the flag is kept for every later bind. Each
     * item's type must be 20 or 30 to get a layout here. Any other type is skipped by
     * convertMultiple's default branch.
     */
    public MyOrderAdapter(List<MultipleItem> data,int OrderType) {
        super(data);
        this.OrderType=OrderType;
        // 20: grid image item, 30: order item
        addItemType(20, R.layout.delegate_girdview_image_item);
        addItemType(30, R.layout.item_mycollect_list);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        // The base binding runs first, so the settings below are applied after it.
        super.convertMultiple(holder, item);
        String goodsMoney;
        String orderStatus;
        String returnFinish;
        int buyNum;
        String payMoney;
        // The view type picks both the layout's view ids and the field key that holds the model:
        // OrderKey.LIST for 30 and ItemField.IMAGE_URL for 20.
        final int viewType = holder.getItemViewType();
        ImageView imageView;
        RequestBuilder<Drawable> imageRequest = null;
        MyOrderModel.MyOrderModel1 imageListBean = null;
        switch (viewType) {
            case 30:
                imageListBean = (MyOrderModel.MyOrderModel1) item.getField(OrderKey.LIST);
                // goodsPic is appended to the image base URL to form the full address loaded at
                // the end of this case.
                final String mGoodsImgUrl = ApiConfig.IMAGE_BASE_URL+imageListBean.goodsPic;
                final String mGoodsName = imageListBean.goodsName;
                final String mSubtitle = imageListBean.goodsWeight;
                buyNum = imageListBean.buyNum;
                payMoney = imageListBean.payMoney;
                goodsMoney = imageListBean.goodsMoney;
                orderStatus = imageListBean.orderStatus;
                final String goodsUnit = imageListBean.goodsUnit;
                returnFinish = imageListBean.returnFinish;
                // The branches for OrderType 1 and 3 are identical, so a change to one has to be
                // copied to the other.
                if (this.OrderType==1){
                    // Visibility is set on every path, not only when hiding, because recycled rows
                    // keep the state from their previous bind.
                    holder.getView(R.id.top_bar).setVisibility(View.VISIBLE);
                    holder.getView(R.id.top_bar_line).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_myorder_line).setVisibility(View.VISIBLE);
                    holder.getView(R.id.total_ry).setVisibility(View.VISIBLE);
                    int status = 0;
                    // An empty status or the literal text "null" counts as status 0. Any other
                    // text is parsed as an integer, and non-numeric text makes parseInt throw
                    // NumberFormatException out of this bind.
                    if (TextUtils.isEmpty(orderStatus) || orderStatus.equals("null")) {
                        status = 0;
                    } else {
                        status = Integer.parseInt(orderStatus);
                    }
                    // Statuses 0, 1, 2 and 4 each set their own title and share the same count and
                    // total texts. Status 6 picks its title from returnFinish. Status values
                    // without a case, such as 3 or 5, set none of the three texts. For example,
                    // status "4" with payMoney "12.50" and buyNum 2 gives the title 待退款, the count
                    // 共有2件商品 and the total ¥12.50.
                    switch (status) {
                        case 0:
                            holder.setText(R.id.order_title, "等待发货");
                            holder.setText(R.id.total_num, "共有" + buyNum + "件商品");
                            if (!TextUtils.isEmpty(payMoney)) {
                                holder.setText(R.id.myorder_total_money, "\u00A5" + payMoney);
                            } else {
                                holder.setText(R.id.myorder_total_money, "-");
                            }
                            break;
                        case 1:
                            holder.setText(R.id.order_title, "等待收货");
                            holder.setText(R.id.total_num, "共有" + buyNum + "件商品");
                            if (!TextUtils.isEmpty(payMoney)) {
                                holder.setText(R.id.myorder_total_money, "\u00A5" + payMoney);
                            } else {
                                holder.setText(R.id.myorder_total_money, "-");
                            }
                            break;
                        case 2:
                            holder.setText(R.id.order_title, "待退货");
                            holder.setText(R.id.total_num, "共有" + buyNum + "件商品");
                            if (!TextUtils.isEmpty(payMoney)) {
                                holder.setText(R.id.myorder_total_money, "\u00A5" + payMoney);
                            } else {
                                holder.setText(R.id.myorder_total_money, "-");
                            }
                            break;
                        case 4:
                            holder.setText(R.id.order_title, "待退款");
                            holder.setText(R.id.total_num, "共有" + buyNum + "件商品");
                            if (!TextUtils.isEmpty(payMoney)) {
                                holder.setText(R.id.myorder_total_money, "\u00A5" + payMoney);
                            } else {
                                holder.setText(R.id.myorder_total_money, "-");
                            }
                            break;

                        case 6:
                            // returnFinish "0" gives the title 退货完成, "1" gives 退款完成, and any other
                            // value gives 已完成. The count and total are then set as in the other
                            // cases.
                            if (returnFinish.equals("0")) {
                                holder.setText(R.id.order_title, "退货完成");
                            } else if (returnFinish.equals("1")) {
                                holder.setText(R.id.order_title, "退款完成");
                            } else {
                                holder.setText(R.id.order_title, "已完成");
                            }
                            holder.setText(R.id.total_num, "共有" + buyNum + "件商品");
                            if (!TextUtils.isEmpty(payMoney)) {
                                holder.setText(R.id.myorder_total_money, "\u00A5" + payMoney);
                            } else {
                                holder.setText(R.id.myorder_total_money, "-");
                            }
                            break;
                    }
                }else if (this.OrderType==3){
                    holder.getView(R.id.top_bar).setVisibility(View.VISIBLE);
                    holder.getView(R.id.top_bar_line).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_myorder_line).setVisibility(View.VISIBLE);
                    holder.getView(R.id.total_ry).setVisibility(View.VISIBLE);
                    int status = 0;
                    if (TextUtils.isEmpty(orderStatus) || orderStatus.equals("null")) {
                        status = 0;
                    } else {
                        status = Integer.parseInt(orderStatus);
                    }
                    // Same status mapping as the OrderType 1 branch above.
                    switch (status) {
                        case 0:
                            holder.setText(R.id.order_title, "等待发货");
                            holder.setText(R.id.total_num, "共有" + buyNum + "件商品");
                            if (!TextUtils.isEmpty(payMoney)) {
                                holder.setText(R.id.myorder_total_money, "\u00A5" + payMoney);
                            } else {
                                holder.setText(R.id.myorder_total_money, "-");
                            }
                            break;
                        case 1:
                            holder.setText(R.id.order_title, "等待收货");
                            holder.setText(R.id.total_num, "共有" + buyNum + "件商品");
                            if (!TextUtils.isEmpty(payMoney)) {
                                holder.setText(R.id.myorder_total_money, "\u00A5" + payMoney);
                            } else {
                                holder.setText(R.id.myorder_total_money, "-");
                            }
                            break;
                        case 2:
                            holder.setText(R.id.order_title, "待退货");
                            holder.setText(R.id.total_num, "共有" + buyNum + "件商品");
                            if (!TextUtils.isEmpty(payMoney)) {
                                holder.setText(R.id.myorder_total_money, "\u00A5" + payMoney);
                            } else {
                                holder.setText(R.id.myorder_total_money, "-");
                            }
                            break;
                        case 4:
                            holder.setText(R.id.order_title, "待退款");
                            holder.setText(R.id.total_num, "共有" + buyNum + "件商品");
                            if (!TextUtils.isEmpty(payMoney)) {
                                holder.setText(R.id.myorder_total_money, "\u00A5" + payMoney);
                            } else {
                                holder.setText(R.id.myorder_total_money, "-");
                            }
                            break;

                        case 6:
                            if (returnFinish.equals("0")) {
                                holder.setText(R.id.order_title, "退货完成");
                            } else if (returnFinish.equals("1")) {
                                holder.setText(R.id.order_title, "退款完成");
                            } else {
                                holder.setText(R.id.order_title, "已完成");
                            }
                            holder.setText(R.id.total_num, "共有" + buyNum + "件商品");
                            if (!TextUtils.isEmpty(payMoney)) {
                                holder.setText(R.id.myorder_total_money, "\u00A5" + payMoney);
                            } else {
                                holder.setText(R.id.myorder_total_money, "-");
                            }
                            break;
                    }
                }else {
                    // GONE, not INVISIBLE, removes the header and totals from the layout, so the
                    // row shrinks to just the goods line.
                    holder.getView(R.id.top_bar).setVisibility(View.GONE);
                    holder.getView(R.id.top_bar_line).setVisibility(View.GONE);
                    holder.getView(R.id.item_myorder_line).setVisibility(View.GONE);
                    holder.getView(R.id.total_ry).setVisibility(View.GONE);
                }
                // This shared row layout has a state view that this adapter always hides.
                holder.getView(R.id.my_collect_state).setVisibility(View.GONE);
                holder.setText(R.id.my_collect_item_title, mGoodsName);
                // A weight of the literal text "null" shows 0 with no unit. Otherwise the weight
                // is followed directly by the unit; for example, "2.5" and "kg" give 重量：2.5kg.
                if (mSubtitle.equals("null")) {
                    holder.setText(R.id.my_collect_weight, "重量：0");
                } else {
                    holder.setText(R.id.my_collect_weight, "重量：" + mSubtitle + goodsUnit);
                }
                // The quantity gets an "x " prefix, so buyNum 3 shows as "x 3". The unit price
                // below uses the same ¥ prefix as the total.
                holder.setText(R.id.my_goods_num, "x " + buyNum );
                holder.setText(R.id.my_collect_item_price, "\u00A5" + goodsMoney);
                // The request is only built here. Nothing loads until into is called after the
                // switch, once imageView is also known.
                imageRequest = Glide
                        .with(mContext)
                        .load(mGoodsImgUrl)
                        .apply(requestOptions3);
                // The order row's picture view. It is assigned in this case so the shared into
                // call after the switch can target it.
                imageView = (ImageView) holder.getView(R.id.my_collect_img);
                break;
            case 20:
                // In grid cells, the IMAGE_URL field holds the whole MyOrderModel1 object, not a
                // URL string. The address is built from its goodsPic, as in the order row.
                imageView = (ImageView) holder.getView(R.id.imgGridView);
                imageListBean = (MyOrderModel.MyOrderModel1) item.getField(ItemField.IMAGE_URL);
                final String imgPath = ApiConfig.IMAGE_BASE_URL + imageListBean.goodsPic;
                // Uses the same shared options as the order row, so both layouts crop and cache
                // images the same way.
                imageRequest = Glide
                        .with(mContext)
                        .load(imgPath)
                        .apply(requestOptions3);
                break;
            default:
                // Rows of any other type are left untouched and load no image.
                return;
        }
        // Only cases 30 and 20 reach this line, and both assign imageRequest and imageView; the default
        // branch returns first, so neither is null here.
        imageRequest.into(imageView);
    }

}
