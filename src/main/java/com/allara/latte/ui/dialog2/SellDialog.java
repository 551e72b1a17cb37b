/*
 * Top-anchored, full-width dialog with left and right text buttons, a back icon and a container
 * for caller views. The constructor builds the whole dialog at once, so the listener and
 * SellDialogParams must be ready before construction. Clicks go through onClick: the back icon
 * dismisses, and the left and right buttons call the SellDialogListener. Callers add views through
 * addContent or getContainer, then call show.
 */
package com.allara.latte.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allara.latte.ui.R;

/**
 * 交易对话框，包含：左右按钮、返回按钮和内容容器
 */
public class SellDialog implements View.OnClickListener {

    /**
     * 对话框相关状态标记
     */
    public boolean leftClicked;

    /***********************************************控件相关**********************************************/

    private TextView leftButton, rightButton;
    private Context context;
    private Dialog dialog;
    private ImageView backButton;
    private FrameLayout container;
    /**
     * If null, onClick only handles the back icon.
     */
    private SellDialogListener listener;

    /***********************************************配置信息**********************************************/

    private SellDialogParams sellParams;

    public SellDialog(Context context, SellDialogListener listener, SellDialogParams sellParams) {
        this.context = context;
        this.listener = listener;
        this.sellParams = sellParams;
        this.dialog = createDialog();
    }

    /*************************************************自定义对话框*************************************************/
    /**
     * 创建customDialog对话框
     */
    private Dialog createDialog() {

        //加载自定义对话框的view
        ViewGroup dialogRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_sell_common, null);
        // The views are kept in fields so onClick, addContent and getContainer can reach them
        // after construction.
        leftButton = (TextView) dialogRootView.findViewById(R.id.left_btn);
        rightButton = (TextView) dialogRootView.findViewById(R.id.right_btn);
        backButton = (ImageView) dialogRootView.findViewById(R.id.go_back_iv);
        container = (FrameLayout) dialogRootView.findViewById(R.id.container);
        backButton.setOnClickListener(this);

        // 配置左按钮
        if (!TextUtils.isEmpty(sellParams.leftText)) {
            leftButton.setText(sellParams.leftText);
            leftButton.setOnClickListener(this);
        } else {
            // Null or empty left text aborts construction with this exception; the right text has
            // the same check below.
            throw new NullPointerException("text of leftbtn can not null!");
        }

        // 配置右按钮
        if (!TextUtils.isEmpty(sellParams.rightText)) {
            rightButton.setText(sellParams.rightText);
            rightButton.setOnClickListener(this);
        } else {
            throw new NullPointerException("text of rightBtn can not null!");
        }

        Dialog customDialog = new Dialog(context, R.style.CommonSellDialogStyle);
        customDialog.setContentView(dialogRootView);
        // Outside touches and the back key close the dialog only when the matching params flags
        // are true; both default to true.
        customDialog.setCanceledOnTouchOutside(sellParams.canceledOnTouchOutside);
        customDialog.setCancelable(sellParams.cancelable);

        /**
         * 对话框消失监听器
         */
        if (sellParams.hasDismissListener) {
            // With hasDismissListener set, every dismissal also calls onLeftClick, whether it
            // comes from the back icon, the back key, an outside touch or dismiss().
            customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.onLeftClick();
                }
            });
        }

        // Copies the window's current attributes so that only width, height and gravity change:
        // full width, height wrapping the content, pinned to the top.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(customDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        customDialog.getWindow().setAttributes(params);

        return customDialog;
    }

    public FrameLayout getContainer() {
        return container;
    }

    /*************************************************添加内容*************************************************/
    public void addContent(View view) {
        // Views stack in the FrameLayout in the order they are added, and nothing is removed, so
        // repeated calls accumulate.
        container.addView(view);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {

        // The back icon dismisses without returning, but its id matches neither button below, so
        // no listener callback follows.
        if (v.getId() == R.id.go_back_iv) {
            dismiss();
        }

        if (listener == null) return;
        if (v.getId() == R.id.left_btn) {
            // The left button sets leftClicked to false before calling onLeftClick. Neither button
            // closes the dialog itself.
            leftClicked = false;
            listener.onLeftClick();
        } else if (v.getId() == R.id.right_btn) {
            listener.onRightClick();
        }
    }

    /**
     * 定义自定义对话框的点击监听器
     */
    public interface SellDialogListener {

        void onLeftClick();

        void onRightClick();
    }

    /***********************************************配置参数***********************************************/
    public static class SellDialogParams {

        //配置左按钮文字
        public String leftText;

        //配置右按钮文字
        public String rightText;

        //是否点击back键，消失对话框
        public boolean cancelable = true;

        //是否在对话框区域以为地方，点击屏幕消失
        public boolean canceledOnTouchOutside = true;

        //对话框是否有消失监听
        public boolean hasDismissListener;
    }
}
