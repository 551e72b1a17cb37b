/*
 * Connects FilterClassesViewHolder to its layout: the constructor finds classes_recycleview in the
 * source view and stores it in the holder's field, and unbind clears that field and drops the
 * holder.
 */
package com.allara.latte.ec.main.buy.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.allara.latte.ec.R;

import butterknife.internal.Utils;

public class FilterClassesViewHolder_ViewBinding implements Unbinder {
    private FilterClassesViewHolder target;

    @UiThread
    public FilterClassesViewHolder_ViewBinding(FilterClassesViewHolder target, View source) {
        this.target = target;

        // Throws an exception naming the field if the view is absent or is not a RecyclerView.
        target.mClassesRecycleview = Utils.findRequiredViewAsType(source, R.id.classes_recycleview, "field 'mClassesRecycleview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterClassesViewHolder target = this.target;
        // A second unbind call throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClassesRecycleview = null;
    }
}
