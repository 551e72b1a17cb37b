package com.allara.latte.ui.recycler;

import android.view.View;

/**
 * 继承 com.c.a.a.a.c_2,没有任何区别
 */

public class MultipleViewHolder extends com.c.a.a.a.c_2 {

    private MultipleViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Factory used by createMultipleHolder, so bound holders can be cast to this type.
     */
    public static MultipleViewHolder create(View view) {
        return new MultipleViewHolder(view);
    }
}
