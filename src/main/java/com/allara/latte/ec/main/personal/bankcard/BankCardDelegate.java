/*
 * Shows the current user's bound bank cards in one of two layouts chosen by bankType, read in
 * onCreate. With "1", onBindView builds a RecyclerView adapter, and a long press on a card opens a
 * dialog that can call unbindCard, which reloads on success. With "2", the first card fills a
 * single fixed panel, or the add button appears when there is none. loadBankCards runs on bind,
 * after an unbind and on every BoolConfig event, and it refreshes the cards list that both the
 * three-card limit and unbindCard rely on. Registration with EventBus lasts from onCreate to
 * onDestroy.
 */
package com.allara.latte.ec.main.personal.bankcard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.BankCardModel;
import com.allara.latte.ec.data.BaseModel;
import com.allara.latte.ec.main.sell.SellDelegate;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.model.BoolConfig;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.dialog2.FullScreenDialog;
import com.allara.latte.ui.widget.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankCardDelegate extends LatteDelegate {
    @BindView(R2.id.header)
    Header mHeader;
    @BindView(R2.id.prvaite_bank_iv)
    ImageView mPrvaiteBankIv;
    @BindView(R2.id.prvaite_bank_type_tv)
    TextView mPrvaiteBankTypeTv;
    @BindView(R2.id.prvaite_bank_name_tv)
    TextView mPrvaiteBankNameTv;
    @BindView(R2.id.prvaite_bank_card_no_tv)
    TextView mPrvaiteBankCardNoTv;
    @BindView(R2.id.public_bank_iv)
    ImageView mPublicBankIv;
    @BindView(R2.id.public_bank_type_tv)
    TextView mPublicBankTypeTv;
    @BindView(R2.id.public_bank_name_tv)
    TextView mPublicBankNameTv;
    @BindView(R2.id.public_bank_card_no_tv)
    TextView mPublicBankCardNoTv;
    @BindView(R2.id.enterprise_private_bank)
    ConstraintLayout mEnterprisePrivateBank;
    @BindView(R2.id.enterpirse_public_bank)
    ConstraintLayout mEnterpirsePublicBank;
    @BindView(R2.id.bank_card_rv)
    RecyclerView mBankCardRv;
    @BindView(R2.id.add_bank_card)
    LinearLayoutCompat mAddBankCard;
    /**
     * Starts empty, so until the first load returns, the three-card limit check passes.
     */
    private List<BankCardModel.BankCard> cards = new ArrayList<>();
    private String userId;
    private BankCardAdapter adapter;
    /**
     * Set in onCreate from CommonUtils.getUserToken(); only "1" and "2" are handled, and other
     * values leave the layout as inflated with the list unfilled.
     */
    private String bankType = "";

    private void loadBankCards() {
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId", userId);
        // The signature is computed over userId only and then added as its own field.
        String sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", sign);
        RestClient.builder()
                .url(ApiConfig.BASE_URL + "osp-user/front/putforwardUser/getUserBindBankCards")
                .params(params)
                .loader(getContext())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String jsonObject) {
                        BankCardModel model = BankCardModel.objectFromData(jsonObject);
                        // A null data array becomes an empty list, so cards.size() never fails.
                        cards = model.data != null ? model.data : new ArrayList<BankCardModel.BankCard>();
                        switch (bankType) {
                            case "1": {
                                    // In list mode, an empty or null result hides the list instead
                                    // of showing an empty one.
                                    if (model.data != null && model.data.size() > 0) {
                                    mBankCardRv.setVisibility(View.VISIBLE);
                                    adapter.setNewData(model.data);
                                } else {
                                    mBankCardRv.setVisibility(View.GONE);
                                }
                            }
                            break;
                            case "2": {
                                    // In single-card mode only element 0 is shown, and both the
                                    // list and the add button are hidden.
                                    if (model.data != null && model.data.size() > 0) {
                                    mBankCardRv.setVisibility(View.GONE);
                                    mAddBankCard.setVisibility(View.GONE);
                                    mEnterprisePrivateBank.setVisibility(View.VISIBLE);
                                    CommonUtils.loadImage(getContext(), mPrvaiteBankIv, model.data.get(0).mobileBankIcon, 0);
                                    mPrvaiteBankTypeTv.setText(model.data.get(0).bankCardType);
                                    mPrvaiteBankNameTv.setText(model.data.get(0).bankName);
                                    // Shows the last four characters of the card number, e.g.
                                    // "6222021234567890123" gives "0123"; the number needs at
                                    // least four characters.
                                    mPrvaiteBankCardNoTv.setText(String.format(getString(R.string.bank_no), model.data.get(0).bankCard.substring(model.data.get(0).bankCard.length() - 4, model.data.get(0).bankCard.length())));
                                } else {
                                    // With no card bound, the panel is hidden and the add button
                                    // is offered instead.
                                    mEnterprisePrivateBank.setVisibility(View.GONE);
                                    mAddBankCard.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                        }
                    }
                })
                .delegate(this)
                .build()
                .request();
    }

    private void initHeader(Header header) {
        header.addCenterText("我的银行卡", R.color.holo_title_dark, null);
        header.setLeftIconText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the proxy activity, as in AddBankCardDelegate.
                getProxyActivity().onBackPressed();
            }
        });
    }

    // 根据类型显示布局
    private void showBankTypeView(String bankType) {
        // Only sets which containers are visible before data arrives; loadBankCards adjusts them
        // again once the response comes back.
        switch (bankType) {
            case "1": {
                mEnterpirsePublicBank.setVisibility(View.GONE);
                mEnterprisePrivateBank.setVisibility(View.GONE);
                mBankCardRv.setVisibility(View.VISIBLE);
            }
            break;
            case "2": {
                // 对私账户
                mEnterpirsePublicBank.setVisibility(View.GONE);
                mEnterprisePrivateBank.setVisibility(View.GONE);
                mBankCardRv.setVisibility(View.GONE);
            }
            break;
        }
    }

    private void unbindCard(int position) {
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId", userId);
        // The position comes from the adapter, and both the adapter data and cards are set from
        // the same model.data in loadBankCards, so the index matches.
        params.put("cardId", cards.get(position).cardId);
        String sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", sign);
        RestClient.builder()
                .url(ApiConfig.BASE_URL + "osp-user/front/putforwardUser/unBindBankCard")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String jsonObject) {
                        BaseModel model = new Gson().fromJson(jsonObject, BaseModel.class);
                        if (model.isOperationSuccess()) {
                            ToastUtils.showShort("解绑成功");
                            // Reloads so that the list and the cards count used by the limit check
                            // drop the removed card.
                            loadBankCards();
                        } else {
                            ToastUtils.showShort(model.msg);
                        }
                    }
                })
                .delegate(this)
                .build()
                .request();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Tells the proxy activity that this screen is no longer visible whenever it is hidden.
        getProxyActivity().setDelegateVisible(false);
    }

    public void showUnbindDialog(final int position) {
        new FullScreenDialog.Builder(getProxyActivity())
                .setLayoutIds(R.layout.dialog_unbind_bank_card, R.id.dialog_cancel_button, R.id.dialog_affirm_button)
                .setClickListener(new FullScreenDialog.DialogClickListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {
                        // The unbind runs from onNegative; onPositive does nothing.
                        unbindCard(position);
                    }
                })
                .build().show();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initHeader(mHeader);
        showBankTypeView(bankType);
        // The adapter and long-press handler are created only for "1", which is the only branch of
        // loadBankCards that uses the adapter.
        switch (bankType) {
            case "1": {
                adapter = new BankCardAdapter(null);
                mBankCardRv.setLayoutManager(new LinearLayoutManager(getContext()));
                mBankCardRv.setAdapter(adapter);
                mBankCardRv.addItemDecoration(new SellDelegate.TopSpaceDecoration(CommonUtils.dpToPx(getContext(), 10.0F)));
                adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                        showUnbindDialog(position);
                        // Returns false, so the long click is not reported as consumed.
                        return false;
                    }
                });
            }
            break;
            case "2": {
                // 对私账户
            }
            break;
        }
        // Runs after the views are set up, because the response handler writes into them.
        loadBankCards();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_bank_card;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = CommonUtils.getUserName();
        bankType = CommonUtils.getUserToken();
        // EventBus rejects registering the same subscriber twice, so this must stay paired
        // one-to-one with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BoolConfig event) {
        // Called on the main thread, so it may touch views; posted by AddBankCardDelegate after a
        // card is bound.
        loadBankCards();
    }

    @OnClick({R2.id.add_bank_card})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.add_bank_card) {
            // The limit uses the last loaded list, so three or more cards block opening the add
            // screen.
            if (cards.size() >= 3) {
                ToastUtils.showShort("绑定银行卡已达到上限");
            } else {
                getSupportDelegate().start(AddBankCardDelegate.newInstance());
            }
        }
    }

    private class BankCardAdapter extends BaseQuickAdapter<BankCardModel.BankCard, BaseViewHolder> {

        private BankCardAdapter(@Nullable List<BankCardModel.BankCard> data) {
            super(R.layout.item_bank_card_rv, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BankCardModel.BankCard item) {
            helper.setText(R.id.bank_name_tv, item.bankName)
                    .setText(R.id.bank_type_tv, item.bankCardType)
                    .setText(R.id.bank_card_no_tv, String.format(BankCardDelegate.this.getString(R.string.bank_no), item.bankCard.substring(item.bankCard.length() - 4, item.bankCard.length())));
            CommonUtils.loadImage(BankCardDelegate.this.getContext(), (ImageView) helper.getView(R.id.bank_iv), item.mobileBankIcon, 0);
        }
    }
}
