/*
 * Shows a bottom-anchored payment sheet with the amount, order number and the user's bound bank
 * cards, fetched from the server with an MD5-signed request. showPay stores the price and order
 * number, then shows the dialog; onCreate runs on the first show, fills the text views and
 * requests the cards. The card list and the selected card are shared between the network callback,
 * the adapter's row binding and the click handler. On confirm, the selected card is posted on
 * EventBus as a QuickCodeEvent and the sheet closes. The add-card button opens the add-bank-card
 * page through the supplied fragment delegate.
 */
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
import com.allara.latte.ec.R;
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

    @BindView(R.id.bank_rv)
    RecyclerView mBankRv;
    @BindView(R.id.money_tv)
    TextView mMoneyTv;
    @BindView(R.id.order_no_tv)
    TextView mOrderNoTv;

    private BankCardAdapter adapter;
    private SupportFragmentDelegate supportDelegate;
    /**
     * price and orderNo come from showPay; userId is read in onCreate and signed into the card
     * request.
     */
    private String price,orderNo,userId;
    /**
     * Starts empty and is replaced only by a non-empty server list; its size drives the three-card
     * limit on adding cards.
     */
    private List<BankCardModel.BankCard> bankCards = new ArrayList<>();
    /**
     * Set by convert whenever a row marked selected is bound, so it follows the card the adapter
     * last drew as selected.
     */
    private BankCardModel.BankCard selectedCard;

    public QuickPayDialog(@NonNull Context context, SupportFragmentDelegate supportFragmentDelegate) {
        super(context, R.style.CartDialogStyle);
        this.supportDelegate = supportFragmentDelegate;
    }

    private void loadBankCards() {
        // LinkedHashMap keeps insertion order, so the query string that is signed holds userId
        // alone, before sign is added.
        HashMap<String,String> params = new LinkedHashMap<>();
        params.put("userId", userId);
        // The sign is the upper-cased MD5 of that query string.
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
                        // A non-empty list has its first card preselected and becomes bankCards.
                        // An empty or missing list clears the rows but leaves bankCards as it was.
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
        // Values are stored before show() so the first show, which runs onCreate, can put them in
        // the text views; the cards are then requested again.
        this.price = price;
        this.orderNo = orderNo;
        show();
        loadBankCards();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_quick_pay);

        ButterKnife.bind(this);

        // userId must be set here, before the loadBankCards call below signs it.
        userId = CommonUtils.getUserName();

        // The adapter starts with no rows; they arrive from loadBankCards.
        adapter = new BankCardAdapter(null);

        mBankRv.setAdapter(adapter);
        mBankRv.setLayoutManager(new LinearLayoutManager(getContext()));

        // An empty or null price or order number leaves the layout's own text in place.
        if (!TextUtils.isEmpty(price))
            mMoneyTv.setText(String.format(getContext().getString(R.string.cart_price), price));
        if (!TextUtils.isEmpty(orderNo))
            mOrderNoTv.setText(orderNo);

        loadBankCards();

        // Stretches the sheet to the full screen width and pins it to the bottom edge.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getContext().getResources().getDisplayMetrics().widthPixels;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @OnClick({R.id.close_btn, R.id.sure_btn, R.id.add_bank_card})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Close falls straight through to dismiss; add-card and confirm decide whether the dialog
        // stays open.
        if (id != R.id.close_btn) {
            if (id == R.id.add_bank_card) {
                // At most three bound cards: with three or more, the toast shows and the dialog
                // stays open.
                if (bankCards.size() >= 3) {
                    ToastUtils.showShort("绑定银行卡已达到上限");
                    return;
                }
                supportDelegate.start(AddBankCardDelegate.newInstance());
            } else {
                if (id != R.id.sure_btn) {
                    return;
                }
                // With no card rows, confirm shows a prompt and keeps the dialog open. Otherwise
                // the selected card is posted as a QuickCodeEvent and the dialog closes.
                if (adapter.getItemCount() <= 0) {
                    ToastUtils.showShort(R.string.pay_bank_prompt);
                    return;
                }
                EventBus.getDefault().post(new QuickCodeEvent(selectedCard));
            }
        }
        dismiss();
    }

    private class BankCardAdapter extends BaseQuickAdapter<BankCardModel.BankCard,BaseViewHolder> {

        private BankCardAdapter(@Nullable List<BankCardModel.BankCard> data) {
            super(R.layout.item_dialog_bank_card_rv, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final BankCardModel.BankCard bankCard) {
            CommonUtils.loadImage(QuickPayDialog.this.getContext(), (ImageView) helper.getView(R.id.bank_iv),bankCard.mobileBankIcon,0);
            // The label shows the bank name and the last four characters of the card number, e.g.
            // "6222000011112233" gives "2233"; the number must have at least four characters.
            helper.setText(R.id.bank_name_tv,String.format(QuickPayDialog.this.getContext().getString(R.string.quick_pay_bank_name),
                    bankCard.bankName,bankCard.bankCard.substring(bankCard.bankCard.length() - 4,bankCard.bankCard.length())))
                    .setVisible(R.id.state_iv,bankCard.isSelected);

            if (bankCard.isSelected)
                selectedCard = bankCard;

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks only the tapped card as selected, then rebinds every row so the tick
                    // moves and convert updates selectedCard.
                    for (BankCardModel.BankCard card : getData()) {
                        card.isSelected = card == bankCard;
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
