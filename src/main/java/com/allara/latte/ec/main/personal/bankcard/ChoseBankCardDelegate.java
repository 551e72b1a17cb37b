/*
 * Screen for choosing between a public account and a bound private card. When the view is bound it
 * sends two signed requests, one for the public account details and one for the user's bound
 * cards, and each reply fills its own row. Tapping a row posts the chosen card as an EventBankInfo
 * and goes back. userId is set in onCreate and must be set before either request is built. The
 * screen listens on the default EventBus from onCreate to onDestroy, and any BoolConfig event
 * received in that time refetches the bound cards.
 */
package com.allara.latte.ec.main.personal.bankcard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.data.BankCardModel;
import com.allara.latte.ec.data.eventbus.EventBankInfo;
import com.allara.latte.model.BoolConfig;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.net.RestClient;
import com.allara.latte.ui.widget.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoseBankCardDelegate extends LatteDelegate {
    public static ChoseBankCardDelegate newInstance() {
        return new ChoseBankCardDelegate();
    }

    private List<BankCardModel.BankCard> bankCardList = new ArrayList<>();

    @BindView(R2.id.public_bank_iv)
    ImageView mPublicBankIv;
    @BindView(R2.id.public_bank_name_tv)
    TextView mPublicBankNameTv;
    @BindView(R2.id.public_bank_type_tv)
    TextView mPublicBankTypeTv;
    @BindView(R2.id.public_bank_card_no_tv)
    TextView mPublicBankCardNoTv;
    @BindView(R2.id.enterpirse_public_bank)
    ConstraintLayout mEnterpirsePublicBank;
    @BindView(R2.id.prvaite_bank_iv)
    ImageView mPrvaiteBankIv;
    @BindView(R2.id.prvaite_bank_name_tv)
    TextView mPrvaiteBankNameTv;
    @BindView(R2.id.prvaite_bank_type_tv)
    TextView mPrvaiteBankTypeTv;
    @BindView(R2.id.prvaite_bank_card_no_tv)
    TextView mPrvaiteBankCardNoTv;
    @BindView(R2.id.enterprise_private_bank)
    ConstraintLayout mEnterprisePrivateBank;
    @BindView(R2.id.header)
    Header mHeader;
    @BindView(R2.id.add_bank_card)
    LinearLayoutCompat mAddBankCard;
    private String userId;
    private String cardNumber = "";
    /**
     * The icon and the two phone numbers are saved from the replies so that onViewClicked can put
     * them in the posted event. The phones stay null and the icon stays empty until the matching
     * reply arrives.
     */
    private String privateBankIcon = "";
    private String publicBankPhone;
    private String privateBankPhone;

    private void setupHeader(Header header) {
        // The title is given as escaped characters. Tapping the left icon sends the back press to
        // the parent delegate, not to this one.
        header.addCenterText("\u9009\u62e9\u94f6\u884c\u5361", R.color.holo_title_dark, null);
        header.setLeftIconText((v) -> getParentDelegate().onBackPressed());
    }

    private void loadBankCards() {
        // A LinkedHashMap keeps insertion order, so userId comes first in the signed query string.
        // The sign is computed over the params before it is added itself, and the MD5 hex is
        // uppercased.
        HashMap params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("sign", Md5Utils.md5(QueryStringBuilder.buildQueryString(params)).toUpperCase());
        RestClient
            .builder()
            .url(ApiConfig.DOMAIN_NAME + "osp-user/front/putforwardUser/getUserBindBankCards")
            .params(params)
            .loader(getContext())
            .success((strJson) -> {
                // Only the first bound card is shown. With a null or empty list nothing changes,
                // so the add-card row keeps its layout visibility.
                BankCardModel bankCardModel = BankCardModel.objectFromData(strJson);
                if (bankCardModel.data != null && bankCardModel.data.size() > 0) {
                    mAddBankCard.setVisibility(View.GONE);
                    mEnterprisePrivateBank.setVisibility(View.VISIBLE);
                    privateBankIcon = bankCardModel.data.get(0).mobileBankIcon;
                    CommonUtils.loadImage(getContext(), mPrvaiteBankIv, privateBankIcon, 0);
                    mPrvaiteBankTypeTv.setText(bankCardModel.data.get(0).bankCardType);
                    mPrvaiteBankNameTv.setText(bankCardModel.data.get(0).bankName);
                    privateBankPhone = bankCardModel.data.get(0).phone;
                    // Shows the last four characters of the card number through the bank_no
                    // format; for example, 6222020200112233 gives 2233. The number must have at
                    // least four characters.
                    mPrvaiteBankCardNoTv.setText(String.format(
                        getString(R.string.bank_no),
                        bankCardModel
                            .data
                            .get(0)
                            .bankCard
                            .substring(bankCardModel.data.get(0).bankCard.length() - 4, bankCardModel.data.get(0).bankCard.length())
                    ));
                }
            })
            .delegate(this)
            .build()
            .post();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        setupHeader(mHeader);
        // Each request fills only its own row's views and fields, so neither depends on the
        // other's reply.
        loadSubBalance();
        loadBankCards();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_chose_bank_card;
    }

    public void loadSubBalance() {
        HashMap params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("sign", Md5Utils.md5(QueryStringBuilder.buildQueryString(params)).toUpperCase());
        RestClient
            .builder()
            .url(ApiConfig.DOMAIN_NAME + "osp-user/front/putforwardUser/querySubBalance")
            .params(params)
            .loader(getContext())
            .success((j) -> {
                try {
                    JSONObject jobj = new JSONObject(j);
                    String balance = jobj.optString("balance");
                    // A retCode of "0000" marks success. Any other code shows ret_msg as a short
                    // toast and leaves the public row unchanged.
                    if ("0000".equals(jobj.optString("retCode"))) {
                        mPublicBankNameTv.setText(jobj.optString("parentBankName"));
                        publicBankPhone = jobj.optString("phone");
                        // Masks all but accountNo; for example, accountNo 5678 shows as ****
                        // ****   ****  ****  5678. onViewClicked later takes the last four
                        // characters back out of this text.
                        mPublicBankCardNoTv.setText(String.format("****   ****   ****  ****  %s", jobj.optString("accountNo")));
                    } else {
                        ToastUtils.showShort(jobj.optString("ret_msg"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, and the row stays as it is.
                    e.printStackTrace();
                }
            })
            .delegate(this)
            .build()
            .post();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = CommonUtils.getUserName();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BoolConfig boolConfig) {
        loadBankCards();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Tells the parent delegate that its child is no longer visible whenever this screen is
        // hidden.
        getParentDelegate().setChildVisible(false);
    }

    @OnClick({R2.id.enterpirse_public_bank, R2.id.enterprise_private_bank, R2.id.add_bank_card})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.enterpirse_public_bank) {
            // Type "2" marks the public account and uses "default" as the icon. The last four
            // characters come from the displayed card-number text; for example, "****   ****
            // ****  ****  5678" gives 5678.
            EventBus.getDefault().post(new EventBankInfo("2", mPublicBankNameTv.getText().toString(), mPublicBankCardNoTv.getText().toString().substring(mPublicBankCardNoTv.getText().toString().length() - 4, mPublicBankCardNoTv.getText().toString().length()), "default", publicBankPhone));
            getSupportDelegate().getActivity().onBackPressed();
        } else if (view.getId() == R.id.enterprise_private_bank) {
            // Type "1" marks the private card and carries the icon and phone saved from the
            // card-list reply. This row is only made visible once that reply held at least one
            // card.
            EventBus.getDefault().post(new EventBankInfo("1", mPrvaiteBankNameTv.getText().toString(), mPrvaiteBankCardNoTv.getText().toString().substring(mPrvaiteBankCardNoTv.getText().toString().length() - 4, mPrvaiteBankCardNoTv.getText().toString().length()), privateBankIcon, privateBankPhone));
            getSupportDelegate().getActivity().onBackPressed();
        } else if (view.getId() == R.id.add_bank_card) {
            // Adding a card opens a new screen on top instead of returning a choice.
            getSupportDelegate().start(AddBankCardDelegate.newInstance());
        }
    }
}
