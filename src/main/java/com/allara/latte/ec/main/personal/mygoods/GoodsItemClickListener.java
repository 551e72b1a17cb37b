/*
 * Listens for clicks on a BaseQuickAdapter-backed list and holds the LatteDelegate and
 * RecyclerView passed at construction. Its four callbacks cover item click, item long click, child
 * click and child long click, and each has an empty body. Attaching this listener therefore reacts
 * to no touch. Any new behaviour belongs in the matching callback, using the stored delegate and
 * the adapter passed in.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.allara.latte.delegates.LatteDelegate;

public class GoodsItemClickListener extends SimpleClickListener {
    private final LatteDelegate delegate;
    private RecyclerView recyclerView;

    public GoodsItemClickListener(LatteDelegate delegate, RecyclerView recyclerView) {
        this.delegate = delegate;
        this.recyclerView=recyclerView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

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
