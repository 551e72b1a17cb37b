/*
 * Binds the fuller review rows shown in the review list. Each type 60 item fills in nickname,
 * time, content, bought specification, purchase date, praise count, avatar and star rating. It
 * uses the same field keys as the short review rows plus three more.
 */
package com.allara.latte.ec.detail.adapter;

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

/**
 * @desc：商品详情中详情评论
 */
public class GoodsEvaluateDetailAdapter extends MultipleRecyclerAdapter {
    public GoodsEvaluateDetailAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(60, R.layout.item_good_evaluate_more_detail_recycleview);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder multipleViewHolder, MultipleItem multipleItem) {
        switch (multipleViewHolder.getItemViewType()) {
            case 60:
                multipleViewHolder.setText(R.id.person_nickname, (CharSequence) multipleItem.getField(GoodDetailType.EVALUATE_NICKNAME));

                multipleViewHolder.setText(R.id.good_evaluate_create_time, (CharSequence) multipleItem.getField(GoodDetailType.EVALUATE_CREATE_TIME));

                multipleViewHolder.setText(R.id.good_evaluate_content, (CharSequence) multipleItem.getField(GoodDetailType.EVALUATE_CONTENT));

                // Shows the specification the reviewer bought; like the other CharSequence casts
                // it needs a string or null.
                multipleViewHolder.setText(R.id.good_specification_name, (CharSequence) multipleItem.getField(GoodDetailType.GOOD_SPECIFICATION_DESCRIBTION));

                // The purchase date is joined by concatenation, so any stored type works, and null
                // shows as "购买日期 : null".
                multipleViewHolder.setText(R.id.good_deal_time, "购买日期 : " + multipleItem.getField(GoodDetailType.EVALUATE_DEAL_TIME));

                // The praise count is cast to CharSequence, so it must be stored as a string; a
                // stored Integer throws ClassCastException.
                multipleViewHolder.setText(R.id.good_parise_count, (CharSequence) multipleItem.getField(GoodDetailType.EVALUATE_PARISE_COUNT));

                CircleImageView circleImageView = multipleViewHolder.getView(R.id.person_image);

                CommonUtils.loadImage(mContext, circleImageView, ApiConfig.baseUrl + multipleItem.getField(ItemField.IMAGE_URL), R.drawable.mine_default_avatar);

                AppCompatRatingBar mRatingBar = multipleViewHolder.getView(R.id.evaluate_rating_bar);

                // The star count must be a Float, as in the short review rows, or the unboxing
                // cast fails.
                mRatingBar.setRating((float) multipleItem.getField(GoodDetailType.EVALUATE_STAR_COUNT));
                break;
            default:
                break;
        }
    }
}
