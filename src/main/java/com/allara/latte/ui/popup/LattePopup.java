/*
 * Wraps PopupWindow with a Builder that collects settings into PopupHelper.PopupParams and applies
 * them through a PopupHelper bound to the new popup. build applies content, size, focus and the
 * optional alpha and animation. It passes layout-based content to the init listener, then measures
 * the content view with no limits, so getWidth and getHeight report its natural size. dismiss also
 * restores the host window's alpha to fully opaque.
 */
package com.allara.latte.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class LattePopup extends PopupWindow {

    final PopupHelper helper;

    private LattePopup(Context context) {
        this.helper = new PopupHelper(context, this);
    }

    /**
     * Both specs are UNSPECIFIED, so the view measures to whatever size its content asks for, with
     * no parent limit.
     */
    public static void measure(View contentView) {
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public PopupHelper getHelper() {
        return helper;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets the activity window's alpha after dismissing; PopupHelper.setAlpha requires the
        // popup's context to be an Activity.
        helper.setAlpha(1.0f);
    }

    @Override
    public int getHeight() {
        // Returns the measured content height, not the value passed to setHeight, so it is only
        // meaningful after build has measured the view.
        return helper.contentView.getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        return helper.contentView.getMeasuredWidth();
    }


    public static class Builder {
        private final PopupHelper.PopupParams params;
        private PopupInitListener listener;

        public Builder(Context context) {
            this.params = new PopupHelper.PopupParams(context);
        }

        /**
         * A content id and a content view exclude each other: each setter clears the other one, so
         * the last call wins.
         */
        public Builder setContentViewId(int contentViewId) {
            params.contentView = null;
            params.contentViewId = contentViewId;
            return this;
        }

        public Builder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setContentView(View contentView) {
            params.contentView = contentView;
            params.contentViewId = 0;
            return this;
        }

        public Builder setListener(PopupInitListener initListener) {
            this.listener = initListener;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            params.focusable = focusable;
            return this;
        }

        public LattePopup build() {
            LattePopup popup = new LattePopup(params.context);
            params.apply(popup.helper);
            // The listener runs only for layout-id content, after that layout has been inflated,
            // and receives the inflated view. A view supplied through setContentView never reaches
            // it.
            if (listener != null && params.contentViewId != 0) {
                listener.onInit(popup.helper.contentView, params.contentViewId);
            }
            measure(popup.helper.contentView);
            return popup;
        }
    }

    public interface PopupInitListener {
        void onInit(View contentView, int layoutResId);
    }
}
