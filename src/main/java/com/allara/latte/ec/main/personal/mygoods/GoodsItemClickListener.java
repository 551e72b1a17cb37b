package com.allara.latte.ec.main.personal.mygoods;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.c.a.a.a.b_2;
import com.c.a.a.a.c.a_2;
import com.allara.latte.delegates.LatteDelegate;

/**
 * Keeps the delegate it was created with, fixed for its lifetime, and the recycler view passed
 * alongside it.
 */
public class GoodsItemClickListener extends a_2 {
    private final LatteDelegate delegate;
    private RecyclerView recyclerView;

    public GoodsItemClickListener(LatteDelegate delegate, RecyclerView recyclerView) {
        this.delegate = delegate;
        this.recyclerView=recyclerView;
    }

    @Override
    public void a(b_2 adapter, View view, int position) {

    }

    @Override
    public void b(b_2 adapter, View view, int position) {

    }

    @Override
    public void c(b_2 adapter, View view, int position) {

    }

    @Override
    public void d(b_2 adapter, View view, int position) {

    }
}
