/*
 * Binds goods activity rows in a recycler list. Each item of view type 70 is inflated from the
 * activity layout and gets its title and content text. The title's background colour is then
 * chosen from the item's activity type. Items arrive as MultipleItem field maps, and any other
 * view type passes through the switch with nothing bound.
 */
package com.allara.latte.ec.detail.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allara.latte.ec.R;
import com.allara.latte.ec.detail.GoodDetailType;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

/**
 * @desc：商品信息中商品活动
 */
public class GoodsActivityAdapter extends MultipleRecyclerAdapter {
    public GoodsActivityAdapter(List<MultipleItem> data) {
        super(data);
        // Registers view type 70 against the activity layout; only items reporting this type are
        // bound in convertMultiple.
        addItemType(70, R.layout.item_good_info_activity_recycleview);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder multipleViewHolder, MultipleItem multipleItem) {
        switch (multipleViewHolder.getItemViewType()) {
            case 70:

                // A null or empty title hides the title view, so the text set just below is not
                // shown for that row.
                if (TextUtils.isEmpty((String) multipleItem.getField(GoodDetailType.ACTIVITY_TITLE))) {
                    multipleViewHolder.getView(R.id.good_info_acitivity_title).setVisibility(View.GONE);
                }

                multipleViewHolder.setText(R.id.good_info_acitivity_title, (CharSequence) multipleItem.getField(GoodDetailType.ACTIVITY_TITLE));

                multipleViewHolder.setText(R.id.good_info_activity_content, (CharSequence) multipleItem.getField(GoodDetailType.ACTIVITY_CONTENT));

                TextView title;

                // String.valueOf on the Object lets a numeric or string type compare the same way:
                // an integer 1 becomes "1". A null field becomes "null" and falls to default,
                // which leaves the background as the layout gives it.
                switch (String.valueOf((Object) multipleItem.getField(GoodDetailType.ACTIVITY_TYPE))) {
                    //绿色
                    case "1":
                        title = multipleViewHolder.getView(R.id.good_info_acitivity_title);
                        title.setBackground(mContext.getResources().getDrawable(R.drawable.good_info_activity_bg_green));
                        break;
                    //红色
                    case "2":
                        title = multipleViewHolder.getView(R.id.good_info_acitivity_title);
                        title.setBackground(mContext.getResources().getDrawable(R.drawable.good_info_activity_bg_red));
                        break;
                    default:
                        break;
                }

                break;
        }
    }
}
