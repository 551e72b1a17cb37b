/*
 * Runs the add-bank-card screen, a two-step flow in which an SMS code request must succeed before
 * binding is allowed. Tapping the send button validates the card and phone fields, then calls
 * requestSmsCode, which stores the server's ApplyBindModel data in bindData and starts a 60-second
 * countdown on that button. Tapping bind validates the whole form, then calls bindCard, which
 * sends the stored bindData fields together with the typed code, name and ID number. On success it
 * posts a BoolConfig event, so a subscribed card list such as BankCardDelegate reloads, and then
 * goes back. Both requests share the params map and sign it the same way.
 */
package com.allara.latte.ec.main.personal.bankcard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.ApplyBindModel;
import com.allara.latte.ec.data.BaseModel;
import com.allara.latte.ec.util.CountDownHelper;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.model.BoolConfig;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.widget.Header;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class AddBankCardDelegate extends LatteDelegate {
    @BindView(R2.id.header)
    Header mHeader;
    @BindView(R2.id.real_name)
    AppCompatEditText mRealName;
    @BindView(R2.id.id_card)
    AppCompatEditText mIdCard;
    @BindView(R2.id.bank_card_number)
    AppCompatEditText mBankCardNumber;
    @BindView(R2.id.phone_number)
    AppCompatEditText mPhoneNumber;
    @BindView(R2.id.code_number)
    AppCompatEditText mCodeNumber;
    @BindView(R2.id.bind_card)
    TextView mBindCard;
    @BindView(R2.id.send_message_code)
    TextView mSendMessageCode;
    /**
     * Shared by both requests and cleared at the start of each. A LinkedHashMap keeps insertion
     * order, so the signed query string sees the fields in the order they are put.
     */
    private HashMap<String, String> params = new LinkedHashMap<>();
    private CountDownHelper countDownTimer;
    /**
     * Set to true on every tap of the send button, even when validation then fails, so the bind
     * path also needs a non-null bindData to know a code request really succeeded.
     */
    private boolean codeSent = false;
    /**
     * Holds the data from the last successful SMS-code response; bindCard reads most of its fields
     * from here instead of from the form.
     */
    private ApplyBindModel.DataBean bindData;

    public static AddBankCardDelegate newInstance() {
        return new AddBankCardDelegate();
    }

    /**
     * Sets the title and makes the left header icon act like the system back button.
     */
    private void initHeader(Header header) {
        header.addCenterText("填写信息", R.color.holo_title_dark, null);
        header.setLeftIconText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initHeader(mHeader);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_add_bank_card;
    }

    @OnClick({R2.id.bind_card, R2.id.send_message_code})
    public void onViewClicked(View view) {
        // Both buttons share this handler, so the view id picks the path.
        if (view.getId() == R.id.bind_card) {
            if (!validateBindForm()) {
                return;
            }
            // Binding needs a send tap, a non-empty code and a successful code response; if any is
            // missing, the same wrong-code toast is shown.
            if (codeSent && !TextUtils.isEmpty(mCodeNumber.getText().toString()) && bindData != null) {
                bindCard();
            } else {
                ToastUtils.showShort("请输入正确的验证码");
            }
        } else if (view.getId() == R.id.send_message_code) {
            // The flag is set before validation, so it stays true even if the fields below are
            // rejected.
            codeSent = true;
            if (validateCardAndPhone()) {
                requestSmsCode();
            }
        }
    }

    private void requestSmsCode() {
        // Clears the shared map so fields left over from an earlier bind attempt are not signed or
        // sent.
        params.clear();
        params.put("userId", CommonUtils.getUserName());
        params.put("cardNo", mBankCardNumber.getText().toString());
        params.put("phone", mPhoneNumber.getText().toString());
        // The MD5 is taken over the fields put so far and added last, so the signature covers
        // userId, cardNo and phone but not itself.
        String sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", sign);
        RestClient.builder()
                .url(ApiConfig.BASE_URL + "osp-user/front/putforwardUser/applyBindBnakCard")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String jsonObject) {
                        ApplyBindModel model = new Gson().fromJson(jsonObject, ApplyBindModel.class);

                        if (model.isOperationSuccess()) {
                            bindData = model.getData();
                            // The countdown is built and started only on the first successful
                            // response; later successes just replace bindData.
                            if (countDownTimer == null) {
                                countDownTimer = new CountDownHelper(mSendMessageCode)
                                        .setTotalMillis(60 * 1000)
                                        .setColors(R.color.send_message_normal, android.R.color.darker_gray)
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // When the countdown's own click listener fires, it
                                                // requests a new code directly and skips
                                                // validateCardAndPhone.
                                                requestSmsCode();
                                            }
                                        });
                                countDownTimer.start();
                            }
                        } else {
                            // On failure the server's msg is shown and bindData keeps its earlier
                            // value.
                            ToastUtils.showShort(model.msg);
                        }
                    }
                })
                .delegate(this)
                .build()
                .request();
    }

    private void bindCard() {
        params.clear();
        params.put("userId", CommonUtils.getUserName());
        // These card and transaction fields come from the code response, so edits to the card or
        // phone fields after the code was sent are not sent here.
        params.put("tranceNum", bindData.getTranceNum());
        params.put("transDate", bindData.getTransDate());
        params.put("cardNo", bindData.getCardNo());
        params.put("bankName", bindData.getBankName());
        params.put("cardCheck", String.valueOf(bindData.getCardCheck()));
        params.put("bankCode", bindData.getBankCode());
        params.put("cardType", bindData.getCardType());
        params.put("isSafeCard", String.valueOf(bindData.isIsSafeCard()));
        params.put("phone", bindData.getPhone());
        // Only the code, name and ID number are read from the form at bind time.
        params.put("code", mCodeNumber.getText().toString());
        params.put("realName", mRealName.getText().toString());
        params.put("idCardNo", mIdCard.getText().toString());
        String sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", sign);
        RestClient.builder()
                .url(ApiConfig.BASE_URL + "osp-user/front/putforwardUser/bindBankCard")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String jsonObject) {
                        BaseModel model = new Gson().fromJson(jsonObject, BaseModel.class);
                        if (model.isOperationSuccess()) {
                            // The event is posted before leaving, so the card list reloads by the
                            // time it is visible again.
                            EventBus.getDefault().post(new BoolConfig(true));
                            getSupportDelegate().getActivity().onBackPressed();
                        } else {
                            ToastUtils.showShort(model.msg);
                        }
                    }
                })
                .delegate(this)
                .build()
                .request();
    }

    private boolean validateCardAndPhone() {
        String errorMsg = "";
        if (TextUtils.isEmpty(mBankCardNumber.getText().toString())) {
            errorMsg = "银行卡号不可为空";
        } else if (TextUtils.isEmpty(mPhoneNumber.getText().toString())) {
            errorMsg = "银行预留手机号不可为空";
        } else if (mPhoneNumber.getText().toString().length() != 11) {
            errorMsg = "手机号格式错误";
        } else {
            return true;
        }

        ToastUtils.showShort(errorMsg);
        return false;
    }

    /**
     * Checks only that the four fields are non-empty; the phone length and the code are checked
     * elsewhere, by validateCardAndPhone and by the caller's code check.
     */
    private boolean validateBindForm() {
        String errorMsg = "";
        if (TextUtils.isEmpty(mRealName.getText().toString())) {
            errorMsg = "持卡人姓名不可为空";
        } else if (TextUtils.isEmpty(mIdCard.getText().toString())) {
            errorMsg = "身份证号不可为空";
        } else if (TextUtils.isEmpty(mBankCardNumber.getText().toString())) {
            errorMsg = "银行卡号不可为空";
        } else if (TextUtils.isEmpty(mPhoneNumber.getText().toString())) {
            errorMsg = "银行预留手机号不可为空";
        } else {
            return true;
        }

        ToastUtils.showShort(errorMsg);
        return false;
    }
}
