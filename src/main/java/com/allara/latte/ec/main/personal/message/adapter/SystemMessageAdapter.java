/*
 * Binds four kinds of system-message rows: plain notices (30), order or commodity notices with a
 * picture and a details label (40), discount promotions (50) and leave-message records (60). Each
 * case reads its fields from the MultipleItem and writes them into the row. The type 40 case also
 * chooses between showing an order number and showing a details arrow, based on the item's TYPE.
 */
package com.allara.latte.ec.main.personal.message.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.discounts.DiscountField;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.DateUtils;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 类描述：系统消息
 *
 */

public class SystemMessageAdapter extends MultipleRecyclerAdapter {
    /**
     * Scratch reference reassigned in cases 40 and 50 on every bind; it carries nothing from one
     * row to the next.
     */
    private ImageView imageView;
    //这些类型显示单号，不显示箭头
    private static String[] orderTypes = {"18","19","22","23","24","25"};

    /**
     * 构造方法，参数传入所有的条目
     *
     * @param data 集合的数据
     */
    public SystemMessageAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(30, R.layout.item_message_system);
        addItemType(40, R.layout.item_message_commodit);
        addItemType(50, R.layout.item_person_register_discount_recycleview);
        addItemType(60, R.layout.item_leav_message);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        switch (holder.getItemViewType()) {
            case 30:
                holder.setText(R.id.tv_title, (CharSequence) item.getField(ItemField.TITLE));
                holder.setText(R.id.tv_time, (CharSequence) item.getField(ItemField.TIME));
                holder.setText(R.id.tv_content, (CharSequence) item.getField(ItemField.TEXT));
                break;
            case 40:
                holder.setText(R.id.tv_orders_title, (CharSequence) item.getField(ItemField.TITLE));
                holder.setText(R.id.tv_orders_time, (CharSequence) item.getField(ItemField.TIME));
                holder.setText(R.id.tv_orders_content, (CharSequence) item.getField(ItemField.TEXT));
                String type = (String) item.getField(ItemField.TYPE);
                TextView tvDetails = holder.getView(R.id.tv_details);
                ImageView imageView1 = holder.getView(R.id.arrow_iv);
                imageView = holder.getView(R.id.iv_orders_picture);
                // IMAGE_URL must be non-null. An empty string clears the view through Glide, so a
                // recycled row does not keep the previous row's picture.
                if (!item.getField(ItemField.IMAGE_URL).equals(""))
                    CommonUtils.loadImage(mContext, imageView, item.getField(ItemField.IMAGE_URL), 0);
                else
                    com.bumptech.glide.Glide.with(mContext).clear(imageView);
                // For TYPE "22", the label becomes the order-number format filled with
                // ORDER_ITEM_ID and the arrow is hidden. For a type outside orderTypes, such as
                // "5", the label reads 查看详情 and the arrow shows.
                boolean contain = Arrays.asList(orderTypes).contains(type);
                tvDetails.setText(contain ? String.format(mContext.getString(R.string.audit_order_no_colon_format), (Object) item.getField(ItemField.ORDER_ITEM_ID)) : "查看详情");
                // Visibility is set both ways on every bind because a recycled holder may carry
                // the other state.
                imageView1.setVisibility(contain ? View.GONE : View.VISIBLE);
                break;
            case 50:
                imageView = holder.getView(R.id.discount_image);
                holder.setText(R.id.discount_describe_one, (CharSequence) item.getField(DiscountField.DISCOUNT_CONTENT_ONE));
                holder.setText(R.id.discount_describe_two, (CharSequence) item.getField(DiscountField.DISCOUNT_CONTENT_TWO));
                // DISCOUNT_TIME is appended after the 活动时间： label as given, without date
                // formatting.
                holder.setText(R.id.discount_time, "活动时间："+item.getField(DiscountField.DISCOUNT_TIME));
                // Every discount row gets the same full-reduction drawable, whatever the item
                // holds.
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_full_reduction));
                break;
            case 60:
                String title = (String) item.getField(ItemField.TITLE);
                String time = (String) item.getField(ItemField.TIME);
                String state = (String) item.getField(ItemField.STATE);
                String typeState = (String) item.getField(ItemField.TYPE);
                holder.setText(R.id.tv_type, title);
                // TIME passes through DateUtils.formatMinute before display, unlike the raw TIME
                // shown in types 30 and 40.
                holder.setText(R.id.item_time, DateUtils.formatMinute(time));
                holder.setText(R.id.tv_state, state);
                TextView tvState = holder.getView(R.id.tv_state);

                String colors;
                // TYPE must be a decimal integer string, or parseInt throws. "0" gives green
                // #87D278, and anything else, such as "1", gives grey #666666.
                if (Integer.parseInt(typeState) == 0){
                    colors = "#87D278";
                }else {
                    colors = "#666666";
                }
                // The colour is set on every bind so a recycled row never keeps the previous row's
                // colour.
                tvState.setTextColor(Color.parseColor(colors));
                break;
            default:
                break;
        }
    }
}
