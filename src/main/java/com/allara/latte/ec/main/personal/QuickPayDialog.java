package com.allara.latte.ec.main.personal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.ec.AppResources;
import com.allara.latte.ec.data.BankCardModel;
import com.allara.latte.ec.data.eventbus.QuickCodeEvent;
import com.allara.latte.ec.main.personal.bankcard.AddBankCardDelegate;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragmentDelegate;

/**
 * 快捷支付弹窗
 */

public class QuickPayDialog extends Dialog {

    @BindView(AppResources.ViewIds.bank_rv)
    RecyclerView mBankRv;
    @BindView(AppResources.ViewIds.money_tv)
    TextView mMoneyTv;
    @BindView(AppResources.ViewIds.order_no_tv)
    TextView mOrderNoTv;

    private BankCardAdapter adapter;
    private SupportFragmentDelegate supportDelegate;
    private String price,orderNo,userId;
    private List<BankCardModel.BankCard> bankCards = new ArrayList<>();
    private BankCardModel.BankCard selectedCard;

    public QuickPayDialog(@NonNull Context context, SupportFragmentDelegate supportFragmentDelegate) {
        super(context, AppResources.Styles.CartDialogStyle);
        this.supportDelegate = supportFragmentDelegate;
    }

    private void loadBankCards() {
        HashMap<String,String> params = new LinkedHashMap<>();
        params.put("userId", userId);
        String sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", sign);
        RestClient.builder()
                .url(ApiConfig.BASE_URL+"osp-user/front/putforwardUser/getUserBindBankCards")
                .params(params)
                .context(getContext())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BankCardModel bankCardModel = BankCardModel.objectFromData(response);
                        if (bankCardModel.data != null && bankCardModel.data.size() > 0) {
                            bankCards = bankCardModel.data;
                            bankCardModel.data.get(0).isSelected = true;
                            adapter.setNewData(bankCardModel.data);
                        } else {
                            adapter.setNewData((List<BankCardModel.BankCard>) null);
                        }
                    }
                })
                .build()
                .execute();
    }

    public void showPay(String price,String orderNo) {
        this.price = price;
        this.orderNo = orderNo;
        show();
        loadBankCards();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.dialog_quick_pay);

        ButterKnife.bind(this);

        userId = CommonUtils.getUserName();

        adapter = new BankCardAdapter(null);

        mBankRv.setAdapter(adapter);
        mBankRv.setLayoutManager(new LinearLayoutManager(getContext()));

        if (!TextUtils.isEmpty(price))
            mMoneyTv.setText(String.format(getContext().getString(AppResources.StringRes.cart_price), price));
        if (!TextUtils.isEmpty(orderNo))
            mOrderNoTv.setText(orderNo);

        loadBankCards();

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getContext().getResources().getDisplayMetrics().widthPixels;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @OnClick({AppResources.ViewIds.close_btn, AppResources.ViewIds.sure_btn, AppResources.ViewIds.add_bank_card})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != AppResources.ViewIds.close_btn) {
            if (id == AppResources.ViewIds.add_bank_card) {
                if (bankCards.size() >= 3) {
                    ToastUtils.showShort("绑定银行卡已达到上限");
                    return;
                }
                supportDelegate.start(AddBankCardDelegate.newInstance());
            } else {
                if (id != AppResources.ViewIds.sure_btn) {
                    return;
                }
                if (adapter.getItemCount() <= 0) {
                    ToastUtils.showShort(AppResources.StringRes.pay_bank_prompt);
                    return;
                }
                EventBus.getDefault().post(new QuickCodeEvent(selectedCard));
            }
        }
        dismiss();
    }

    private class BankCardAdapter extends BaseQuickAdapter<BankCardModel.BankCard,BaseViewHolder> {

        private BankCardAdapter(@Nullable List<BankCardModel.BankCard> data) {
            super(AppResources.LayoutIds.item_dialog_bank_card_rv, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final BankCardModel.BankCard bankCard) {
            CommonUtils.loadImage(QuickPayDialog.this.getContext(), (ImageView) helper.getView(AppResources.ViewIds.bank_iv),bankCard.mobileBankIcon,0);
            helper.setText(AppResources.ViewIds.bank_name_tv,String.format(QuickPayDialog.this.getContext().getString(AppResources.StringRes.quick_pay_bank_name),
                    bankCard.bankName,bankCard.bankCard.substring(bankCard.bankCard.length() - 4,bankCard.bankCard.length())))
                    .setVisible(AppResources.ViewIds.state_iv,bankCard.isSelected);

            if (bankCard.isSelected)
                selectedCard = bankCard;

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (BankCardModel.BankCard card : getData()) {
                        card.isSelected = card == bankCard;
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
