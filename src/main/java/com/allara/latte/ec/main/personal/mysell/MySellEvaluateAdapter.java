/*
 * Binds the type-30 review rows built by MyEvaluateConverter to the
 * item_sell_check_evaluate_recycleview layout, filling in the nickname, dates, text, avatar and
 * star rating of each row as it is shown.
 */
package com.allara.latte.ec.main.personal.mysell;

import android.support.v7.widget.AppCompatRatingBar;

import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.ec.R;
import com.allara.latte.ec.detail.GoodDetailType;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MySellEvaluateAdapter extends MultipleRecyclerAdapter {

    /**
     * Holds the SHOW value of the most recently bound row that carried one; rows without SHOW
     * leave it unchanged, so it is state shared across rows, not kept per row.
     */
    private boolean showDetail = false;

    public MySellEvaluateAdapter(List<MultipleItem> data) {
        super(data);
        // Only type 30 is given a layout, and convertMultiple handles only that type.
        addItemType(30, R.layout.item_sell_check_evaluate_recycleview);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        if (holder.getItemViewType() == 30) {
            holder.setText(R.id.person_nickname, (CharSequence) item.getField(GoodDetailType.EVALUATE_NICKNAME));
            holder.setText(R.id.good_evaluate_create_time, (CharSequence) item.getField(GoodDetailType.EVALUATE_CREATE_TIME));
            holder.setText(R.id.good_evaluate_content, (CharSequence) item.getField(GoodDetailType.EVALUATE_CONTENT));
            // The deal time is prefixed with a fixed label; a missing field is concatenated as the
            // text null.
            holder.setText(R.id.good_deal_time,"购买日期: " + item.getField(GoodDetailType.EVALUATE_DEAL_TIME));
            if (item.getField(GoodDetailType.SHOW) != null) {
                showDetail = (boolean) item.getField(GoodDetailType.SHOW);
            }

            //加载头像
            CircleImageView imageView = holder.getView(R.id.person_image);
            // The stored image path is joined to ApiConfig.BASE_URL and handed to
            // CommonUtils.loadImage together with the default avatar drawable.
            final String avatarUrl = ApiConfig.BASE_URL + item.getField(ItemField.IMAGE_URL);
            CommonUtils.loadImage(mContext, imageView, avatarUrl, R.drawable.mine_default_avatar);
            AppCompatRatingBar ratingBar = holder.getView(R.id.evaluate_rating_bar);
            // The star count is unboxed and cast to int, so the bar is given whole stars only.
            ratingBar.setRating((int)item.getField(GoodDetailType.EVALUATE_STAR_COUNT));
        }
    }
}
