/*
 * Handles taps on the sent-evaluations list. It reads the order id that GoodsListParser stored in
 * the tapped row and pushes MyEvaluationDelegate for it through the host delegate.
 */
package com.allara.latte.ec.main.personal.comment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.main.personal.mysell.MyEvaluationDelegate;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

/**
 * Opens my own evaluation of the tapped order.
 */
public class SendCommentItemListener extends SimpleClickListener {
    /**
     * The hosting screen, used only to start the next one.
     */
    private final LatteDelegate delegate;

    public SendCommentItemListener(LatteDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter data directly, and every row there is a MultipleItem.
        final MultipleItem item = (MultipleItem) adapter.getData().get(position);
        final String orderId = item.getField(ItemField.ID);
        delegate.getSupportDelegate().start(MyEvaluationDelegate.newInstance(orderId));
    }

    /**
     * The remaining callbacks are empty because SimpleClickListener requires them.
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
