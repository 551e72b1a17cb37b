/*
 * Binds both kinds of evaluation row into one layout, item_my_comment, so every view id it sets
 * exists for either type. Rows come from CommentListParser (type 10) and GoodsListParser (type
 * 20), and convertMultiple reads back the same keys those parsers put. The goods part is filled
 * the same way for both types, then the name and time views are filled differently per type.
 */
package com.allara.latte.ec.main.personal.comment;

import android.widget.ImageView;

import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.order.OrderKey;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

/**
 * One evaluation per row: type 10 an evaluation I received (buyer name and time), type 20 one I
 * sent (seller name and price). Both show the goods and the evaluation text.
 */
public class CommentAdapter extends MultipleRecyclerAdapter {

    public CommentAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(10, R.layout.item_my_comment);
        addItemType(20, R.layout.item_my_comment);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        final int type = holder.getItemViewType();
        // Any other view type is left unbound.
        if (type != 10 && type != 20) {
            return;
        }
        final ImageView goodsIv = holder.getView(R.id.comment_goods_iv);
        // The stored image path is appended to IMAGE_BASE_URL, and square_placeholder is passed as
        // the placeholder drawable.
        CommonUtils.loadImage(mContext, goodsIv, ApiConfig.IMAGE_BASE_URL + item.getField(ItemField.IMAGE_URL),
                R.drawable.square_placeholder);
        holder.setText(R.id.comment_goods_name_tv, (CharSequence) item.getField(OrderKey.GOODSNAME));
        holder.setText(R.id.comment_goods_spec_tv, (CharSequence) item.getField(OrderKey.ORDER_WEIGHT));
        // Concatenation accepts any value type: a count of 3 shows "×3", and a missing one shows
        // "×null".
        holder.setText(R.id.comment_goods_num_tv, "×" + item.getField(OrderKey.GOODS_NUM));
        holder.setText(R.id.comment_content_tv, (CharSequence) item.getField(ItemField.TEXT));
        if (type == 10) {
            holder.setText(R.id.comment_name_tv, (CharSequence) item.getField(ItemField.NAME));
            // The time field must hold a String here, because it is cast before formatTimestamp
            // turns it into display text.
            holder.setText(R.id.comment_time_tv, CommonUtils.formatTimestamp((String) item.getField(ItemField.TIME)));
        } else {
            holder.setText(R.id.comment_name_tv, (CharSequence) item.getField(OrderKey.COMPANYNAME));
            holder.setText(R.id.comment_time_tv, "\u00A5" + item.getField(OrderKey.PRICE));
        }
    }
}
