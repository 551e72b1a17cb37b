/*
 * Wires the message details delegate to its layout: three text views are bound to fields, and
 * clicks on the back view are routed to onViewClicked. unbind clears the fields, detaches the
 * click listener and drops the held references, and throws if called twice.
 */
package com.allara.latte.ec.main.personal.message.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class MessageDetailsDelegate_ViewBinding implements Unbinder {
    private MessageDetailsDelegate target;

    /**
     * Kept so that unbind can detach the listener installed on it.
     */
    private View backView;

    @UiThread
    public MessageDetailsDelegate_ViewBinding(final MessageDetailsDelegate target, View source) {
        this.target = target;

        target.titleTvs = Utils.findRequiredViewAsType(source, R.id.title_tvs, "field 'titleTvs'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);

        backView = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        // ButterKnife's debouncing listener ignores further clicks until the main thread has
        // handled the current one, so rapid taps do not pop more than one delegate.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageDetailsDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTvs = null;
        target.timeTv = null;
        target.contentTv = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
