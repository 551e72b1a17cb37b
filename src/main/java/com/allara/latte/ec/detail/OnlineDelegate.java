/*
 * Shows the order number and amount, loads the available payment methods from the server into a
 * single-choice list, and starts payment with the selected method. The confirm button calls
 * requestPay directly for ALIPAY_APP_OPEN and WECHATPAY_APP, and opens QuickPayDialog for
 * QUICKPAY_TLT. The quick-pay flow then continues through EventBus: a QuickCodeEvent supplies the
 * card and triggers requestPay, and a TLSurePayEvent sends the entered code to confirmPay. Alipay
 * runs off the main thread in PayAsyncTask. The WeChat result arrives as a WechatPayEvent that
 * sets pendingAudit, which onSupportVisible later consumes. Each success path replaces this
 * delegate with PaySuccessAuditDelegate, and subscribers only receive events between onCreate and
 * onDestroy.
 */
package com.allara.latte.ec.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.data.PayWayModel;
import com.allara.latte.ec.data.RefreshCartEvent;
import com.allara.latte.ec.data.eventbus.NotifyPaySuccessEvent;
import com.allara.latte.ec.data.eventbus.ObtainCodeEvent;
import com.allara.latte.ec.data.eventbus.QuickCodeEvent;
import com.allara.latte.ec.data.eventbus.TLSurePayEvent;
import com.allara.latte.ec.data.eventbus.WechatPayEvent;
import com.allara.latte.ec.main.personal.QuickPayCodeDialog;
import com.allara.latte.ec.main.personal.QuickPayDialog;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.loader.LoaderStyle;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umf.pay.sdk.UmfRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 在线支付delegate
 */
public class OnlineDelegate extends LatteDelegate {

    /**
     * Payment-type codes as they appear in PayBean.payType. They are always compared
     * case-insensitively and also serve as keys of payNames and payIcons.
     */
    private static final String QUICKPAY_TLT = "QUICKPAY_TLT";
    private static final String ALIPAY_APP_OPEN = "ALIPAY_APP_OPEN";
    private static final String WECHATPAY_APP = "WECHATPAY_APP";

    @BindView(R.id.sure_btn)
    TextView mSureTv;
    @BindView(R.id.order_no_tv)
    TextView mOrderNoTv;
    @BindView(R.id.order_sum_tv)
    TextView mOrderSumTv;
    @BindView(R.id.pay_way_rv)
    RecyclerView mPayWayRv;
    /**
     * Method chosen in the list. It stays null until loadPayList succeeds, which is why the
     * confirm click checks it first.
     */
    private PayWayModel.PayBean selectedPay;
    private String orderPrice;
    private String orderNo;
    /**
     * Card number from the last QuickCodeEvent, kept so that an ObtainCodeEvent can request a new
     * code for the same card.
     */
    private String bankCardNo;
    /**
     * Set by requestPay for QUICKPAY_TLT and read by confirmPay, so a code must have been
     * requested before it can be confirmed.
     */
    private String payOrderNo;
    /**
     * Single toast instance handed to CommonUtils.showToast and replaced by what it returns, so
     * each message goes through one toast.
     */
    private Toast payToast;
    private PayAsyncTask aliPayTask;
    private PayWayAdapter payWayAdapter;
    /**
     * Display names and icon ids keyed by payType, filled in onBindView before any row of the
     * adapter is bound.
     */
    public HashMap<String, String> payNames;
    public HashMap<String, Integer> payIcons;
    private UmfRequest umfRequest;
    private QuickPayDialog quickPayDialog;
    private QuickPayCodeDialog quickPayCodeDialog;
    /**
     * Set by a successful WechatPayEvent and cleared in onSupportVisible, which opens the audit
     * screen once this delegate is shown again.
     */
    private boolean pendingAudit;
    private boolean payOk;


    /**
     * Stores the order in the arguments under "order_price" and "order_no"; onCreate reads them
     * back under the same keys, so the delegate has to be created here.
     */
    public static OnlineDelegate newInstance(String orderNo, String orderPrice) {
        OnlineDelegate onlineDelegate = new OnlineDelegate();
        Bundle bundle = new Bundle();
        bundle.putString("order_price", orderPrice);
        bundle.putString("order_no", orderNo);
        onlineDelegate.setArguments(bundle);
        return onlineDelegate;
    }

    /**
     * Closes the code dialog and replaces this delegate with the audit screen, passing type 0 and
     * the order price. Used after a confirmed quick payment and by onSupportVisible.
     */
    private void startPaySuccessAudit() {

        quickPayCodeDialog.dismiss();

        final PaySuccessAuditDelegate paySuccessAuditDelegate = new PaySuccessAuditDelegate();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("price", orderPrice);
        paySuccessAuditDelegate.setArguments(bundle);
        // The Handler belongs to the calling thread's looper, so startWithPop runs only after the
        // current callback and the dialog dismissal have returned.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnlineDelegate.this.getSupportDelegate().startWithPop(paySuccessAuditDelegate);
            }
        });
    }


    /**
     * 选择支付方式
     *
     * @param payBean 支付方式
     */
    private void setSelectedPay(PayWayModel.PayBean payBean) {
        this.selectedPay = payBean;
    }

    /**
     * 直接获取验证码接口
     */
    private void requestPay(String bankCardNo) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderNo);
        params.put("paykey", selectedPay.config.paykey);
        params.put("amount", orderPrice);
        params.put("appType", "Android");

        if (QUICKPAY_TLT.equalsIgnoreCase(selectedPay.payType)) {
            params.put("bankCardNo", bankCardNo);
        }

        if (WECHATPAY_APP.equalsIgnoreCase(selectedPay.payType)) {
            params.put("cusip", CommonUtils.getLocalIpAddress());
        }

        params.put("userId", CommonUtils.getUserId());

        RestClient.builder()
                .url("order/app/apiAppAllinPay")
                .params(params)
                .context(getContext())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // ret 1 is the success case. Otherwise the error text comes from
                            // "msg", falling back to "mess" when "msg" is empty.
                            if (jsonObject.optInt("ret") == 1) {
                                if (ALIPAY_APP_OPEN.equalsIgnoreCase(selectedPay.payType)) {
                                    // The "result" string is passed unchanged to the Alipay SDK as
                                    // its order info.
                                    final String orderInfo = jsonObject.optString("result");
                                    // 必须异步调用，AsyncTask 只能执行一次
                                    aliPayTask = new PayAsyncTask();
                                    aliPayTask.execute(orderInfo);


                                } else if (QUICKPAY_TLT.equalsIgnoreCase(selectedPay.payType)) {
                                    // No money moves here for quick pay: only the payOrderNo is
                                    // saved, and confirmPay later submits it with the SMS code.
                                    payOrderNo = jsonObject.optString("orderNo");

                                } else {
                                    // 微信支付
                                    JSONObject arraysObj = jsonObject.getJSONObject("weChatAPPInfo");
                                    // Any type other than Alipay and quick pay is handled as
                                    // WeChat. The data sits at weChatAPPInfo.map.weixinstr.map,
                                    // and a missing level throws a JSONException that the catch
                                    // below swallows.
                                    JSONObject wechatToken = arraysObj.getJSONObject("map").getJSONObject("weixinstr");
                                    JSONObject wechatTokenTwo = wechatToken.getJSONObject("map");
                                    // The order matters, because launchWechatPay reads these
                                    // values by index 0 to 6 in exactly this sequence.
                                    String[] wechatArr = new String[]{
                                            wechatTokenTwo.optString("appid"),
                                            wechatTokenTwo.optString("partnerid"),
                                            wechatTokenTwo.optString("prepayid"),
                                            wechatTokenTwo.optString("package"),
                                            wechatTokenTwo.optString("noncestr"),
                                            wechatTokenTwo.optString("timestamp"),
                                            wechatTokenTwo.optString("sign")
                                    };
                                    launchWechatPay(wechatArr);
                                }
                            } else {
                                String msg = jsonObject.optString("msg");
                                ToastUtils.showShort(TextUtils.isEmpty(msg) ? jsonObject.optString("mess") : msg);
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged, and the user sees no message.
                            e.printStackTrace();
                        }

                    }
                })
                .fragment(this)
                .build()
                .post();
    }

    /**
     * Fills a PayReq and hands it to the WeChat SDK. The outcome arrives later as a
     * WechatPayEvent, which wxPaySuccess handles.
     */
    private void launchWechatPay(String[] wechatArr) {
        final PayReq request = new PayReq();
        request.appId = wechatArr[0];
        request.partnerId = wechatArr[1];
        request.prepayId = wechatArr[2];
        request.packageValue = wechatArr[3];
        request.nonceStr = wechatArr[4];
        request.timeStamp = wechatArr[5];
        request.sign = wechatArr[6];

        // The app is registered with the same id used to create the API object, before sendReq is
        // called.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(request);
    }


    /**
     * 提交验证码确认支付
     */
    private void confirmPay(String code) {
        // Signs the request: the four fields are joined by QueryStringBuilder, hashed with
        // Md5Utils.md5Upper, upper-cased and added as "sign". The signature is computed before
        // "sign" is put, so it does not cover itself.
        HashMap<String, String> params;
        params = new HashMap<>();
        params.put("payOrderNo", payOrderNo);
        params.put("verificationCode", code);
        params.put("consumerIp", CommonUtils.getLocalIpAddress());
        params.put("userId", CommonUtils.getUserId());
        String sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", sign);

        // The query string is rebuilt after "sign" was added, so the single "para" field carries
        // all five values.
        String para = QueryStringBuilder.buildQueryString(params);
        RestClient.builder()
                .url("order/app/appConfirmPay")
                .params("para", para)
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("ret") == 1) {

                                // A confirmed code ends the quick-pay flow on the audit screen.
                                startPaySuccessAudit();

                            } else {
                                String msg = jsonObject.optString("msg");
                                payToast = CommonUtils.showToast(msg, payToast, getContext());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                })
                .fragment(this)
                .build()
                .post();
    }

    /**
     * Parses the method list with Gson. When CommonUtils.getCompanyAuth() is "Y", the QUICKPAY_TLT
     * entry is dropped. The first remaining entry is preselected, both in its isSelected flag and
     * in selectedPay, so confirm works without a tap.
     */
    private void loadPayList() {

        RestClient.builder()
                .url("payment/app/getPayList")
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        PayWayModel model = new Gson().fromJson(response, PayWayModel.class);
                        if (model.data != null && model.data.size() > 0) {

                            // 标记为 Y 时不提供快捷支付
                            if ("Y".equalsIgnoreCase(CommonUtils.getCompanyAuth())) {
                                // The loop breaks right after remove, because continuing a
                                // for-each over a list after removing from it throws
                                // ConcurrentModificationException. Only the first QUICKPAY_TLT
                                // entry is removed.
                                for (PayWayModel.PayBean payBean : model.data) {
                                    if (QUICKPAY_TLT.equalsIgnoreCase(payBean.payType)) {
                                        model.data.remove(payBean);
                                        break;
                                    }
                                }
                            }
                            model.data.get(0).isSelected = true;
                            setSelectedPay(model.data.get(0));

                            payWayAdapter.setNewData(model.data);
                            mPayWayRv.setVisibility(View.VISIBLE);

                        } else {
                            payToast = CommonUtils.showToast(R.string.pay_way_prompt, payToast, getContext());
                        }
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                        payToast = CommonUtils.showToast(R.string.pay_way_prompt, payToast, getContext());
                    }
                })
                .error(new ErrorCallback() {
                    // A failed request shows the same prompt as an empty list.
                    @Override
                    public void onError(int code, String msg) {
                        payToast = CommonUtils.showToast(R.string.pay_way_prompt, payToast, getContext());
                    }
                })
                .fragment(this)
                .build()
                .post();
    }


    @Override
    public Object getLayoutId() {
        return R.layout.delegate_online_pay;
    }

    /**
     * The adapter starts empty. The list is hidden here, and loadPayList's success callback makes
     * it visible once it has items.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        payWayAdapter = new PayWayAdapter(null);
        mPayWayRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mPayWayRv.setAdapter(payWayAdapter);

        // These maps must be filled before rows bind, because convert looks up each row's name and
        // icon by payType.
        payNames = new HashMap<>();
        payNames.put(QUICKPAY_TLT, getString(R.string.online_unionpay));
        payNames.put(ALIPAY_APP_OPEN, getString(R.string.online_ali_pay));
        payNames.put(WECHATPAY_APP, getString(R.string.online_wx_pay));

        payIcons = new HashMap<>();
        payIcons.put(QUICKPAY_TLT, R.drawable.ic_unionpay);
        payIcons.put(ALIPAY_APP_OPEN, R.drawable.ic_alipay);
        payIcons.put(WECHATPAY_APP, R.drawable.ic_weichat_pay);

        loadPayList();
        mPayWayRv.setVisibility(View.GONE);

        umfRequest = new UmfRequest();

        if (!TextUtils.isEmpty(orderNo)) mOrderNoTv.setText(orderNo);
        // The amount is only formatted into R.string.cart_price when it is non-empty.
        if (!TextUtils.isEmpty(orderPrice))
            mOrderSumTv.setText(String.format(getString(R.string.cart_price), orderPrice));

        // Both dialogs are created once and reused for each quick-pay attempt, and the event
        // handlers and startPaySuccessAudit rely on them.
        quickPayDialog = new QuickPayDialog(getContext(), getSupportDelegate());
        quickPayCodeDialog = new QuickPayCodeDialog(getContext());
    }

    /**
     * Only request code 6568 is handled. RESULT_OK sets payOk, and any other result clears it and
     * shows the "msg" extra from the returned intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode != 6568) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            payOk = true;
        } else {
            payOk = false;
            String code = data.getStringExtra("code");
            String msg = data.getStringExtra("msg");

            payToast = CommonUtils.showToast(msg, payToast, getContext());
        }
    }


    @Override
    public boolean onBackPressedSupport() {
        // Back posts RefreshCartEvent so the cart reloads, the same as the go_back_tv click.
        EventBus.getDefault().post(new RefreshCartEvent());
        return super.onBackPressedSupport();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events are still received while the
        // view is being recreated.
        EventBus.getDefault().register(this);
        orderPrice = getArguments().getString("order_price");
        orderNo = getArguments().getString("order_no");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests a fresh code for the card stored by the last QuickCodeEvent.
     */
    @Subscribe
    public void onObtainCodeEvent(ObtainCodeEvent event) {
        requestPay(bankCardNo);
    }

    @Subscribe
    public void onPayEvent(NotifyPaySuccessEvent event) {
        if (payOk) {
            payOk = false;
        }
    }

    @Subscribe
    public void onQuickCodeEvent(QuickCodeEvent event) {
        // Stores the card for later resends, asks the server for a code, and shows the code dialog
        // for the phone number tied to that card.
        bankCardNo = event.bankCard.bankCard;
        requestPay(bankCardNo);


        quickPayCodeDialog.showForPhone(event.bankCard.phone, true, R.string.cart_dialog_sure);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The WeChat success only sets a flag, and the screen switch happens here once this
        // delegate is visible again.
        if (pendingAudit) {
            pendingAudit = false;

            startPaySuccessAudit();
        }
    }

    @Subscribe
    public void onTLSurePayEvent(TLSurePayEvent event) {
        confirmPay(event.code);
    }

    /**
     * Go back refreshes the cart and delegates to the activity's back handling. Confirm routes by
     * payType, and a type matching none of the three constants does nothing.
     */
    @OnClick({R.id.go_back_tv, R.id.sure_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.go_back_tv) {
            EventBus.getDefault().post(new RefreshCartEvent());
            getSupportDelegate().getActivity().onBackPressed();
        } else if (id == R.id.sure_btn) {
            if (selectedPay == null) {
                payToast = CommonUtils.showToast(R.string.pay_way_prompt, payToast, getContext());
                return;
            }
            if (ALIPAY_APP_OPEN.equalsIgnoreCase(selectedPay.payType) || WECHATPAY_APP.equalsIgnoreCase(selectedPay.payType)) {
                requestPay("");
            } else if (QUICKPAY_TLT.equalsIgnoreCase(selectedPay.payType)) {

                quickPayDialog.showPay(orderPrice, orderNo);
            }
        }
    }

    @Subscribe
    public void wxPaySuccess(WechatPayEvent event) {
        // A code of 0 defers the audit screen to onSupportVisible, and any other code shows the
        // failure toast.
        if (event.code == 0) {
            pendingAudit = true;
        } else {
            payToast = CommonUtils.showToast(R.string.pay_failed, payToast, getContext());
        }
    }

    /**
     * payV2 blocks while the Alipay UI runs, so it is called in doInBackground. The status is null
     * when the SDK returns no map.
     */
    private class PayAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            final PayTask alipay = new PayTask(getActivity());
            String resultInfo = strings[0];// 订单信息

            Map<String, String> result2 = alipay.payV2(resultInfo, true);
            String resultStatus = null;

            if (result2 != null) {
                String result = result2.get("result");
                resultStatus = result2.get("resultStatus");
                String memo = result2.get("memo");
            }

            return resultStatus;
        }

        @Override
        protected void onPostExecute(String resultStatus) {
            onPayResult(resultStatus);
        }

        /**
         * 支付结果
         */
        private void onPayResult(String resultStatus) {

            // Only the status "9000" opens the audit screen, and null or any other value shows the
            // failure toast. No Handler is needed because onPostExecute already runs on the main
            // thread.
            if ("9000".equalsIgnoreCase(resultStatus)) {
                final PaySuccessAuditDelegate paySuccessAuditDelegate = new PaySuccessAuditDelegate();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putString("price", orderPrice);
                paySuccessAuditDelegate.setArguments(bundle);
                OnlineDelegate.this.getSupportDelegate().startWithPop(paySuccessAuditDelegate);
            } else {//支付失败

                ToastUtils.showShort(R.string.pay_failed);

            }
        }
    }


    /**
     * 在线支付方式适配器
     */
    private class PayWayAdapter extends BaseQuickAdapter<PayWayModel.PayBean, BaseViewHolder> {

        /**
         * Created with null data, and loadPayList supplies the rows through setNewData.
         */
        private PayWayAdapter(@Nullable List<PayWayModel.PayBean> data) {
            super(R.layout.item_pay_way_rv, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final PayWayModel.PayBean item) {

            // The divider is hidden only on the last row: with three items, positions 0 and 1 show
            // it and position 2 does not.
            helper.setText(R.id.wx_pay_tv, payNames.get(item.payType))
                    .setVisible(R.id.divider, helper.getLayoutPosition() != mData.size() - 1);

            ((TextView) helper.getView(R.id.wx_pay_tv)).setCompoundDrawablesWithIntrinsicBounds(payIcons.get(item.payType), 0, 0, 0);
            ((ImageView) helper.getView(R.id.wx_pay_iv)).setSelected(item.isSelected);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rewrites every flag so that only the tapped item is selected, then redraws
                    // all rows so the selection images update together.
                    for (PayWayModel.PayBean option : mData) {
                        option.isSelected = option == item;
                    }

                    setSelectedPay(item);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
