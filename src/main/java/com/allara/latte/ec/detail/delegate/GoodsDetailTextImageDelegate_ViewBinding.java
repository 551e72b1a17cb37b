/*
 * Connects the two @BindView fields of GoodsDetailTextImageDelegate to views found by id in the
 * inflated layout, and unbind releases them again; unbind may run only once, because a second call
 * throws.
 */
package com.allara.latte.ec.detail.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.pullupview.MyScrollView;

public class GoodsDetailTextImageDelegate_ViewBinding implements Unbinder {
    private GoodsDetailTextImageDelegate target;

    @UiThread
    public GoodsDetailTextImageDelegate_ViewBinding(GoodsDetailTextImageDelegate target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.mTextIamgeScrollview = Utils.findRequiredViewAsType(source, R.id.text_iamge_scrollview, "field 'mTextIamgeScrollview'", MyScrollView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.good_detail_image_recycleview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailTextImageDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextIamgeScrollview = null;
        target.mRecyclerView = null;
    }
}
