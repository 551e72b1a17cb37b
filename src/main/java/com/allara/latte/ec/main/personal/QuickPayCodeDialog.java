/*
 * Shows a full-width bottom dialog where the user types a quick-pay verification code sent to a
 * masked phone number. The first show() runs onCreate, which binds views, creates a 60-second
 * countdown ticking each second, starts it and disables the obtain-code button until it finishes.
 * showForPhone sets the phone and confirm-button text and then calls show(), so the first onCreate
 * already sees them; later calls reopen the dialog with an optional countdown restart. Confirm
 * posts the code as both a WithdrawEvent and a TLSurePayEvent, obtain-code restarts the countdown
 * and posts an ObtainCodeEvent, and dismiss cancels the countdown.
 */
package com.allara.latte.ec.main.personal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.eventbus.ObtainCodeEvent;
import com.allara.latte.ec.data.eventbus.TLSurePayEvent;
import com.allara.latte.ec.data.eventbus.WithdrawEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 快捷支付验证码对话框
 */
public class QuickPayCodeDialog extends Dialog {

    @BindView(R2.id.prompt_msg_tv)
    TextView mPromptTv;
    @BindView(R2.id.input_code_tv)
    EditText mCodeEdt;
    @BindView(R2.id.obtain_code_tv)
    TextView mObtainCodeTv;
    @BindView(R2.id.sure_btn)
    TextView mSureBtn;
    /**
     * Public and reassigned with its masked form, so after a show it no longer holds the full
     * number.
     */
    public  String phone = "";
    private ObtainCodeTimer obtainCodeTimer;
    /**
     * A string resource id for the confirm button; onCreate reads it, so it must be set before the
     * first show().
     */
    private int sureTextRes;

    public QuickPayCodeDialog(@NonNull Context context) {
        super(context, R.style.CartDialogStyle);
    }

    public void showForPhone(String phone, boolean existTimer, int sureResId) {

        this.sureTextRes = sureResId;
        this.phone = phone;
        // Before the first show the timer is still null, and onCreate starts it instead.
        if (existTimer && obtainCodeTimer != null) {
            obtainCodeTimer.start();//开始倒计时
            mObtainCodeTv.setEnabled(false);//按钮不可用
        }
        // Null until onCreate has bound the views.
        if (mCodeEdt != null) {
            mCodeEdt.setText("");
        }
        show();
        // Masking keeps the first three characters and everything from index seven: "12345678901"
        // becomes "123****8901". On the first show onCreate has already masked it, and masking
        // "123****8901" again gives the same string.
        if (!TextUtils.isEmpty(this.phone)) {
            // 手机号中间替换为****
            this.phone = this.phone.substring(0, 3) + "****" + this.phone.substring(7);
        }
        String prompt = String.format(getContext().getString(R.string.quick_pay_code_phone), this.phone);
        mPromptTv.setText(prompt);//手机号****替换
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (obtainCodeTimer != null) {
            obtainCodeTimer.cancel();//当结束时，将倒计时关闭
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_quick_pay_code);
        ButterKnife.bind(this);

        // 60 000 ms in 1 000 ms steps, so the button counts down in whole seconds from about 59
        // before onFinish re-enables it.
        obtainCodeTimer = new ObtainCodeTimer(60 * 1000, 1000);//构造方法  new出线倒计时对象

        if (!TextUtils.isEmpty(phone)) {
            // 手机号中间替换为****
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }

        mSureBtn.setText(sureTextRes);//确定按钮的值

        // 第一次展开，直接开始计时
        obtainCodeTimer.start();//开始计时
        mObtainCodeTv.setEnabled(false);//获取验证码按钮设置为不可操作

        String prompt = String.format(getContext().getString(R.string.quick_pay_code_phone), phone);
        mPromptTv.setText(prompt);
        setCanceledOnTouchOutside(false);//设置不可以点外部关闭

        //调整样式
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = getContext().getResources().getDisplayMetrics().widthPixels;
            params.gravity = Gravity.BOTTOM;
            win.setAttributes(params);
        }
    }

    @OnClick({R2.id.obtain_code_tv, R2.id.sure_btn, R2.id.close_btn})
    public void onViewClicked(View view) {
        int id = view.getId();

        if (id == R.id.close_btn) {
            dismiss();
        } else if (id == R.id.sure_btn) {
            // The dialog is not dismissed here; it stays open after the code is posted.
            String code = mCodeEdt.getText().toString();
            EventBus.getDefault().post(new WithdrawEvent(code));
            EventBus.getDefault().post(new TLSurePayEvent(code));
        } else {//-------------------------->>>获取验证码
            obtainCodeTimer.start();//获取之后开始计时
            mObtainCodeTv.setEnabled(false);//获取码设置为不可用
            EventBus.getDefault().post(new ObtainCodeEvent());
        }
    }

    private class ObtainCodeTimer extends CountDownTimer {

        private ObtainCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 可以点击获取验证码
            if (mObtainCodeTv != null) {
                mObtainCodeTv.setText(R.string.quick_pay_obtain_code);//即为获取验证码
                mObtainCodeTv.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mObtainCodeTv != null) {
                // Whole seconds left, rounded down: 42 700 ms shows 42.
                mObtainCodeTv.setText(String.format(getContext().getString(R.string.quick_pay_obtain_code_timer), millisUntilFinished / 1000));
            }
        }
    }
}
