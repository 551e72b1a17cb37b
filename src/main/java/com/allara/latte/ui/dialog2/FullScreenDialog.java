/*
 * Dialog sized to the full display, built through the nested Builder. setLayoutIds must run before
 * build, because build reads the layout and button ids from the array it sets. build inflates the
 * layout and passes the view to a ViewClickListener if one exists. It then wires confirm and
 * cancel to the DialogClickListener followed by dismiss, sets the content and resizes the window.
 */
package com.allara.latte.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.allara.latte.ui.R;

/**
 * 全屏对话框
 */
public class FullScreenDialog extends Dialog {

    private Context context;

    public FullScreenDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void adjustWindowSize() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // For example, on a 1080x1920 display the window's attributes become 1080 by 1920
            // pixels, centered.
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            lp.height = d.heightPixels;
            lp.width = d.widthPixels;
            //设置对话框位置 中间
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }


    public static class Builder {
        private Context context;
        private DialogClickListener clickListener;
        private FullScreenDialog dialog;
        private int[] ids;
        private ViewClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutIds(@LayoutRes int layoutId,
                                     @IdRes int confirmBtnId,
                                     @IdRes int cancelBtnId) {
            // Order matters: build reads index 0 as the layout, 1 as confirm and 2 as cancel.
            ids = new int[]{layoutId, confirmBtnId, cancelBtnId};
            return this;
        }

        public Builder setClickListener(DialogClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public FullScreenDialog build() {
            dialog = new FullScreenDialog(context, R.style.CommomDialog);
            // Inflated with a null parent, so the layout root's own layout params are ignored.
            View view = LayoutInflater.from(context).inflate(ids[0], null, false);
            if (listener!=null){
                listener.onCustomView(view);
            }
            View btnConfirm = view.findViewById(ids[1]);
            View btnCancel = view.findViewById(ids[2]);
            // A button is wired only if its view is found and a DialogClickListener is set.
            // Otherwise clicking it does nothing and does not close the dialog.
            if (btnConfirm != null && clickListener != null) {
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onPositive();
                        dialog.dismiss();
                    }
                });
            }
            if (btnCancel != null && clickListener != null) {
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onNegative();
                        dialog.dismiss();
                    }
                });
            }
            dialog.setContentView(view);
            dialog.adjustWindowSize();
            return dialog;
        }
    }

    public interface ViewClickListener {
        void onCustomView(View view);
    }

    public interface DialogClickListener {
        void onPositive();

        void onNegative();
    }
}
