/*
 * Runs a login screen with two modes, username and password or phone and SMS code, chosen by which
 * of two input layouts is visible. Each login builds an ordered parameter map, appends a sign that
 * is the uppercase MD5 of the query string of the earlier entries, and posts the whole string as
 * one "para" field. A successful reply goes to SignHandler; if SignUtil then reports signed, the
 * merchant state is fetched, written into the stored UserProfile and announced on EventBus. The
 * SMS handler is registered only while the screen is visible, and a completed code submission also
 * calls loginByPhone. onBindView must run first, because it creates the DAO, the SMS handler and
 * the countdown timer that later calls use.
 */
package com.allara.latte.ec.sign;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.config.SignUtil;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.AuthModel;
import com.allara.latte.ec.data.DelegateBean;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.model.BooleanHolder;
import com.allara.latte.model.IntHolder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.loader.LoaderStyle;
import com.allara.latte.util.storage.AppPreferences;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginDelegate extends LatteDelegate {
    /**
     * Set in onAttach only when the host activity implements SignListener; otherwise it stays null
     * and is still passed to SignHandler.
     */
    private SignListener activityListener = null;
    /**
     * Obtained in onBindView; loadMerchantState reads and updates the stored profile through it.
     */
    private UserProfileDao userProfileDao;
    @BindView(R2.id.edit_login_in_name)
    TextInputEditText mInputNameEd;
    @BindView(R2.id.edit_login_in_clear_name)
    IconTextView mIconNameEd;
    @BindView(R2.id.edit_login_in_password)
    TextInputEditText mInputPwdEd;
    @BindView(R2.id.edit_login_in_clear_pwd)
    IconTextView mIconPwdEd;
    @BindView(R2.id.eyes_iv)
    ImageView mEyesIv;
    @BindView(R2.id.code_login_ll)
    LinearLayout mCodeLoginLl;
    @BindView(R2.id.username_login_ll)
    LinearLayout mUsernameLoginLl;
    @BindView(R2.id.edit_login_phone)
    TextInputEditText mInputPhoneEd;
    @BindView(R2.id.edit_regisiter_code)
    TextInputEditText mInputCodeEd;
    @BindView(R2.id.edit_regisiter_code_time)
    AppCompatTextView mObtainCodeBtn;
    @BindView(R2.id.tv_link_sign_up1)
    AppCompatTextView mForgetPwdBtn;
    @BindView(R2.id.code_login)
    TextView mCodeLoginBtn;
    @BindView(R2.id.btn_login_in_other)
    AppCompatButton mSubmitOtherBtn;
    private int loginMode = 4;
    /**
     * One Toast reused for all messages: CommonUtils.showToast gets the current instance and
     * returns the one to keep, so each call stores its result back here.
     */
    private Toast toast;
    /**
     * Created in onBindView but not active until onSupportVisible registers it with SMSSDK.
     */
    private EventHandler eventHandler;
    /**
     * Drives the countdown on mObtainCodeBtn; it is started by requestVerifyCode and cancelled on
     * a failed code request or on destroy.
     */
    private VerifyCodeTimer countDownTimer;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        userProfileDao = DatabaseManager.getInstance().getDao();
        // Receives both code-request and code-submission results. Toasts are wrapped in
        // runOnUiThread, while loginByPhone on a completed submission is called directly.
        eventHandler = new EventHandler() {

            @Override
            public void afterEvent(final int event, final int result, final Object data) {

                // 3: verification code submitted, -1: completed
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    if (result == SMSSDK.RESULT_COMPLETE) {

                        // Reads phone and code from the input fields as they are when the callback
                        // fires.
                        loginByPhone();

                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast = CommonUtils.showToast("验证码不正确，请重试！" ,toast,getContext());
                            }
                        });
                    }

                // 2: verification code requested
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast = CommonUtils.showToast("验证码已发送" ,toast,getContext());
                            }
                        });
                    } else {
                        // On a failed request, data is cast to Throwable and its message parsed as
                        // JSON to show the "detail" text. If the message is not JSON, the
                        // exception is only printed and the countdown keeps running.
                        try {
                            String message = ((Throwable) data).getMessage();
                            final JSONObject json = new JSONObject(message);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toast = CommonUtils.showToast(json.optString("detail"),toast,getContext());
                                    // Cancelling stops the remaining ticks; calling onFinish by
                                    // hand then runs the timer's end handling now rather than when
                                    // the 60 seconds run out.
                                    countDownTimer.cancel();
                                    countDownTimer.onFinish();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };

        // 60000 ms total with a 1000 ms interval gives a countdown of 60 one-second ticks.
        countDownTimer = new VerifyCodeTimer(60000, 1000, mObtainCodeBtn, getHostActivity());
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_login;
    }

    @OnClick(R2.id.edit_login_in_clear_name)
    public void clearName() {
        mInputNameEd.setText("");
    }

    @OnTextChanged(R2.id.edit_login_in_name)
    public void getChangeName() {
        // The clear icon shows only while the name field has text, so an empty field never offers
        // a useless clear action.
        if (!TextUtils.isEmpty(mInputNameEd.getText().toString())) {
            mIconNameEd.setVisibility(View.VISIBLE);
        } else {
            mIconNameEd.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(R2.id.edit_login_in_password)
    public void getChangePassWord() {
        // Runs on each password change, followed by login(), which updates the submit button from
        // the same text.
        if (!TextUtils.isEmpty(mInputPwdEd.getText().toString())) {
            mIconPwdEd.setVisibility(View.VISIBLE);
        } else {
            mIconPwdEd.setVisibility(View.GONE);
        }
    }


    @OnClick(R2.id.edit_login_in_clear_pwd)
    public void clearPwd() {
        mInputPwdEd.setText("");
    }

    /**
     * 眼睛选择查看密码与隐藏密码
     */
    @OnClick(R2.id.eyes_iv)
    public void switchEyesIv() {
        // The selected state is the only record of visibility. Selected means the image shows the
        // display icon and HideReturnsTransformationMethod shows the characters; unselected masks
        // them again.
        mEyesIv.setSelected(!mEyesIv.isSelected());
        mEyesIv.setImageResource(mEyesIv.isSelected() ? R.drawable.ic_login_display : R.drawable.ic_login_hide);
        TransformationMethod method = PasswordTransformationMethod.getInstance();
        TransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
        mInputPwdEd.setTransformationMethod(mEyesIv.isSelected() ? method1 : method);
    }

    @OnTextChanged(R2.id.edit_login_in_password)
    public void login() {
        Drawable drawable;
        // Only a non-empty password enables submit; the name is not checked. The button is shared
        // with code mode, so whichever watcher fired last sets its state.
        if (mInputPwdEd.getText().toString().length() > 0) {
            drawable = getContext().getResources().getDrawable(R.drawable
                    .shape_login_btn_padding_press);
            mSubmitOtherBtn.setEnabled(true);
        } else {
            drawable = getContext().getResources().getDrawable(R.drawable
                    .shape_login_btn_style);
            mSubmitOtherBtn.setEnabled(false);
        }
        mSubmitOtherBtn.setBackgroundDrawable(drawable);

    }

    @OnTextChanged(R2.id.edit_regisiter_code)
    public void codeLogin() {
        Drawable drawable;
        // Enabled only when both code and phone are non-empty, but only edits to the code field
        // trigger this check, so editing the phone afterwards does not update the button.
        if (TextUtils.isEmpty(mInputCodeEd.getText()) || TextUtils.isEmpty(mInputPhoneEd.getText())) {
            drawable = getContext().getResources().getDrawable(R.drawable
                    .shape_login_btn_style);
            mSubmitOtherBtn.setEnabled(false);
        }else {
            drawable = getContext().getResources().getDrawable(R.drawable
                    .shape_login_btn_padding_press);
            mSubmitOtherBtn.setEnabled(true);
        }
        mSubmitOtherBtn.setBackgroundDrawable(drawable);
    }
    @OnClick(R2.id.btn_login_in_other)
    public void onSubmitByPwd() {
        // The mode comes from the code layout's visibility. In code mode an empty phone, a phone
        // that fails Patterns.PHONE or an empty code does nothing, with no message. A valid one
        // posts straight to the server without an SMSSDK submission.
        if(mCodeLoginLl.getVisibility()==View.VISIBLE){
            Editable phone = mInputPhoneEd.getText();
            Editable code = mInputCodeEd.getText();
            if (!TextUtils.isEmpty(phone) && Patterns.PHONE.matcher(phone).matches()
                    && !TextUtils.isEmpty(code)) {
                loginByPhone();
            }
        }else {
            loginByPassword();
        }
    }

    /**
     * 手机号验证码登陆
     */
    private void loginByPhone() {
        final String phone = mInputPhoneEd.getText().toString();
        String code = mInputCodeEd.getText().toString();

        // LinkedHashMap keeps insertion order, so the string that is signed always lists code
        // before mobile, and the server can rebuild it in the same order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("code", code);
        params.put("mobile", phone);
        String sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params));
        // The sign is added only after hashing, so it is not part of its own input; the string is
        // then rebuilt with sign as the last entry.
        params.put("sign", sign);
        String para = QueryStringBuilder.buildQueryString(params);

        RestClient.builder()
                .url("api/mobileLogin")
                .params("para", para)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        com.alibaba.fastjson.JSON.parseObject(response).getString("msg");
                        // SignHandler decides the signed state. The keyboard is hidden either way,
                        // and merchant state is loaded only when the login succeeded.
                        SignHandler.handleSignResponse(LoginDelegate.this, response, activityListener, getContext());
                        //隐藏键盘
                        hideKeyboard();
                        if (SignUtil.isSigned()) {
                            loadMerchantState();
                        }
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                        // Runs after each request ends and sets the signed flag back to false.
                        SignUtil.setSigned(false);
                    }
                })
                .delegate(LoginDelegate.this)
                .build()
                .post();
    }

    /**
     * 密码登陆
     */
    private void loginByPassword() {
        final String loginName = mInputNameEd.getText().toString();
        final String password = mInputPwdEd.getText().toString();

        Map<String, String> params = new LinkedHashMap<>();
        params.put("loginType", "1");
        // The password is hashed before it goes into the map, so both the sent value and the sign
        // input use the MD5 hash, never the typed text. Entry order is loginType, password,
        // userType, loginName.
        params.put("password", Md5Utils.md5(password));
        params.put("userType", "2");
        params.put("loginName", loginName);
        String sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params));
        params.put("sign", sign);
        String para = QueryStringBuilder.buildQueryString(params);

        RestClient.builder()
                .url("api/loginApi")
                .params("para", para)
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d("LoginDelegate", "获取结果" + response);
                        // The reply goes to SignHandler only if fastjson parses it to a non-null
                        // object; AuthModel(true) is posted only on this password path.
                        if (com.alibaba.fastjson.JSON.parseObject(response) != null) {
                            SignHandler.handleSignResponse(LoginDelegate.this, response, activityListener,getContext());
                            if (SignUtil.isSigned()) {
                                EventBus.getDefault().post(new AuthModel(true));
                                loadMerchantState();
                            }
                        }
                        //隐藏键盘
                        hideKeyboard();
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                        SignUtil.setSigned(false);
                    }
                })
                .delegate(LoginDelegate.this)
                .build()
                .post();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each guard avoids a call without a target: the input method must be active, some view
        // must have focus, and that view must have a window token. onDestroy also calls this.
        if (imm.isActive() && getHostActivity().getCurrentFocus() != null && getHostActivity().getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getHostActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnClick(R2.id.tv_link_sign_up1)
    public void forgetPwd() {
        // The recovery screen is pushed on the parent delegate's stack rather than this one's.
        getParentDelegate().getSupportDelegate().start(new FindPwdDelegate());
    }

    @OnClick(R2.id.code_login)
    public void switchLoginWay() {
        // Swaps the two layouts and relabels the toggle with the other mode. The forgot-password
        // link is shown only in password mode.
        if(mCodeLoginLl.getVisibility()==View.GONE){
            mCodeLoginBtn.setText(R.string.login_by_user);
            mCodeLoginLl.setVisibility(View.VISIBLE);
            mUsernameLoginLl.setVisibility(View.GONE);
            mForgetPwdBtn.setVisibility(View.GONE);
        }else {
            mCodeLoginBtn.setText(R.string.login_by_phone);
            mCodeLoginLl.setVisibility(View.GONE);
            mUsernameLoginLl.setVisibility(View.VISIBLE);
            mForgetPwdBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R2.id.edit_regisiter_code_time)
    public void obtainCode() {
        // An empty phone shows the hint toast; a non-empty one is checked for format in
        // requestVerifyCode.
        if(!TextUtils.isEmpty(mInputPhoneEd.getText())){
            requestVerifyCode(mInputPhoneEd.getText().toString());
        }else {
            toast = CommonUtils.showToast(R.string.login_phone_hint ,toast,getContext());
        }

    }

    public void requestVerifyCode(String phone) {
        // The country code is fixed at "86". The countdown starts as soon as the request is sent,
        // without waiting for the result; a failed result cancels it in the SMS handler.
        if (Patterns.PHONE.matcher(phone).matches()){
            SMSSDK.getVerificationCode("86", phone);
            countDownTimer.start();
        }else{
            toast = CommonUtils.showToast(R.string.login_phone_error ,toast,getContext());
        }
    }

    private void loadMerchantState() {
        HashMap<String, String> map = new LinkedHashMap<>();
        map.put("userId", CommonUtils.getUserId());
        RestClient.builder()
                .url("api/queryMerStateMap")
                .params(map)
                .loader(getContext())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only ret == 1 updates anything; any other value, or a reply that is
                            // not JSON, leaves the profile and flags unchanged.
                            int ret = jsonObject.optInt("ret");
                            if (ret == 1) {
                                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                String companyAuth = jsonObject1.optString("companyAuth");
                                String userOpenAcc = jsonObject1.optString("userOpenAcc");
                                // The query has no conditions and unique() expects at most one
                                // row, so this relies on the table holding a single stored
                                // profile.
                                UserProfile userProfile = userProfileDao.queryBuilder().build().unique();
                                userProfile.setCompanyAuth(companyAuth);
                                userProfile.setUserOpenAcc(userOpenAcc);
                                userProfileDao.update(userProfile);
                                // The login flag is stored as "1" before the three events are
                                // posted, so the profile and flag are already updated when
                                // subscribers run.
                                AppPreferences.setLoginFlag("1");
                                EventBus.getDefault().post(new IntHolder(0));
                                EventBus.getDefault().post(new BooleanHolder(true));
                                EventBus.getDefault().post(new DelegateBean());

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).build().post();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        // Unregistering here as well covers destruction while visible, when onSupportInvisible may
        // not have run. The timer is cancelled so it stops ticking on the button.
        SMSSDK.unregisterEventHandler(eventHandler);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Pairs with onSupportInvisible, so SMS results are handled only while this screen is
        // showing.
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host activity leaves activityListener null.
        if (activity instanceof SignListener) {

            this.activityListener = (SignListener) activity;
        }
    }
}
