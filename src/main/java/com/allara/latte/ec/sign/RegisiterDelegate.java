/*
 * Runs a registration screen as an SMS-gated flow. Requesting a code sends an SMS through SMSSDK
 * and starts a 60-second countdown. Submitting validates the form and submits the code. SMSSDK
 * reports back through eventHandler, which is registered only while the screen is visible. A
 * successful verification posts SmsVerifyEvent, and onSmsVerify receives it on the main thread,
 * revalidates and calls register, which posts the signed parameters to the server. EventBus
 * registration runs from onCreate to onDestroy so that event can arrive.
 */
package com.allara.latte.ec.sign;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.blankj.utilcode.util.ToastUtils;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.data.LoginsModel;
import com.allara.latte.ec.data.eventbus.SmsVerifyEvent;
import com.allara.latte.ec.data.eventbus.SwitchLoginEvent;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.util.storage.AppPreferences;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisiterDelegate extends LatteDelegate {

    @BindView(R2.id.mGetVerCodeEd)
    AppCompatTextView mGetVerCodeEd;

    @BindView(R2.id.mInputNameEd)
    EditText mInputNameEd;

    @BindView(R2.id.mInputPhoneEd)
    EditText mInputPhoneEd;

    @BindView(R2.id.mInputVerCodeEd)
    EditText mInputVerCodeEd;

    @BindView(R2.id.mSubmitBtn)
    AppCompatButton mSubmitBtn;

    @BindView(R2.id.mCodeTime)
    AppCompatTextView mCodeTime;

    @BindView(R2.id.itvRegHideAccount)
    IconTextView mClearNameTv;

    @BindView(R2.id.itvRegHideAccount2)
    IconTextView mClearPwdTv;

    @BindView(R2.id.etRegLoginPwd)
    EditText mPassWordEd;

    @BindView(R2.id.ivRegEyes)
    ImageView mEyesIv;

    @BindView(R2.id.tvXiyi)
    AppCompatTextView mXieyiText;

    @BindView(R2.id.rbChecked)
    RadioButton mRadioButton;

    @BindView(R2.id.rgType)
    RadioGroup mRadioGroup;

    @BindView(R2.id.rbPersonal)
    RadioButton personalBtn;

    @BindView(R2.id.rbCompany)
    RadioButton companyBtn;

    /**
     * Replaced by a new timer on each code request and null before the first one, which is why
     * onBackPressedSupport and onDestroy check for null before cancelling.
     */
    private VerifyCodeTimer codeTimer;
    /**
     * Each CommonUtils.showToast call receives this value and its return value is stored back
     * here.
     */
    private Toast toast;

    /**
     * Created in onBindView, so onSupportVisible must not register it before the view has been
     * bound.
     */
    private EventHandler eventHandler;
    /**
     * Stays null unless the attaching activity implements SignListener.
     */
    private SignListener listener = null;


    /**
     * Toggled only by check, and validateForm rejects the form while it is false.
     */
    boolean agreed = false;
    /**
     * Overwritten from the phone field by each request, submit, validate and register path, so it
     * holds the latest entry.
     */
    String phone = "";


    private void register() {
        // The type codes are "1" for personal and "2" for company. If neither button is checked
        // the value stays null, but validateForm runs before register in onSmsVerify and rejects
        // that case.
        String accountType = null;
        if (personalBtn.isChecked()) accountType = "1";
        if (companyBtn.isChecked()) accountType = "2";

        String url = ApiConfig.baseUrl + "osp-plat/outerApi/user/saveUser.do";
        String accountName = mInputNameEd.getText().toString();
        phone = mInputPhoneEd.getText().toString();
        String pwd = mPassWordEd.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("accountType", accountType);
        params.put("loginName", accountName);
        params.put("loginPassword", pwd);
        params.put("phone", phone);
        // request signature computed over the parameters
        String queryString = QueryStringBuilder.buildQueryString(params);
        String md5Upper = Md5Utils.md5Upper(queryString);
        RestClient.builder()
                .url(url)
                .params(params)
                .params("sign", md5Upper)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LoginsModel loginsModel = LoginsModel.objectFromData(response);
                        // Only status "0000" counts as success; any other status shows the
                        // server's msg text.
                        if("0000".equals(loginsModel.status)){
                            toast = CommonUtils.showToast(R.string.register_success_prompt, toast,getContext());
                            // Other subscribers receive the switch request, and the "First"
                            // preference is set to true.
                            EventBus.getDefault().post(new SwitchLoginEvent(0));
                            AppPreferences.putBoolean("First", true);
                        }else{
                            toast = CommonUtils.showToast(loginsModel.msg, toast,getContext());
                        }
                    }
                })
                .with(this)
                .build()
                .post();
    }

    public static boolean isValidName(String name){
        // matches() requires the whole name to fit: 6 to 30 lowercase letters, digits or
        // underscores. For example, "abc_12" passes, "Abc_12" fails on the uppercase letter, and
        // "abc12" fails at 5 characters.
        Pattern pattern = Pattern.compile("([a-z0-9_]{6,30})");
        return pattern.matcher(name).matches();
    }

    private boolean validateForm() {
        // Every check runs even after an earlier one fails, so each bad field shows its own toast,
        // and the result is false if any check fails.
        boolean valid = true;
        String accountName = mInputNameEd.getText().toString();
        phone = mInputPhoneEd.getText().toString();
        String verCode = mInputVerCodeEd.getText().toString();
        String password = mPassWordEd.getText().toString();

        Log.d("RegisiterDelegate","name = "+isValidName(accountName));

        if (!personalBtn.isChecked() && !companyBtn.isChecked()) {
            valid = false;
            ToastUtils.showShort("请选择注册类型");
        }

        if (accountName.isEmpty() || !isValidName(accountName)) {
            valid = false;
            ToastUtils.showShort("用户名只能输入数字、小写字母和下划线(6-30位)");
        } else {
            mInputNameEd.setError(null);
        }

        // The phone must be exactly 11 characters and also match Patterns.PHONE, so a 10-digit
        // entry fails on length before the pattern is tried.
        if (phone.isEmpty() || phone.length() != 11 || !Patterns.PHONE.matcher(phone).matches()) {
            valid = false;
            ToastUtils.showShort("手机号码错误");
        } else {
            mInputPhoneEd.setError(null);
        }

        if (verCode.isEmpty()) {
            valid = false;
            ToastUtils.showShort("验证码错误");
        } else {
            mInputVerCodeEd.setError(null);
        }

        // Passwords need at least 6 characters, with no upper limit.
        if (password.isEmpty() || password.length() < 6) {
            valid = false;
            ToastUtils.showShort("请输入正确的密码");
        } else {
            mPassWordEd.setError(null);
        }

        if (!agreed) {
            valid = false;
            Toast.makeText(getContext(), "未选择协议", Toast.LENGTH_SHORT).show();
        }


        return valid;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_regisiter;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        // SMSSDK calls this handler for both requesting and submitting codes. UI work is posted
        // with runOnUiThread so it runs on the main thread whatever thread the callback arrives
        // on.
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    if (result != SMSSDK.RESULT_COMPLETE) {
                        try {
                            // On failure, data is cast to Throwable and its message is parsed as
                            // JSON to show the "detail" field. If parsing throws, the stack trace
                            // is printed and the countdown keeps running.
                            String body = ((Throwable) data).getMessage();
                            JSONObject jsonObject = new JSONObject(body);

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toast = CommonUtils.showToast(jsonObject.optString("detail"), toast,getContext());
                                    // Cancelling and then calling onFinish ends the countdown at
                                    // once instead of waiting out the 60 seconds.
                                    codeTimer.cancel();
                                    codeTimer.onFinish();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast = CommonUtils.showToast("验证码已发送", toast,getContext());
                            }
                        });
                    }
                }
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        // Registration continues only from this path, through onSmsVerify.
                        EventBus.getDefault().post(new SmsVerifyEvent());
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast = CommonUtils.showToast("验证码不正确，请重试！", toast,getContext());
                            }
                        });
                    }
                }
            }
        };

        mInputNameEd.requestFocus();
        // The get-code control is hidden and unclickable while the phone field is empty, which is
        // the same rule getChangeValue applies on each phone edit.
        if (TextUtils.isEmpty(mInputPhoneEd.getText().toString())) {
            mGetVerCodeEd.setClickable(false);
            mGetVerCodeEd.setVisibility(View.GONE);
        } else {
            mGetVerCodeEd.setVisibility(View.VISIBLE);
            mGetVerCodeEd.setClickable(true);
        }
    }


    @OnClick(R2.id.xieyi_rb) public void check(){
        // The button and background are set from the old value before agreed flips. For example,
        // with agreed false the button becomes checked, the checked icon is shown, and agreed
        // becomes true.
        mRadioButton.setChecked(!agreed);
        int background = agreed ? R.mipmap.icon_rb_selector_normal : R.mipmap.icon_rb_selector_checked;
        mRadioButton.setBackgroundResource(background);
        agreed = !agreed;
    }

    @OnClick(R2.id.icon_clear_name) public void clearName() {
        mInputNameEd.setText(null);
        mClearNameTv.setVisibility(View.GONE);
    }

    @OnClick(R2.id.icon_clear_pwd) public void clearPwd() {
        mPassWordEd.setText("");
        mClearPwdTv.setVisibility(View.GONE);
    }

    /**
     * Performs the same steps as getVerCode for the resend control.
     */
    @OnClick(R2.id.edit_regisiter_code_time) public void getAgainVerCode() {
        mCodeTime.setVisibility(View.VISIBLE);
        phone = mInputPhoneEd.getText().toString();
        mGetVerCodeEd.setVisibility(View.GONE);
        sendVerificationCode("86", phone);
        // A 60000 ms span with 1000 ms ticks gives 60 ticks shown in mCodeTime.
        codeTimer = new VerifyCodeTimer(60000L, 1000L, mCodeTime, getProxyActivity());
        codeTimer.start();
        // Clears any code typed for an earlier SMS.
        mInputVerCodeEd.setText("");
    }

    @OnTextChanged(R2.id.itvRegHideAccount)
    public void getChangeName() {
        mClearNameTv.setVisibility(View.VISIBLE);
    }

    @OnTextChanged(R2.id.itvRegHideAccount2)
    public void getChangePwd() {
        mClearPwdTv.setVisibility(View.VISIBLE);
    }

    @OnTextChanged(R2.id.mInputPhoneEd)
    public void getChangeValue() {
        Log.d("RegisiterDelegate","PHONE = "+mInputPhoneEd.getText().toString());
        if (TextUtils.isEmpty(mInputPhoneEd.getText().toString())) {
            mGetVerCodeEd.setClickable(false);
            mGetVerCodeEd.setVisibility(View.GONE);
        } else {
            mGetVerCodeEd.setVisibility(View.VISIBLE);
            mGetVerCodeEd.setClickable(true);
        }
    }

    @OnClick(R2.id.get_regisiter_code) public void getVerCode() {
        mCodeTime.setVisibility(View.VISIBLE);
        phone = mInputPhoneEd.getText().toString();
        mGetVerCodeEd.setVisibility(View.GONE);
        sendVerificationCode("86", phone);
        codeTimer = new VerifyCodeTimer(60000L, 1000L, mCodeTime, getProxyActivity());
        codeTimer.start();
        mInputVerCodeEd.setText("");
    }

    @OnTextChanged(R2.id.etRegLoginPwd)
    public void login() {
        Log.i("mInputPwdEd", "length = " + mPassWordEd.getText().toString().length());
        // The submit button is enabled and given the pressed background once the password has at
        // least one character.
        if (mPassWordEd.getText().toString().length() > 0) {
            mSubmitBtn.setEnabled(true);
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.shape_login_btn_padding_press);
            mSubmitBtn.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SignListener) {
            listener = (SignListener) activity;
        }
    }

    /**
     * 发送验证码
     */
    public void sendVerificationCode(String country, String phone) {
        SMSSDK.getVerificationCode(country, phone);
    }

    /**
     * 提交验证码
     */
    public void submitVerificationCode(String country, String phone, String code) {
        SMSSDK.submitVerificationCode(country, phone, code);
    }


    @Override
    public boolean onBackPressedSupport() {
        // Stops the countdown before the screen is left by the back key.
        if (codeTimer != null)
            codeTimer.cancel();
        return super.onBackPressedSupport();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this registration onSmsVerify would never run, so registration could not
        // complete.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the handler again even if onSupportInvisible already did.
        SMSSDK.unregisterEventHandler(eventHandler);
        EventBus.getDefault().unregister(this);
        if (codeTimer != null)
            codeTimer.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmsVerify(SmsVerifyEvent event) {
        // The form is checked again because fields may have changed between submitting the code
        // and SMSSDK's reply.
        if (validateForm()) {
            register();
        }
    }


    @OnClick(R2.id.btn_regisiter_in) public void onSubmit() {
        String verCode = mInputVerCodeEd.getText().toString();
        phone = mInputPhoneEd.getText().toString();
        // Only a valid form reaches SMSSDK, and register waits for the verification result instead
        // of running here.
        if (validateForm()) {
            submitVerificationCode("86", phone, verCode);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Visibility controls the handler's registration, so callbacks arriving while the screen
        // is hidden are not handled.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        SMSSDK.registerEventHandler(eventHandler);
    }

    @OnClick(R2.id.edit_regisiter_xieyi_text) public void readXieyi(){
        // ProtocolDelegate is started through the parent delegate's support delegate, so it goes
        // on the parent's stack rather than this one's.
        getParentDelegate().getSupportDelegate().start(new ProtocolDelegate());
    }

    @OnClick(R2.id.eyes_iv) public void switchEyesIv() {
        // Selected shows the password as plain text with HideReturnsTransformationMethod;
        // unselected masks it with PasswordTransformationMethod, and the eye icon follows the same
        // state.
        mEyesIv.setSelected(!mEyesIv.isSelected());
        mEyesIv.setImageResource(mEyesIv.isSelected() ? R.drawable.ic_login_display : R.drawable.ic_login_hide);
        TransformationMethod method = PasswordTransformationMethod.getInstance();
        TransformationMethod method2 = HideReturnsTransformationMethod.getInstance();
        mPassWordEd.setTransformationMethod(mEyesIv.isSelected() ? method2 : method);
    }
}
