/*
 * Bottom-sheet dialog for choosing how many units of a good to add to the shopping cart. The
 * constructor inflates the layout, binds views through ButterKnife and fills them from
 * GoodInfoModel. After that, quantity tracks the count field, which is kept at or above the good's
 * minimum sell count, and each change reprices the unit through calculatePrice against the tiered
 * interval list. The add button posts userId, goodsId and quantity, plus an MD5 sign over the same
 * query string, to the cart API and closes the dialog when the call completes either way.
 */
package com.allara.latte.ec.main.buy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.BaseModel;
import com.allara.latte.ec.data.GoodInfoModel;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.util.UserInfo;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ISuccess;
import com.blankj.utilcode.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.HashMap;

public class AddCartDialog extends Dialog {

    /**
     * Inflated in the constructor so ButterKnife can bind before onCreate; setContentView uses it
     * later.
     */
    private View contentView;

    @BindView(R.id.popwindow_close) IconTextView mPopwindowClose;
    @BindView(R.id.good_image) ImageView mGoodImage;
    @BindView(R.id.good_rmb_text) TextView mGoodRmbText;
    @BindView(R.id.good_price) TextView mGoodPrice;

    @BindView(R.id.good_coding) TextView mGoodCoding;
    @BindView(R.id.good_count_subtract) IconTextView mGoodCountSubtract;
    @BindView(R.id.good_count) EditText mGoodCount;
    @BindView(R.id.good_count_plus) IconTextView mGoodCountPlus;
    @BindView(R.id.good_info_repertory) TextView mGoodInfoRepertory;
    @BindView(R.id.good_numbers) TextView mGoodNumbers;
    private GoodInfoModel goodInfo;
    private String goodsId;
    /**
     * Current count; minSell is the floor that the text watcher and the buttons enforce.
     */
    private int quantity;
    private DecimalFormat priceFormat = new DecimalFormat("##0.00");
    /**
     * Reused for each request and cleared first, so no key from an earlier call leaks in.
     */
    private HashMap<String, String> params = new HashMap<>();


    public AddCartDialog(@NonNull Context context, GoodInfoModel goodInfo, String id) {
        super(context, R.style.AddCartDialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.good_info_good_specification_popwindow, null);
        // Binding must come before bindGoodInfo, which writes into the bound views.
        ButterKnife.bind(this, contentView);
        this.goodInfo = goodInfo;
        this.goodsId = id;
        bindGoodInfo();
    }


    private void bindGoodInfo() {
        CommonUtils.loadImage(getContext(), mGoodImage, ApiConfig.baseUrl + goodInfo.getGoods().getPicUrl(), R.drawable.square_placeholder);
        // minSell is a String, used both as the displayed text and, once parsed, as the lower
        // bound.
        mGoodCount.setText(goodInfo.getGoods().getMinSell());
        mGoodCount.setSelection(mGoodCount.length());
        // Attached after ButterKnife.bind, so this replaces the binding's listener on the same
        // view; with show() hiding the cursor, the cursor appears only once the user taps the
        // field.
        mGoodCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGoodCount.setCursorVisible(true);
            }
        });
        mGoodCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is skipped so the user can clear the field while typing; quantity
                // keeps its last value meanwhile.
                if (!TextUtils.isEmpty(editable)) {
                    if (Integer.parseInt(editable.toString()) < Integer.valueOf(goodInfo.getGoods().getMinSell())) {
                        // This setText re-enters afterTextChanged, and the second pass sees
                        // exactly minSell, so it does not reset again; for example, with minSell
                        // 10 and 3 typed, the text becomes 10 and quantity 10.
                        mGoodCount.setText(goodInfo.getGoods().getMinSell());
                    }
                    quantity = Integer.valueOf(mGoodCount.getText().toString());
                    mGoodPrice.setText(calculatePrice());
                    mGoodCount.setSelection(mGoodCount.getText().length());
                }
            }
        });
        mGoodNumbers.setText(goodInfo.getGoods().getGoodsNum());
        // Initial quantity and price are set here as well, because the setText above ran before
        // the watcher was added.
        quantity = Integer.parseInt(goodInfo.getGoods().getMinSell());
        mGoodPrice.setText(calculatePrice());
        mGoodInfoRepertory.setText(goodInfo.getGoods().getRepertory());
    }

    // Unit price of the interval containing the quantity; intervals are "min-max", the last one ">min"
    private String calculatePrice() {
        float price = 0.0F;
        // Every entry but the last breaks on its first match. For example, with intervals 1-9,
        // 10-99 and >100, quantity 50 matches 10-99. Quantity 150 reaches the last entry, where
        // split on > yields an empty first part and 100, and 150 >= 100 picks that price. A
        // quantity in no interval leaves 0.00.
        for (int i = 0; i < goodInfo.getIntervalPriceList().size(); i++) {
            if (goodInfo.getIntervalPriceList().size() - 1 == i) {
                String s[] = goodInfo.getIntervalPriceList().get(i).getInterval().split(">");
                if (quantity >= Integer.valueOf(s[1])) {
                    price = goodInfo.getIntervalPriceList().get(i).getPrice();
                }
            } else {
                String s[] = goodInfo.getIntervalPriceList().get(i).getInterval().split("-");
                if (quantity >= Integer.valueOf(s[0]) && quantity <= Integer.valueOf(s[1])) {
                    price = goodInfo.getIntervalPriceList().get(i).getPrice();
                    break;
                }
            }
        }
        return priceFormat.format(price);
    }


    private void addToCart() {
        params.clear();
        params.put("userId", UserInfo.getUserId());
        params.put("goodsId", goodsId);
        params.put("goodsNum", String.valueOf(quantity));
        // The sign is the uppercased MD5 of the query string built before sign is added, so it
        // covers exactly userId, goodsId and goodsNum.
        String sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", sign);
        RestClient.builder()
                .url("api/shoppingCart/addToShoppingCart")
                .param("para", QueryStringBuilder.buildQueryString(params))
                .context(getContext())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Dismissed before parsing, so the dialog closes whatever the body
                        // reports, and the server's msg is shown either way.
                        dismiss();
                        BaseModel msg = new Gson().fromJson(response, BaseModel.class);
                        msg.isSuccess();
                        ToastUtils.showShort(msg.msg);
                    }
                })
                .failure(new CompleteCallback() {
                    @Override
                    public void onFailure() {
                        dismiss();
                        ToastUtils.showShort("添加购物车失败,请重新添加");
                    }
                })
                .build()
                .post();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Full screen width, a height fitted to content and bottom gravity make the dialog sit as
        // a bottom sheet.
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.width = metrics.widthPixels;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
        }
    }

    @OnClick({R.id.popwindow_close, R.id.good_count_subtract, R.id.good_count, R.id.good_count_plus, R.id.good_info_add_cart}) public void onViewClicked(View view) {
        if (view.getId() == R.id.popwindow_close) {
            dismiss();
        } else if (view.getId() == R.id.index_top_button) {
        } else if (view.getId() == R.id.good_count_subtract) {
            // The check uses the stored quantity, then re-reads the field so manual edits count
            // before the decrement.
            if (quantity > Integer.valueOf(goodInfo.getGoods().getMinSell())) {
                if (TextUtils.isEmpty(mGoodCount.getText().toString().trim())) {
                    ToastUtils.showShort("请填写最小起售数量");
                    return;
                }
                quantity = Integer.valueOf(mGoodCount.getText().toString().trim());
                quantity--;
                mGoodPrice.setText(calculatePrice());
                // setText fires the watcher, which re-parses the text and repeats the price
                // update.
                mGoodCount.setText(String.valueOf(quantity));
            } else {
                ToastUtils.showShort("最小起售数量为" + Integer.valueOf(goodInfo.getGoods().getMinSell()));
            }
        } else if (view.getId() == R.id.good_count_plus) {
            if (TextUtils.isEmpty(mGoodCount.getText().toString().trim())) {
                ToastUtils.showShort("请填写最小起售数量");
                return;
            } else {
                // Re-read so a typed value is the base for the increment.
                quantity = Integer.valueOf(mGoodCount.getText().toString().trim());
            }
            quantity++;
            mGoodPrice.setText(calculatePrice());
            mGoodCount.setText(String.valueOf(quantity));
        } else if (view.getId() == R.id.good_info_add_cart) {
            if (TextUtils.isEmpty(mGoodCount.getText().toString().trim())) {
                ToastUtils.showShort("请填写最小起售数量");
                return;
            }
            // quantity can still hold an old value when the field was just cleared, which is why
            // the emptiness check above returns first.
            if (quantity >= Integer.valueOf(goodInfo.getGoods().getMinSell())) {
                addToCart();
            } else {
                ToastUtils.showShort("请填写最小起售数量");
            }
        }
    }

    @Override
    public void show() {
        // Hidden on every show; the click listener on the field turns it back on.
        mGoodCount.setCursorVisible(false);
        super.show();
    }
}
