/*
 * Runs a withdrawal screen: it loads the balance and bank card from the server, checks the entered
 * amount, sends an apply request and then a confirm request carrying a verification code. Each
 * request puts its parameters into an insertion-ordered map, signs the built query string with an
 * upper-case MD5 and appends that as "sign". The orderNo from a successful apply and the phone
 * from the balance query or a bank-type event are shared fields that the code dialog and confirm
 * step rely on. EventBus events switch the bank type, re-request the code and trigger
 * confirmation.
 */
package com.allara.latte.ec.main.personal.mymoney;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.eventbus.EventBankInfo;
import com.allara.latte.ec.data.eventbus.ObtainCodeEvent;
import com.allara.latte.ec.data.eventbus.UpdateBalanceEvent;
import com.allara.latte.ec.data.eventbus.WithdrawEvent;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.ec.main.personal.QuickPayCodeDialog;
import com.allara.latte.ec.main.personal.bankcard.ChoseBankCardDelegate;
import com.allara.latte.ec.main.personal.onlinemsg.CheckEditMsgDelegate;
import com.allara.latte.ec.main.sell.ImageTransform;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */

public class WithdrawDelegate extends LatteDelegate {

    @BindView(R2.id.bank_iv)
    ImageView mBankIv;
    @BindView(R2.id.bank_name_tv)
    TextView mBankNameTv;
    @BindView(R2.id.bank_tail_tv)
    TextView mBankTailTv;
    @BindView(R2.id.sum_edt)
    EditText mSumEdt;
    @BindView(R2.id.balance_tv)
    TextView mBalanceTv;

    private String bankName;
    private String accountNo;
    /**
     * Balance text from the last successful query; while it is null, the all-amount button does
     * nothing and every submit is refused.
     */
    private String balance;
    /**
     * Phone passed to the code dialog; the balance query sets it and a bank-type event overwrites
     * it.
     */
    private String phone;
    private String userId;

    /**
     * Holds the Toast returned by CommonUtils.showToast, which is passed back in on the next call.
     */
    private Toast toast;
    /**
     * Set only by a successful apply response and sent by confirmWithdraw, so it is null if
     * confirm runs before any apply succeeds.
     */
    private String orderNo;
    /**
     * Starts as "2", the local-logo branch in onBankTypeEvent, and is sent with every apply
     * request.
     */
    private String putBankType="2";


    private UserProfileDao userProfileDao;

    private QuickPayCodeDialog quickPayCodeDialog;


    //查询余额
    public void queryBalance() {
        // LinkedHashMap keeps insertion order, so the entries reach the query builder in the order
        // of the put calls, and reordering them changes the signature.
        HashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", userId);

        String queryString = QueryStringBuilder.buildQueryString(paramsMap);
        String sign = Md5Utils.md5Upper(queryString).toUpperCase();
        // The sign is computed before it is added, so it covers only the other parameters.
        paramsMap.put("sign", sign);
        RestClient.builder()
                .url(ApiConfig.baseUrl + "osp-user/front/putforwardUser/querySubBalance")
                .params(paramsMap)
                .context(getContext())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String retMsg = object.optString("balance");
                            String retCode = object.optString("retCode");
                            // Only retCode "0000" updates the fields; this endpoint's error text
                            // is read from "ret_msg", while apply and confirm use "code" and
                            // "msg".
                            if ("0000".equals(retCode)) {
                                balance = retMsg;
                                mBalanceTv.setText(String.format(getString(R.string.balance_prompt), balance));

                                bankName = object.optString("parentBankName");
                                accountNo = object.optString("accountNo");
                                phone = object.optString("phone");

                                mBankNameTv.setText(bankName);
                                mBankTailTv.setText(String.format(getString(R.string.bank_tail_no), accountNo));//银行卡尾号
                            } else {
                                toast = CommonUtils.showToast(object.optString("ret_msg"), toast, getContext());
                            }

                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged and the screen keeps
                            // its previous values.
                            e.printStackTrace();
                        }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        userProfileDao = DatabaseManager.getInstance().getUserProfileDao();
        // userId must be set before queryBalance below, because every request signs it.
        userId = CommonUtils.getUserName();

        // One dialog instance is created here and reused by the apply and confirm responses.
        quickPayCodeDialog = new QuickPayCodeDialog(getContext());

        queryBalance();
    }


    /**
     * 提供用户提交提现申请
     * @param amount 提现金额
     */
    public void applyWithdraw(String amount) {
        HashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("amount", amount);
        paramsMap.put("putBankType", putBankType);

        String queryString = QueryStringBuilder.buildQueryString(paramsMap);
        String sign = Md5Utils.md5Upper(queryString).toUpperCase();
        paramsMap.put("sign", sign);
        RestClient.builder()
                .url(ApiConfig.baseUrl + "osp-user/front/putforwardUser/putForwardApply")
                .params(paramsMap)
                .context(getContext())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String code = object.optString("code");
                            String msg = object.optString("msg");
                            // Success stores the new orderNo and opens the code dialog for the
                            // current phone.
                            if ("0000".equals(code)) {
                                orderNo = object.optString("orderNo");
                                quickPayCodeDialog.showForPhone(phone, true, R.string.withdraw_dialog_sure);
                            }
                            // The server's msg is shown whether or not the apply succeeded.
                            toast = CommonUtils.showToast(msg, toast, getContext());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_withdraw;
    }

    /**
     * 提现确认支付
     * @param vcode 验证码
     */
    public void confirmWithdraw(String vcode) {
        HashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", userId);
        // The amount is read from the field at confirm time, not taken from the value
        // applyWithdraw was called with.
        paramsMap.put("amount", mSumEdt.getText().toString());
        paramsMap.put("orderNo", orderNo);
        paramsMap.put("code", vcode); // 验证码

        String queryString = QueryStringBuilder.buildQueryString(paramsMap);
        String sign = Md5Utils.md5Upper(queryString).toUpperCase();
        paramsMap.put("sign", sign);
        RestClient.builder()
                .url(ApiConfig.baseUrl + "osp-user/front/putforwardUser/putForward")
                .params(paramsMap)
                .context(getContext())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String code = object.optString("code");
                            String msg = object.optString("msg");

                            // Success closes the dialog, leaves this screen, then posts
                            // UpdateBalanceEvent so other subscribers can reload the balance.
                            if ("0000".equals(code)) {
                                quickPayCodeDialog.dismiss();
                                getSupportDelegate().getActivity().onBackPressed();
                                //发出更新余额事件
                                EventBus.getDefault().post(new UpdateBalanceEvent());
                            }

                            ToastUtils.showShort(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    /**
     * 选择银行类型事件处理
     */
    @Subscribe
    public void onBankTypeEvent(EventBankInfo event){
        // The chosen type is kept for the next apply request, and the shown phone becomes the
        // card's phone.
        putBankType = event.mPutBankType;
        mBankNameTv.setText(event.mBankName);
        mBankTailTv.setText(String.format(getString(R.string.bank_tail_no), event.mBankCardNoEnd));
        phone = event.mPhoneNum;

        // Type "1" loads the event's logo, "2" shows the bundled ic_bank image, and any other
        // value leaves the current image.
        switch (putBankType){
            case "1":
                CommonUtils.loadImage(getContext(), mBankIv, event.mBankLogo, 0);
                break;
            case "2":
                // 显示本地银行logo
                CommonUtils.loadImageWithTransform(getContext(), mBankIv, R.drawable.ic_bank, 0, ImageTransform.TransformPosition.ALL);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed from onCreate until onDestroyView; only in that span do the @Subscribe
        // methods receive events.
        EventBus.getDefault().register(this); //注册
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this); //反注册
    }

    @Subscribe
    public void onObtainCodeEvent(ObtainCodeEvent event){
        // Re-sends the apply request with the current amount, which replaces orderNo and reopens
        // the dialog on success.
        applyWithdraw(mSumEdt.getText().toString());
    }

    @OnClick({R2.id.back_btn, R2.id.service_tv, R2.id.bank_info_cl, R2.id.all_btn,
            R2.id.submit_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if(id == R.id.back_btn){
            // The keyboard is hidden before leaving so it does not stay open over the previous
            // screen.
            CommonUtils.hideKeyboard(getActivity(), mSumEdt);
            getSupportDelegate().getActivity().onBackPressed();
        }else if(id == R.id.service_tv){
            getSupportDelegate().start(CheckEditMsgDelegate.newInstance(2, ""));
        }else if(id == R.id.bank_info_cl){
            getSupportDelegate().start(ChoseBankCardDelegate.newInstance());
        }else if(id == R.id.all_btn){
            // Fills in the full balance only once a query has loaded it.
            if (!TextUtils.isEmpty(balance)) {
                mSumEdt.setText(balance);
            }
        }else if(id == R.id.submit_btn){
            String sum = mSumEdt.getText().toString();
            int strId;
            // Checks run in order: empty amount, then over the balance, then the minimum; with
            // balance "10", "12" fails the second check and "1.5" fails the third, since exactly
            // 1.5 is refused.
            if(TextUtils.isEmpty(sum)){
                strId = R.string.prompt_withdraw;
                ToastUtils.showShort(strId);
                return;
            }
            // Both values are parsed as doubles each time; a balance that has not loaded counts as
            // insufficient.
            if(TextUtils.isEmpty(balance) || Double.parseDouble(sum) > Double.parseDouble(balance)){
                strId = R.string.prompt_withdraw1;
                ToastUtils.showShort(strId);
                return;
            }
            if(Double.parseDouble(sum) <= 1.5){
                strId = R.string.prompt_withdraw2;
                ToastUtils.showShort(strId);
                return;
            }
            //申请提现
            applyWithdraw(sum);
        }

    }

    /**
     * 提现确认支付事件
     */
    @Subscribe
    public void onWithdrawEvent(WithdrawEvent event){
        // The code carried by the event becomes the verification code of the confirm request.
        confirmWithdraw(event.code);
    }
}
