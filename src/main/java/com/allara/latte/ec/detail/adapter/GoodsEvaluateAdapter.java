/*
 * Binds review rows on the goods page. Each type 40 item supplies a nickname, creation time,
 * review text, avatar path and star count. These fill the row's text views, circular avatar and
 * rating bar, and other view types are left unbound.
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
 * @desc：商品详情中实际评论
 */
public class GoodsEvaluateAdapter extends MultipleRecyclerAdapter {

    public GoodsEvaluateAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(40, R.layout.item_good_evaluate_recycleview);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder multipleViewHolder, MultipleItem multipleItem) {
        switch (multipleViewHolder.getItemViewType()) {
            case 40:
                // The text fields are cast to CharSequence, so each must be stored as a string or
                // null; any other type throws ClassCastException.
                multipleViewHolder.setText(R.id.person_nickname, (CharSequence) multipleItem.getField(GoodDetailType.EVALUATE_NICKNAME));

                multipleViewHolder.setText(R.id.good_evaluate_create_time, (CharSequence) multipleItem.getField(GoodDetailType.EVALUATE_CREATE_TIME));

                multipleViewHolder.setText(R.id.good_evaluate_content, (CharSequence) multipleItem.getField(GoodDetailType.EVALUATE_CONTENT));

                CircleImageView circleImageView = multipleViewHolder.getView(R.id.person_image);

                // The avatar path is appended to the API base URL, and the default avatar drawable
                // is passed for use until the image loads.
                CommonUtils.loadImage(mContext, circleImageView, ApiConfig.baseUrl + multipleItem.getField(ItemField.IMAGE_URL), R.drawable.mine_default_avatar);

                AppCompatRatingBar mRatingBar = multipleViewHolder.getView(R.id.evaluate_rating_bar);

                // The (float) cast unboxes a Float, so the star count must be stored as a Float
                // such as 4f. An Integer or Double throws ClassCastException, and null throws
                // NullPointerException.
                mRatingBar.setRating((float) multipleItem.getField(GoodDetailType.EVALUATE_STAR_COUNT));
                break;
            default:
                break;
        }
    }
}
