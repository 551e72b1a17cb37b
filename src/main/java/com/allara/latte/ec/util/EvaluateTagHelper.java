/*
 * Marks one tag in a grid of review tags as selected, both in the item data and in the row views.
 * It first clears the SELECTED flag on every item and resets each child view the layout manager
 * currently holds to the normal background, hidden icon and unchecked text, then gives the tapped
 * view the pressed background, visible icon and checked state.
 */
package com.allara.latte.ec.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.CheckedTextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;
import com.allara.latte.ec.detail.GoodDetailType;
import com.allara.latte.ec.main.buy.BuyFilterKey;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;

public class EvaluateTagHelper {

    /**
     *   @param id 0->ll,1->iconTextView,2->textView
     */
    public static void selectEvaluateTag(Context context, GridLayoutManager mRecyclerManager, ArrayList<MultipleItem> multipleItems,
                                         View view, int position, int[] id) {
        for (int i = 0; i < multipleItems.size(); i++) {
            multipleItems.get(i).put2(BuyFilterKey.SELECTED, false);
        }

        multipleItems.get(position).put2(BuyFilterKey.SELECTED, true);

        // Child i is given the text of item i, so this relies on the laid-out children lining up
        // with the list from its first item; each child must contain all three views named in id.
        for (int i = 0; i < mRecyclerManager.getChildCount(); i++) {
            LinearLayoutCompat linearLayoutCompat = mRecyclerManager.getChildAt(i).findViewById(id[0]);
            linearLayoutCompat.setBackground(context.getResources().getDrawable(R.drawable.ic_evaluate_classes_normal));
            IconTextView iconTextView = mRecyclerManager.getChildAt(i).findViewById(id[1]);
            iconTextView.setVisibility(View.GONE);
            CheckedTextView textView = mRecyclerManager.getChildAt(i).findViewById(id[2]);
            textView.setChecked(false);
            textView.setText((CharSequence) multipleItems.get(i).get2(ItemField.TEXT));

        }
        LinearLayoutCompat linearLayoutCompat = view.findViewById(id[0]);
        linearLayoutCompat.setBackground(ContextCompat.getDrawable(context,
                R.drawable.ic_evaluate_classes_pressed));
        IconTextView iconTextView = view.findViewById(id[1]);
        iconTextView.setVisibility(View.VISIBLE);
        CheckedTextView textView = view.findViewById(id[2]);
        textView.setChecked(true);
        // The selected view's text comes from the item's EVALUATE_TYPE field, while the reset loop
        // above uses ItemField.TEXT.
        textView.setText((CharSequence) multipleItems.get(position).get2(GoodDetailType.EVALUATE_TYPE));
    }
}
