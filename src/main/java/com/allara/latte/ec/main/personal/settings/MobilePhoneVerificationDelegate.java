/*
 * Confirms by SMS code that the user holds the phone number already bound to the account, then
 * opens ChangePasswordDelegate. Tapping the code label checks the typed number against
 * UserInfo.getUserPhone() and its format, starts a one-minute countdown and asks SMSSDK for a
 * code. The submit button sends the typed code for checking. Each SDK request registers a fresh
 * EventHandler whose callback posts a what value to handler, which then navigates or shows a
 * toast. phone is set only by the code-label tap and read by submit, so a code must be requested
 * before submitting.
 */
package com.allara.latte.ec.main.personal.settings;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.UserInfo;

public class MobilePhoneVerificationDelegate extends LatteDelegate {

    /**
     * Enabled, with its pressed-style background, only while login() sees text in both input
     * fields.
     */
    @BindView(R.id.btn_submit)
    AppCompatButton btnSubmit;
    //输入已经绑定手机号
    @BindView(R.id.edit_account_phone)
    TextInputEditText editAccountPhone;
    @BindView(R.id.edit_account_code_time)
    TextInputEditText editAccountCodeTime;
    @BindView(R.id.tv_account_code)
    TextView tvAccountCode;

    /**
     * phone is captured when the code is requested, so submit verifies against the number that
     * received the SMS even if the field is edited afterwards.
     */
    private String code;
    private String phone;
    /**
     * Set from the SDK callback: 1 after a completed verification, 2 after any other result.
     */
    int verifyResult = 0;
    /**
     * Both handlers are kept so each request can unregister its previous handler first, and
     * onDestroy can unregister both.
     */
    private EventHandler verifyHandler;
    private EventHandler sendHandler;
    private CodeCountdownTimer codeTimer;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // 60 000 ms in total with a tick every 1000 ms; the label stays locked until onFinish.
        codeTimer = new CodeCountdownTimer(60 * 1000, 1000);
        // The submit button's caption ("Next") is set here in code rather than in the layout.
        btnSubmit.setText("下一步");

        tvAccountCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = editAccountPhone.getText().toString().trim();
                // A code is requested only when the input equals UserInfo.getUserPhone(). Any
                // other number only shows the message.
                if (phone.equals(UserInfo.getUserPhone())) {
                    if (AccountSecurityDelegate.isPhoneValid(phone)) {
                        // The countdown starts before the SMS request, and the send handler
                        // reports only success, so the label stays locked for the full minute even
                        // if sending fails.
                        codeTimer.start();
                        // "86" is passed as the country code; the submit path uses the same value,
                        // so both SDK calls refer to the same number.
                        sendVerificationCode("86", phone);
                    } else {
                        Toast.makeText(_mActivity, "手机号格式错误，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastUtils.showShort("请使用已绑定手机号进行修改");
                }
            }
        });
    }

    /**
     * SDK callbacks arrive off the UI thread. This handler, created with the delegate, brings the
     * outcome back so views and navigation are touched there. what 1 means verified, 2 means
     * rejected and 3 means the code was sent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The view field becomes null once the views are unbound, so a result that
                    // arrives after the screen is gone skips the keyboard call and navigation.
                    if (editAccountPhone != null) {
                        //隐藏输入法
                        CommonUtils.hideKeyboard(getActivity(), editAccountPhone);
                        getSupportDelegate().start(new ChangePasswordDelegate());
                    }
                    break;
                case 2:
                    ToastUtils.showShort("请输入正确的验证码");
                    break;
                case 3:
                    Toast.makeText(_mActivity, "验证码获取成功", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Unregistering the previous sendHandler before registering a new one keeps repeated taps from
     * stacking callbacks that would each post message 3.
     */
    public void sendVerificationCode(String country, String phone) {
        // 注册一个事件回调，用于处理获取验证码操作的结果
        SMSSDK.unregisterEventHandler(sendHandler);
        SMSSDK.registerEventHandler(sendHandler = new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE && result == SMSSDK.RESULT_COMPLETE) {
                    // Only a completed code request is reported; failures of this event produce no
                    // message.
                    handler.sendEmptyMessage(3);
                }
            }
        });
        // 触发操作
        SMSSDK.getVerificationCode(country, phone);
    }

    /**
     * Same unregister-then-register pattern as sendVerificationCode, but both outcomes of the
     * submit event post a message (1 on success, 2 otherwise), with the SDK data attached as obj.
     */
    public void verifyCode(String country, String phone, String code) {
        // 注册一个事件回调，用于处理提交验证码操作的结果
        SMSSDK.unregisterEventHandler(verifyHandler);
        SMSSDK.registerEventHandler(verifyHandler = new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    Message msg;
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        LogUtils.d("验证成功");
                        verifyResult = 1;
                        msg = new Message();
                        msg.what = 1;
                    } else {
                        LogUtils.d("验证失败");
                        verifyResult = 2;
                        msg = new Message();
                        msg.what = 2;
                    }
                    msg.obj = data;
                    handler.sendMessage(msg);
                }
            }
        });
        // 触发操作
        SMSSDK.submitVerificationCode(country, phone, code);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_account_security;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes whichever SDK callbacks were registered, so no callback posts to handler after
        // the delegate is destroyed.
        SMSSDK.unregisterEventHandler(sendHandler);
        SMSSDK.unregisterEventHandler(verifyHandler);
    }

    /**
     * Chooses the submit button's enabled state and background from whether both fields are
     * non-empty; for example, a phone number with an empty code field leaves the button disabled
     * with the default style.
     */
    @OnTextChanged({R.id.edit_account_phone, R.id.edit_account_code_time})
    public void login() {
        if (editAccountPhone.getText().toString().length() > 0 && editAccountCodeTime.getText().toString().length() > 0) {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_login_btn_padding_press));
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_login_btn_style));
        }
    }

    /**
     * 关闭组件时销毁倒计时线程
     */
    @Override
    public boolean onBackPressedSupport() {
        // Cancelling here stops onTick from updating the label after the user leaves the screen.
        codeTimer.cancel();
        return super.onBackPressedSupport();
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        code = editAccountCodeTime.getText().toString().trim();
        // phone is still empty when no code has been requested during this visit, so submitting
        // without a request only shows a toast.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请将手机号验证码填写完整后再试");
        } else {
            verifyCode("86", phone, code);
        }
    }

    @OnClick(R.id.tv_back)
    public void onViewClickeds() {
        //隐藏输入法
        CommonUtils.hideKeyboard(getActivity(), editAccountPhone);
        getSupportDelegate().pop();
    }

    /**
     * Drives the code label: it is locked and shows the seconds remaining while counting, then
     * becomes clickable again with "re-request code" text. The null checks cover ticks that arrive
     * after the views are unbound.
     */
    class CodeCountdownTimer extends CountDownTimer {

        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {           //计时完毕时触发
            if (tvAccountCode != null) {
                tvAccountCode.setText("重新获取验证码");
                tvAccountCode.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {  //计时过程显示
            if (tvAccountCode != null) {
                tvAccountCode.setClickable(false);
                // Integer division by 1000 gives whole seconds; for example, 45 300 ms remaining
                // displays as 45.
                tvAccountCode.setText(millisUntilFinished / 1000 + "秒后可重新发送");
            }
        }
    }
}
