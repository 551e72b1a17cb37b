/*
 * Applies content, size, focus, animation and dimming settings to one PopupWindow. PopupParams
 * holds the values the Builder collects, and its apply method calls the helper's steps in a fixed
 * order. The content view comes first, then size and focus, then alpha and animation, and the last
 * two run only when their flags are set. The resulting contentView is package-visible so that
 * LattePopup can measure it and report its size.
 */
package com.allara.latte.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {

    private Context context;
    private PopupWindow popupWindow;
    private int layoutId;
    /**
     * Keeps its previous value, which starts as null, when neither a layout id nor a custom view
     * is set.
     */
    View contentView;
    private View customView;
    private Window window;


    PopupHelper(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    private void applyContentView() {
        // A layout id wins over a custom view; the two setters below each clear the other, so only
        // one of them is set through them at a time.
        if (layoutId != 0) {
            contentView = LayoutInflater.from(this.context).inflate(layoutId, null);
        } else if (customView != null) {
            contentView = customView;
        }
        popupWindow.setContentView(contentView);
    }

    /**
     * Zero in either dimension makes both WRAP_CONTENT, e.g. applySize(300, 0) yields a wrap-sized
     * window rather than one 300 wide; otherwise both values are used as given.
     */
    private void applySize(int width, int height) {
        if (width == 0 || height == 0) {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            popupWindow.setWidth(width);
        }
        popupWindow.setHeight(height);
    }

    private void applyFocusable(boolean focusable) {
        // A transparent background is set every time, and outside-touchable and focusable always
        // share the same flag.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(focusable);
        popupWindow.setFocusable(focusable);
    }

    private void applyAnimation(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }


    public void setAlpha(float alpha) {
        // The context must be an Activity or this cast throws ClassCastException. The alpha
        // applies to the whole activity window, where 1.0f is fully opaque.
        Activity activity = (Activity) context;
        window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    public void setLayoutId(int layoutId) {
        this.customView = null;
        this.layoutId = layoutId;
        applyContentView();
    }

    public void setCustomView(View customView) {
        this.customView = customView;
        this.layoutId = 0;
        applyContentView();
    }

    static class PopupParams {
        public Context context;


        public int contentViewId;
        public View contentView;
        public boolean hasAlpha;
        public float alpha;

        public int width;
        public int height;

        /**
         * Defaults to true, so a popup is outside-touchable and focusable unless the Builder turns
         * this off.
         */
        public boolean focusable = true;

        public boolean hasAnimation;
        public int animationStyle;

        public PopupParams(Context context) {
            this.context = context;
        }

        public void apply(PopupHelper popupHelper) {
            // contentView takes precedence over contentViewId, and having neither is rejected
            // before any other setting is applied.
            if (contentView != null) {
                popupHelper.setCustomView(contentView);
            } else if (contentViewId != 0) {
                popupHelper.setLayoutId(contentViewId);
            } else {
                throw new IllegalArgumentException("PopupView's contentView is null");
            }
            popupHelper.applySize(width, height);
            popupHelper.applyFocusable(focusable);
            // alpha and animationStyle are applied only when their flags are true, and both flags
            // start false.
            if (hasAlpha) {
                popupHelper.setAlpha(alpha);
            }
            if (hasAnimation) {
                popupHelper.applyAnimation(animationStyle);
            }

        }
    }

}
