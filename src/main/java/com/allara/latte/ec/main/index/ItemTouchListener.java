/*
 * Handles taps on home page goods rows. It reads the tapped row's goods id and pushes a goods page
 * onto the given delegate's stack. Long presses and taps on child views do nothing.
 */
package com.allara.latte.ec.main.index;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.detail.delegate.GoodDelegate;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

/**
 * Opens the goods page of a tapped home-page goods row, on the given delegate's stack.
 */
public class ItemTouchListener extends SimpleClickListener {
    /**
     * The delegate whose support stack receives each goods page; it is fixed at construction.
     */
    private final LatteDelegate delegate;

    public ItemTouchListener(LatteDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row must be a MultipleItem; its ItemField.ID holds the goods id that
        // IndexDataConverter stored.
        final MultipleItem item = (MultipleItem) adapter.getData().get(position);
        final String goodsId = item.getField(ItemField.ID);
        // "2": opened from a tab page.
        final GoodDelegate goodDelegate = GoodDelegate.newInstance(goodsId, "2");
        delegate.getSupportDelegate().start(goodDelegate);
    }

    /**
     * Left empty, as are the two child handlers below, so that only a plain tap on a row has an
     * effect.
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
