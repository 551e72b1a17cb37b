/*
 * Binds OfflinePayDelegate's payee, amount, account, image, preview and remark views, and sends
 * clicks on add_img_iv, go_back_tv and submit_btn to onViewClicked with the clicked view. unbind
 * clears every field, removes the three click listeners and drops the kept views. Each lookup is
 * required, and a second unbind throws IllegalStateException.
 */
package com.allara.latte.ec.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class OfflinePayDelegate_ViewBinding implements Unbinder {
    private OfflinePayDelegate target;
    private View addImgView;
    private View goBackView;
    private View submitView;

    @UiThread
    public OfflinePayDelegate_ViewBinding(OfflinePayDelegate target, View source) {
        this.target = target;
        target.mPayeeTv = Utils.findRequiredViewAsType(source, R.id.payee_tv, "field 'mPayeeTv'", TextView.class);
        target.mPayeeAmountTv = Utils.findRequiredViewAsType(source, R.id.payee_amount_tv, "field 'mPayeeAmountTv'", TextView.class);
        target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'mAccountTv'", TextView.class);
        View view;
        // add_img_iv serves as both a field and a click source, so it is found once and then cast.
        // Otherwise a second lookup would be needed for the field.
        view = Utils.findRequiredView(source, R.id.add_img_iv, "field 'mAddImgIv' and method 'onViewClicked'");
        target.mAddImgIv = Utils.castView(view, R.id.add_img_iv, "field 'mAddImgIv'", ImageView.class);
        addImgView = view;
        // Passing the clicked view lets onViewClicked tell the three buttons apart by id.
        // Debouncing drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mPreviewIv = Utils.findRequiredViewAsType(source, R.id.preview_iv, "field 'mPreviewIv'", ImageView.class);
        target.mRemarkEdt = Utils.findRequiredViewAsType(source, R.id.remark_edt, "field 'mRemarkEdt'", EditText.class);
        // Back and submit have no fields, so they are looked up only to attach listeners, and the
        // views are kept for unbind.
        view = Utils.findRequiredView(source, R.id.go_back_tv, "method 'onViewClicked'");
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        OfflinePayDelegate target = this.target;
        // target is cleared before the fields so a repeat unbind throws at the guard instead of
        // touching null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mPayeeTv = null;
        target.mPayeeAmountTv = null;
        target.mAccountTv = null;
        target.mAddImgIv = null;
        target.mPreviewIv = null;
        target.mRemarkEdt = null;
        // Each stored view loses its listener, which would otherwise keep target reachable after
        // unbind.
        addImgView.setOnClickListener(null);
        addImgView = null;
        goBackView.setOnClickListener(null);
        goBackView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
