/*
 * Shows the goods introduction image gallery as a recycler list. Each type 90 item holds an image
 * path that is appended to the API base URL and loaded into the row's image view through
 * CommonUtils.
 */
package com.allara.latte.ec.detail.adapter;

import android.widget.ImageView;

import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.ec.R;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

/**
 * @desc：商品介绍图集配置
 */
public class GoodsDetailImageAdapter extends MultipleRecyclerAdapter {
    public GoodsDetailImageAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(90, R.layout.item_good_detail_image_recycleview);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder multipleViewHolder, MultipleItem multipleItem) {
        switch (multipleViewHolder.getItemViewType()) {
            case 90:
                ImageView mImageView = multipleViewHolder.getView(R.id.good_detail_image);

                // The URL is built by plain string concatenation, so IMAGE_URL must be relative to
                // ApiConfig.baseUrl. The rectangle placeholder is passed for display until the
                // image arrives.
                CommonUtils.loadImageWithScaleType(mContext, mImageView, ApiConfig.baseUrl + multipleItem.getField(ItemField.IMAGE_URL), R.drawable.rectangle_placeholder,
                        CommonUtils.ScaleType.CENTER_INSIDE);
                break;
        }
    }
}
