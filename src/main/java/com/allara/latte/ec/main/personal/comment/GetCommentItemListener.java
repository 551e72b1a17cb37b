/*
 * Reacts to taps on the received-evaluations list. It takes the tapped row from the adapter's data
 * and reads the order, goods and company ids that CommentListParser stored. It then pushes
 * CheckEvaluateDelegate through the host delegate's support delegate.
 */
package com.allara.latte.ec.main.personal.comment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.main.personal.mysell.CheckEvaluateDelegate;
import com.allara.latte.ec.main.personal.order.OrderKey;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

/**
 * Opens the buyer evaluations of the tapped evaluation's order and goods.
 */
public class GetCommentItemListener extends SimpleClickListener {
    /**
     * The screen hosting the list; it is used only to start the next screen on top of it.
     */
    private final LatteDelegate delegate;

    public GetCommentItemListener(LatteDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter data directly, and the cast holds because every row is
        // a MultipleItem.
        final MultipleItem item = (MultipleItem) adapter.getData().get(position);
        final String orderId = item.getField(ItemField.ID);
        final String goodsId = item.getField(ItemField.GOOD);
        final String companyId = item.getField(OrderKey.COMPANY_ID);
        delegate.getSupportDelegate().start(CheckEvaluateDelegate.newInstance(orderId, goodsId, companyId));
    }

    /**
     * Long clicks and child-view clicks do nothing. SimpleClickListener declares these callbacks
     * abstract, so they must exist.
     */
    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
