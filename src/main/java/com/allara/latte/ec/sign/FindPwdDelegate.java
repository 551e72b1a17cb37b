/*
 * Runs a phone-verification screen for password recovery. The user enters a phone number, requests
 * an SMS code through SMSSDK, types the code and submits it. Text watchers keep the get-code link
 * and the next button in step with the two inputs. One EventHandler is built in onBindView and
 * registered only while the screen is visible; it receives both send and submit results and posts
 * every UI change to the main thread. A successful submit replaces this screen with
 * ResetPwdDelegate, passing the phone and the tab type picked by the two tab links, while a failed
 * send shows the server's detail text and stops the countdown.
 */
package com.allara.latte.ec.sign;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwdDelegate extends LatteDelegate {

    @BindView(R.id.btn_next)
    AppCompatButton mNextBtn;
    @BindView(R.id.edit_find_in_phone)
    TextInputEditText mInputPhoneEd;
    @BindView(R.id.get_find_code)
    AppCompatTextView mGetCodeEd;
    @BindView(R.id.edit_find_in_code)
    TextInputEditText mInputCodeEd;
    @BindView(R.id.get_find_code_time)
    AppCompatTextView mGetCodeTimeTv;
    @BindView(R.id.icon_find_pwd_back)
    IconTextView mBack;
    @BindView(R.id.iv_tab_bottom_img)
    ImageView ivTabBottomImg;
    @BindView(R.id.tv_main_link_login)
    AppCompatTextView tvMainLinkLogin;
    @BindView(R.id.tv_main_link_regisiter)
    AppCompatTextView tvMainLinkRegisiter;
    /**
     * Layout params of the tab indicator image, re-read on each tab click before its right margin
     * is changed.
     */
    private LinearLayoutCompat.LayoutParams tabLayoutParams;
    /**
     * Tab choice forwarded to ResetPwdDelegate as "type": "1" for the login tab (the default) and
     * "2" for the register tab.
     */
    private String type = "1";

    /**
     * Enables next only when the phone and code fields both hold text, and swaps the background to
     * match; e.g. phone "13812345678" with an empty code leaves the button disabled with
     * shape_login_btn_style.
     */
    private void refreshNextButton() {
        final Resources resources = getContext().getResources();
        final Drawable nextSeting;
        if (TextUtils.isEmpty(mInputPhoneEd.getText().toString()) ||
                TextUtils.isEmpty(mInputCodeEd.getText().toString())) {
            mNextBtn.setEnabled(false);
            nextSeting = resources.getDrawable(R.drawable.shape_login_btn_style);
        } else {
            mNextBtn.setEnabled(true);
            nextSeting = resources.getDrawable(R.drawable.shape_login_btn_padding_press);
        }
        mNextBtn.setBackgroundDrawable(nextSeting);
    }

    /**
     * Countdown that updates mGetCodeTimeTv after a code is requested; it stays null until the
     * first get-code click, so onDestroy checks for null before cancelling it.
     */
    private VerifyCodeTimer countDownTimer;

    /**
     * Accepts exactly 11 digits that start with 1 and whose second digit is 3, 4, 5, 7, 8 or 9;
     * e.g. "13812345678" passes while "12812345678" and "1381234567" fail, and null or empty input
     * returns false before the regex runs.
     */
    public static boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            return phone.matches("[1][345789]\\d{9}");
        }
    }

    /**
     * Both input watchers lead into refreshNextButton, so the button state follows every edit in
     * either field.
     */
    @OnTextChanged(R.id.edit_find_in_phone)
    public void phone() {
        refreshNextButton();
    }

    @OnTextChanged(R.id.edit_find_in_code)
    public void code() {
        refreshNextButton();
    }

    /**
     * Shows the get-code link as soon as the phone field holds any text and hides it when the
     * field is emptied; the full format check waits for the click in getVeriCode.
     */
    @OnTextChanged(R.id.edit_find_in_phone)
    public void getChangeValue() {
        Log.d("FindPwdDelegate", "PHONE = " + mInputPhoneEd.getText().toString());
        if (!TextUtils.isEmpty(mInputPhoneEd.getText().toString())) {
            mGetCodeEd.setVisibility(View.VISIBLE);
            mGetCodeEd.setClickable(true);
        } else {
            mGetCodeEd.setClickable(false);
            mGetCodeEd.setVisibility(View.GONE);
        }
    }

    /**
     * Checks both fields and reports every failure at once: each check sets its own error and
     * clears isPass instead of returning early. A phone that is not exactly 11 characters, or an
     * empty code, also hides the get-code link. Example: phone "138" with an empty code shows both
     * errors and returns false.
     */
    private boolean checkInputs() {
        final String phone = mInputPhoneEd.getText().toString();
        final String code = mInputCodeEd.getText().toString();
        boolean isPass = true;

        if (phone.isEmpty() || phone.length() != 11) {
            mGetCodeEd.setClickable(false);
            mGetCodeEd.setVisibility(View.GONE);
            mInputPhoneEd.setError("手机号码错误");
            isPass = false;
        } else {
            mInputPhoneEd.setError(null);
        }

        if (code.isEmpty()) {
            mGetCodeEd.setClickable(false);
            mGetCodeEd.setVisibility(View.GONE);
            mInputCodeEd.setError("验证码错误");
            isPass = false;
        } else {
            mInputCodeEd.setError(null);
        }

        return isPass;
    }

    /**
     * Last toast returned by CommonUtils.showToast; it is passed back in on the next call so the
     * helper receives the previous instance.
     */
    private Toast toast;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Applies the same link-visibility rule as getChangeValue to any text already present when
        // the view is bound, then disables next until refreshNextButton sees both fields filled.
        mInputPhoneEd.requestFocus();
        if (!TextUtils.isEmpty(mInputPhoneEd.getText().toString())) {
            mGetCodeEd.setVisibility(View.VISIBLE);
            mGetCodeEd.setClickable(true);
        } else {
            mGetCodeEd.setClickable(false);
            mGetCodeEd.setVisibility(View.GONE);
        }
        mNextBtn.setEnabled(false);
        // Built here but registered only in onSupportVisible, so SDK results are handled only
        // while this screen is shown.
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                //事件 3：提交验证码，2：获取验证码；结果 -1：成功
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {

                    if (result == SMSSDK.RESULT_COMPLETE) {
                        //验证通过
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //跳转至重设密码界面
                                ResetPwdDelegate resetPwdDelegate = new ResetPwdDelegate();
                                Bundle args = new Bundle();
                                args.putString("phone", mInputPhoneEd.getText().toString().trim());
                                args.putString("type", type);
                                resetPwdDelegate.setArguments(args);
                                getSupportDelegate().startWithPop(resetPwdDelegate);
                            }
                        });

                    } else {
                        //验证失败
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                toast = CommonUtils.showToast("验证码不正确，请重试！", toast, getContext());
                            }
                        });

                    }
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        //发送成功
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast = CommonUtils.showToast("验证码已发送", toast, getContext());
                            }
                        });
                    } else {
                        //发送失败，提示错误并停止倒计时
                        Throwable throwable = (Throwable) data;
                        try {
                            final String message = throwable.getMessage();
                            final JSONObject json = new JSONObject(message);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toast = CommonUtils.showToast(json.optString("detail"), toast, getContext());
                                    // Calling onFinish right after cancel runs the timer's
                                    // finishing step at once instead of waiting for the countdown
                                    // to run out.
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
    }

    /**
     * One handler instance is shared by every register and unregister call, so unregistering
     * removes the same object that was registered.
     */
    private EventHandler eventHandler;

    /**
     * Only starts the request; the outcome arrives later through eventHandler as the
     * get-verification-code event.
     */
    public void sendVerificationCode(String country, String phone) {
        SMSSDK.getVerificationCode(country, phone);
    }


    /**
     * 提交验证码确认
     *
     * @param country 86
     * @param phone   手机号码
     * @param code    验证码
     */
    public void submitVerificationCode(String country, String phone, String code) {
        // The result comes back through eventHandler as the submit event; a complete result opens
        // ResetPwdDelegate.
        SMSSDK.submitVerificationCode(country, phone, code);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_find_pwd;
    }

    @OnClick(R.id.icon_find_pwd_back)
    public void back() {
        getActivity().onBackPressed();

    }

    /**
     * Sends a code with country code "86", swaps the link for the countdown view and restarts the
     * existing timer, building one only on the first click.
     */
    @OnClick(R.id.get_find_code)
    public void getVeriCode() {
        if (isPhoneValid(mInputPhoneEd.getText().toString().trim())) {
            mGetCodeTimeTv.setVisibility(View.VISIBLE);
            mGetCodeEd.setVisibility(View.GONE);
            sendVerificationCode("86", mInputPhoneEd.getText().toString().trim());
            if (countDownTimer == null) {
                // Passes 60 * 1000 = 60000 and 1000 to the timer, together with the view it
                // updates and the host activity.
                countDownTimer = new VerifyCodeTimer(60 * 1000, 1000, mGetCodeTimeTv, getHostActivity());
            }
            countDownTimer.start();
        } else {
            Toast.makeText(getContext(), "请输入正确手机号码", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Tapping the countdown view resends the code the same way as getVeriCode but always builds a
     * fresh timer instead of reusing the stored one.
     */
    @OnClick(R.id.get_find_code_time)
    public void restCode() {
        if (isPhoneValid(mInputPhoneEd.getText().toString().trim())) {
            mGetCodeTimeTv.setVisibility(View.VISIBLE);
            mGetCodeEd.setVisibility(View.GONE);
            sendVerificationCode("86", mInputPhoneEd.getText().toString().trim());
            countDownTimer = new VerifyCodeTimer(60 * 1000, 1000, mGetCodeTimeTv, getHostActivity());
            countDownTimer.start();
        } else {
            Toast.makeText(getContext(), "请输入正确手机号码", Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.btn_next)
    public void nextStep() {
        // Phone and code are trimmed for submission; checkInputs reads the field text on its own.
        final String phone = mInputPhoneEd.getText().toString().trim();
        final String code = mInputCodeEd.getText().toString().trim();
        if (checkInputs()) {
            submitVerificationCode("86", phone, code);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the handler and cancels the timer if one was ever created, so no SDK result
        // or tick reaches a destroyed screen.
        SMSSDK.unregisterEventHandler(eventHandler);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Pairs with onSupportVisible so results are delivered only while the screen is visible.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Registration relies on eventHandler having been built in onBindView.
        SMSSDK.registerEventHandler(eventHandler);
    }
    /**
     * Selects the first tab: sets type to "1", highlights the login link and sets the indicator's
     * right margin to 120 pixels; onTabclicks mirrors this with "2" and -120.
     */
    @OnClick(R.id.tv_main_link_login)
    public void onTabclick() {
        type = "1";
        tabLayoutParams = (LinearLayoutCompat.LayoutParams) ivTabBottomImg.getLayoutParams();
        tvMainLinkLogin.setTextColor(getResources().getColor(R.color.hole_title_lignt));
        tvMainLinkRegisiter.setTextColor(getResources().getColor(R.color.holo_title_dark));
        tabLayoutParams.rightMargin = 120;
        ivTabBottomImg.setLayoutParams(tabLayoutParams);
    }
    @OnClick(R.id.tv_main_link_regisiter)
    public void onTabclicks() {
        type = "2";
        tabLayoutParams = (LinearLayoutCompat.LayoutParams) ivTabBottomImg.getLayoutParams();
        tvMainLinkLogin.setTextColor(getResources().getColor(R.color.holo_title_dark));
        tvMainLinkRegisiter.setTextColor(getResources().getColor(R.color.hole_title_lignt));
        tabLayoutParams.rightMargin = -120;
        ivTabBottomImg.setLayoutParams(tabLayoutParams);
    }
}
