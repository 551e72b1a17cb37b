/*
 * Shows the user's sub-account balance and opens the withdrawal-detail and withdraw screens.
 * onBindView registers with the default EventBus, reads the user id and calls loadBalance.
 * loadBalance posts a signed request. When retCode is "0000" it formats the returned balance to
 * two decimals and displays it; otherwise it shows ret_msg in a toast. An UpdateBalanceEvent
 * triggers loadBalance again while the delegate is registered, and onDestroyView unregisters. The
 * balance field is shared between the response handler and the click handler.
 */
package com.allara.latte.ec.main.personal.mymoney;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.eventbus.UpdateBalanceEvent;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMoneyDelegate extends LatteDelegate {
    @BindView(R2.id.my_money)
    AppCompatTextView mMyMoney;
    @BindView(R2.id.widthdraw_rl)
    RelativeLayout mWidthdrawRl;
    private String userId;
    private UserProfileDao userProfileDao;
    /**
     * Stays null until a successful response arrives. The withdraw click checks it.
     */
    private String balance;
    /**
     * The returned toast is passed back into CommonUtils.showToast on the next failure.
     */
    private Toast toast;

    public void loadBalance() {
        // LinkedHashMap keeps insertion order, so the query string below lists parameters in the
        // order they were put.
        HashMap params = new LinkedHashMap<>();
        params.put("userId", userId);
        String para = QueryStringBuilder.buildQueryString(params);
        // sign is built from the query string of the other parameters and added afterwards, so it
        // is not part of its own input.
        String sign = Md5Utils.md5Upper(para).toUpperCase();
        params.put("sign", sign);

        RestClient.builder()
                .url(ApiConfig.ROOT_URL + "osp-user/front/putforwardUser/querySubBalance")
                .params(params)
                .context(getContext())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject balanceJson = new JSONObject(response);
                            String retCode = balanceJson.optString("retCode");
                            String retMsg = balanceJson.optString("ret_msg");
                            // Only retCode "0000" counts as success; any other code shows the
                            // server's ret_msg.
                            if ("0000".equals(retCode)) {
                                balance = balanceJson.optString("balance");
                                // An empty balance skips formatting and is shown as received. For
                                // example, "12.5" is parsed and shown as "12.50".
                                if (!TextUtils.isEmpty(balance)) {
                                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                    balance = decimalFormat.format(Double.parseDouble(balance));
                                }
                                mMyMoney.setText(balance);
                            } else
                                toast = CommonUtils.showToast(retMsg, toast, getContext());
                        } catch (JSONException e) {
                            // A response that is not valid JSON is only logged, and the displayed
                            // balance stays as it was.
                            e.printStackTrace();
                        }
                    }
                })
                .delegate(MyMoneyDelegate.this)
                .build()
                .post();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // This registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        userProfileDao = DatabaseManager.getInstance().getUserProfileDao();
        userId = CommonUtils.getUserName();
        loadBalance();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_my_money;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R2.id.mymoney_icon_close, R2.id.detail_tv, R2.id.widthdraw_rl})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.mymoney_icon_close) {
            getSupportDelegate().getActivity().onBackPressed();
        } else if (id == R.id.detail_tv) {
            getSupportDelegate().start(new MyMoneyDetailDelegate());
        } else if (id == R.id.widthdraw_rl) {
            // Clicks on withdraw do nothing until a non-empty balance has been loaded.
            if (!TextUtils.isEmpty(balance))
                getSupportDelegate().start(new WithdrawDelegate());
        }
    }

    /**
     * Uses EventBus's default thread mode, so it runs on whichever thread posted the event, and a
     * fresh balance request is sent each time.
     */
    @Subscribe
    public void updateBalance(UpdateBalanceEvent event) {

        loadBalance();
    }
}
