/*
 * Connects the certification delegate's annotated fields to views in its inflated layout, and
 * releases them again. The constructor looks up each view by id and casts it to the field's type,
 * and unbind clears them. A second unbind call throws, because the first one clears the target
 * reference.
 */
package com.allara.latte.ec.main.personal.message.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.Header;

public class EnterpriseCertificationMessageDelegate_ViewBinding implements Unbinder {
    private EnterpriseCertificationMessageDelegate target;

    @UiThread
    public EnterpriseCertificationMessageDelegate_ViewBinding(EnterpriseCertificationMessageDelegate target, View source) {
        this.target = target;

        // The findRequiredView variants throw IllegalStateException when an id is absent from
        // source, so a layout lacking any of these four views fails here.
        target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
        target.mPaddingView = Utils.findRequiredView(source, R.id.padding_view, "field 'mPaddingView'");
        target.mCompanyApproveTime = Utils.findRequiredViewAsType(source, R.id.company_approve_time, "field 'mCompanyApproveTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterpriseCertificationMessageDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleview = null;
        target.mHeader = null;
        target.mPaddingView = null;
        target.mCompanyApproveTime = null;
    }
}
