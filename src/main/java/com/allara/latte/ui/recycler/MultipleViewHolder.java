/*
 * A BaseViewHolder subclass made only through create, which MultipleRecyclerAdapter calls so that
 * the cast in its convert holds.
 */
package com.allara.latte.ui.recycler;

import android.view.View;

/**
 * 继承 com.chad.library.adapter.base.BaseViewHolder,没有任何区别
 */

public class MultipleViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    private MultipleViewHolder(View itemView) {
        super(itemView);
    }

    public static MultipleViewHolder create(View view) {
        return new MultipleViewHolder(view);
    }
}
