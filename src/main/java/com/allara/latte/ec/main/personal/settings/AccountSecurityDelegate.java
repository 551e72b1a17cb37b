/*
 * Changes the account's phone number after SMS verification through SMSSDK. Tapping the code text
 * checks the number, starts a 60-second countdown and asks SMSSDK to send a code; the submit
 * button sends the typed code back for checking. A code-check result from afterEvent is posted to
 * the handler. On success the handler runs changePhone, which sends a signed request and, on a
 * "0000" reply, stores the new number in the local profile and returns to the account list. The
 * event handler is registered in onBindView and on becoming visible, and unregistered when hidden
 * or when the view is destroyed.
 */
package com.allara.latte.ec.main.personal.settings;

import android.graphics.drawable.Drawable;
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

import com.base.android.util.Logger;
import com.base.android.util.ToastUtil;
import com.google.gson.Gson;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.LoginBean;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.util.UserInfo;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置-账户安全
 */

public class AccountSecurityDelegate extends LatteDelegate {
    @BindView(R2.id.tv_account_code)
    TextView mTextView_code;
    @BindView(R2.id.edit_account_phone)
    TextInputEditText mPhone;
    @BindView(R2.id.edit_account_code_time)
    TextInputEditText mCode;
    @BindView(R2.id.btn_submit)
    AppCompatButton mBtn;
    private UserProfile profile;
    /**
     * phone is written only by the code-request click and code only by the submit click.
     * changePhone reads both fields, so the number it sends is the one a code was last requested
     * for.
     */
    private String phone, code;//验证码
    int verifyState = 0;//验证状态
/* 0-未验证 1-验证成功 2-验证失败 */
    private EventHandler eventHandler;
    private Toast toast;
    private CodeCountDownTimer codeTimer;

    /**
     * A Handler built without a Looper uses the thread that creates this delegate. afterEvent
     * posts here so changePhone and the error toast run on that thread; what 1 is a passed code
     * check and 2 a failed one.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    changePhone();//修改手机号
                    break;
                case 2:
                    toast = CommonUtils.showToast("请输入正确的验证码", toast, getContext());
                    return;
            }
        }
    };

    private void changePhone() {
        CommonUtils.hideKeyboard(getActivity(), mCode);//隐藏软键盘

        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)) {
            // LinkedHashMap keeps insertion order, so the signed query string lists userId, phone
            // and newphone in that order.
            HashMap map = new LinkedHashMap<>();
            map.put("userId", CommonUtils.getUserName());
            map.put("phone", UserInfo.getUserPhone());
            map.put("newphone", phone);
            // The sign is hashed with Md5Utils.md5Upper over the query string of the three entries
            // already in the map. It is added afterwards, so it is not part of its own input.
            map.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(map)));
            RestClient.builder()
                    .url(ApiConfig.BASE_URL + "osp-plat/outerApi/user/upphone.do")
                    .loader(getContext())
                    .params(map)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                            String msg;
                            // "0000" in ret is the only reply treated as success; any other reply
                            // shows the server's msg.
                            if ("0000".equals(loginBean.getRet())) {
                                savePhone(phone);
                                // popTo with false pops back to AccountCollectionDelegate and
                                // keeps it on the stack.
                                getSupportDelegate().popTo(AccountCollectionDelegate.class, false);
                                msg = "修改手机号成功";
                            } else {
                                msg = loginBean.getMsg();
                            }
                            ToastUtil.show(msg);

                        }
                    })
                    .delegate(AccountSecurityDelegate.this)
                    .build()
                    .post();
        } else {
            Toast.makeText(_mActivity, "请将信息填写完整再试一次", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * String.matches needs the whole text to fit: 11 digits, a leading 1, then one of 3, 4, 5, 7,
     * 8 or 9. "13812345678" passes, and "12812345678" fails on its second digit. Null or empty
     * returns false before matching.
     */
    public static boolean isPhoneValid(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return false;
        }
        String regex = "[1][345789]\\d{9}";
        return msg.matches(regex);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Counts down 60,000 ms in 1,000 ms steps. Each tick shows whole seconds left by integer
        // division, so 59,400 ms left reads as 59.
        codeTimer = new CodeCountDownTimer(60000, 1000);
        eventHandler = new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        Logger.d("验证成功");
                        verifyState = 1;
                        Message message = new Message();
                        message.what = 1;
                        message.obj = data;
                        handler.sendMessage(message);
                    } else {
                        Logger.d("验证失败");
                        verifyState = 2;
                        Message message = new Message();
                        message.what = 2;
                        message.arg1 = event;
                        message.arg2 = result;
                        message.obj = data;
                        handler.sendMessage(message);
                    }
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
                            // A failed code request is expected to carry a Throwable whose message
                            // is JSON, and its "detail" field is shown. If the message is not
                            // JSON, the exception is only printed and the countdown keeps running.
                            String message = ((Throwable) data).getMessage();
                            final JSONObject json = new JSONObject(message);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toast = CommonUtils.showToast(json.optString("detail"), toast, getContext());
                                    // cancel does not call onFinish, so onFinish is called
                                    // directly to restore the text and make it clickable for a new
                                    // request at once.
                                    codeTimer.cancel();//停止定时器
                                    codeTimer.onFinish();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };

        SMSSDK.registerEventHandler(eventHandler); //注册短信回调
        mTextView_code.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Stored in the field for changePhone. The countdown starts before the request, so
                // the text stops accepting clicks from the first tick.
                phone = mPhone.getText().toString().trim();

                if (isPhoneValid(phone)) {
                    codeTimer.start();
                    sendCode("86", phone);

                } else {
                    ToastUtil.show("手机号格式错误，请重新输入");

                }
            }
        });

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                code = mCode.getText().toString().trim();

                // This local phone is re-read and re-checked for the code check only; the phone
                // field is left as the code request set it.
                String phone = mPhone.getText().toString().trim();
                if (!isPhoneValid(phone)) {
                    ToastUtil.show("请输入正确的手机号码");
                    return;
                }
                if (!TextUtils.isEmpty(code)) {
                    submitCode("86", phone, code);

                } else {
                    ToastUtil.show("请输入正确的手机号码");

                }
            }
        });
    }

    public void sendCode(String country, String phone) {
        SMSSDK.getVerificationCode(country, phone);
    }

    public void submitCode(String country, String phone, String code) {
        SMSSDK.submitVerificationCode(country, phone, code);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_account_security;
    }


    /**
     * Loads the single stored UserProfile on first use via unique(), caches it in profile, then
     * writes the new phone to the database.
     */
    public void savePhone(String phone) {
        final UserProfileDao userProfileDao = DatabaseManager.getInstance().getUserProfileDao();
        if (profile == null) {
            profile = DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        }
        profile.setPhone(phone);
        userProfileDao.update(profile);

    }

    /**
     * Hides the keyboard before leaving, and goes back through the activity's back handling
     * instead of popping directly.
     */
    @OnClick(R2.id.tv_back)
    public void back() {
        CommonUtils.hideKeyboard(getActivity(), mCode);
        getSupportDelegate().getActivity().onBackPressed();
    }

    /**
     * Runs on every text change of the code field. Submit is enabled with the pressed background
     * only while the field holds at least one character.
     */
    @OnTextChanged(value = R2.id.edit_account_code_time, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void login() {
        if (mCode.getText().toString().length() > 0) {
            mBtn.setEnabled(true);
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.shape_login_btn_padding_press);
            mBtn.setBackgroundDrawable(drawable);
        } else {
            mBtn.setEnabled(false);
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.shape_login_btn_style);
            mBtn.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        codeTimer.cancel();//停止定时器
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is gone, the handler is unregistered and the timer stopped. onTick and
        // onFinish also null-check the text, because unbind clears it.
        SMSSDK.unregisterEventHandler(eventHandler);
        codeTimer.cancel();//停止定时器
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Registration follows visibility, so SMS results reach this screen only while it is
        // shown.
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    class CodeCountDownTimer extends CountDownTimer {
        private CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mTextView_code != null) {
                // Clearing clickable on every tick keeps the text from requesting another code
                // while the countdown runs; onFinish restores it.
                mTextView_code.setClickable(false);
                mTextView_code.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }
        }


        @Override
        public void onFinish() {
            if (mTextView_code != null) {
                mTextView_code.setText("重新获取验证码");
                mTextView_code.setClickable(true);
            }
        }
    }
}
