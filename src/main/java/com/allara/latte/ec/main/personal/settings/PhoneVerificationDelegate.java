/*
 * Confirms by SMS code the phone number stored in the local UserProfile, then opens
 * AccountSecurityDelegate. getPhone reads the number from the database on each call, and the same
 * number is shown masked, used to request a code when the code label is tapped, and used to submit
 * the typed code. A single EventHandler handles both SDK events. Verify results reach handler as
 * message 1 or 2, while send results run on the activity's UI thread to show a toast and, on
 * failure, stop the countdown. The handler is registered in onBindView and in onSupportVisible,
 * and unregistered in onSupportInvisible and onDestroyView.
 */
package com.allara.latte.ec.main.personal.settings;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.blankj.utilcode.util.ToastUtils;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerificationDelegate extends LatteDelegate {

    @BindView(R.id.btn_submit)
    AppCompatButton compatButton;
    @BindView(R.id.phone_code_phone)
    TextView mPhonetv;
    @BindView(R.id.phone_edit)
    EditText mPhoneed;
    @BindView(R.id.phone_code)
    TextView mCodetv;

    /**
     * Passed into CommonUtils.showToast on each call and replaced by what that call returns.
     */
    private Toast toast;
    private UserProfile userProfile;
    private CodeCountdownTimer codeTimer;
    private EventHandler eventHandler;

    private String phone;
    private String code;
    private String maskedPhone;
    /**
     * Set to 1 from the SDK callback after a successful verification.
     */
    private int verifyResult = 0;

    public String getPhone() {
        // Re-queried on every call; when no profile row exists, phone keeps whatever value it held
        // before.
        userProfile = (UserProfile) DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        if (userProfile != null) {
            phone = userProfile.getPhone();
            if (TextUtils.isEmpty(phone)) {
                phone = userProfile.getPhone();
            }
        }
        return phone;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        codeTimer = new CodeCountdownTimer(60 * 1000, 1000);
        // The handler is kept in eventHandler so the visibility and destroy callbacks can register
        // and unregister the same instance.
        SMSSDK.registerEventHandler(eventHandler = new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                // Submit results: a completed result marks success and posts message 1; any other
                // result posts message 2 with the SDK data attached.
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    Message msg;
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        verifyResult = 1;
                        msg = new Message();
                        msg.what = 1;
                    } else {
                        msg = new Message();
                        msg.what = 2;
                    }
                    msg.obj = data;
                    handler.sendMessage(msg);
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast = CommonUtils.showToast("验证码已发送", toast, getContext());
                            }
                        });
                    } else {
                        try {
                            // On a failed code request the data is read as a Throwable whose
                            // message is parsed as JSON, and its "detail" field is shown. If
                            // parsing fails, only the stack trace is printed and the countdown
                            // keeps running.
                            Throwable throwable = (Throwable) data;
                            final JSONObject json = new JSONObject(throwable.getMessage());
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toast = CommonUtils.showToast(json.optString("detail"), toast, getContext());
                                    // onFinish is called by hand after cancel so the label is
                                    // re-enabled straight away instead of staying locked for the
                                    // rest of the minute.
                                    codeTimer.cancel();
                                    codeTimer.onFinish();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        String mPhone = getPhone();
        // 隐藏手机号中间四位
        if (!TextUtils.isEmpty(mPhone)) {
            // Keeps the first three characters and everything from index 7 on; for example,
            // 12345678901 becomes 123****8901.
            maskedPhone = mPhone.substring(0, 3) + "****" + mPhone.substring(7, mPhone.length());
        }
        // maskedPhone is assigned only when a number was found, so with no stored phone the label
        // receives its unset value.
        mPhonetv.setText(maskedPhone);
        mCodetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts before the request; the failure branch of the send event is
                // what unlocks the label early.
                codeTimer.start();
                // The number is read again from the database at tap time rather than taken from
                // the masked label.
                sendVerificationCode("86", getPhone());
            }
        });
    }

    public void sendVerificationCode(String country, String phone) {
        // 触发操作
        SMSSDK.getVerificationCode(country, phone);
    }

    public void verifyCode(String country, String phone, String code) {
        // 触发操作
        SMSSDK.submitVerificationCode(country, phone, code);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_phone_verification;
    }

    /**
     * Enables the submit button, and swaps its background to match, whenever the code field holds
     * at least one character.
     */
    @OnTextChanged(R.id.phone_edit)
    public void login() {
        if (mPhoneed.getText().toString().length() > 0) {
            compatButton.setEnabled(true);
            compatButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_login_btn_padding_press));
        } else {
            compatButton.setEnabled(false);
            compatButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_login_btn_style));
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


    /**
     * 注销短信事件回调
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the SDK callback when the view goes away, so no result posts to handler
        // afterwards.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    /**
     * Runs on the thread that created the delegate: message 1 hides the keyboard and opens
     * AccountSecurityDelegate, and message 2 asks for the correct code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //隐藏输入法
                    CommonUtils.hideKeyboard(getActivity(), mPhoneed);
                    getSupportDelegate().start(new AccountSecurityDelegate());
                    break;
                case 2:
                    ToastUtils.showShort("请输入正确的验证码");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Together with onSupportVisible, this keeps the SDK callback active only while the screen
        // is visible, so a result delivered while another screen is on top is not handled here.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        SMSSDK.registerEventHandler(eventHandler);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        //隐藏输入法
        CommonUtils.hideKeyboard(getActivity(), mPhoneed);
        getSupportDelegate().pop();
    }

    @OnClick(R.id.btn_submit)
    public void showToast(View view) {
        // mPhoneed holds the SMS code, not a phone number; an empty or space-only entry only shows
        // a toast.
        code = mPhoneed.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请填写验证码后再试");
        } else {
            // The code is checked against the number freshly read from the database, which is the
            // same source the code request used.
            verifyCode("86", getPhone(), code);
        }
    }

    /**
     * Drives the code label: it is locked and shows the seconds remaining while counting, then
     * becomes clickable again with "re-request code" text. The null checks cover ticks that arrive
     * after the views are unbound.
     */
    class CodeCountdownTimer extends CountDownTimer {

        private CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {           //计时完毕时触发
            if (mCodetv != null) {
                mCodetv.setText("重新获取验证码");
                mCodetv.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {  //计时过程显示
            if (mCodetv != null) {
                mCodetv.setClickable(false);
                // Integer division gives whole seconds; for example, 30 500 ms remaining shows 30.
                mCodetv.setText(millisUntilFinished / 1000 + "秒后可重新获取");
            }
        }
    }
}
