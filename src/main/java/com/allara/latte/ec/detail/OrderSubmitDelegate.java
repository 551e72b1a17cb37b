/*
 * Shows an order confirmation screen and submits the order. newInstance packs the address, cart
 * items and money strings into the argument Bundle. onCreate unpacks them into fields and
 * registers with the default EventBus, and onBindView then fills in the address block, either one
 * detailed item or up to three thumbnails, the discount row and the amount to pay. An Addr posted
 * on the bus replaces the chosen address. The click handler checks address, goods and amount
 * before submitOrder sends a signed request, and a good reply replaces this screen with
 * OnlineDelegate; onDestroy unregisters from the bus.
 */
package com.allara.latte.ec.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.Addr;
import com.allara.latte.ec.data.CartItem;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.ec.main.personal.address.AddressDelegate;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.loader.LoaderStyle;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSubmitDelegate extends LatteDelegate {

    @BindView(R2.id.name_phone_tv)
    TextView mNamePhoneTv;
    @BindView(R2.id.addr_default)
    TextView mAddrDefaultTv;
    @BindView(R2.id.addr_tv)
    TextView mAddrTv;
    @BindView(R2.id.goods_count_tv)
    TextView mGoodsCountTv;
    @BindView(R2.id.goods_list_ll)
    LinearLayoutCompat mGoodsListLl;
    @BindView(R2.id.goods_sum_tv)
    TextView mGoodsSumTv;
    @BindView(R2.id.goods_item)
    View mGoodsItem;
    @BindView(R2.id.discounts_tv)
    TextView mDiscountsTv;
    @BindView(R2.id.activity_time_tv)
    TextView mActivityTimeTv;
    @BindView(R2.id.activty_ll)
    LinearLayoutCompat mActivityLl;
    @BindView(R2.id.payment_tv)
    TextView mPaymentTv;

    /**
     * Chosen delivery address. It is null until one comes from the arguments or through
     * chooseAddrEvent, and submitting is refused while it is null.
     */
    private Addr address;
    /**
     * Items being ordered. submitOrder joins their ids, and the list size decides between the
     * single-item layout and the thumbnail row.
     */
    private ArrayList<CartItem> goodsList;
    /**
     * The money and time values stay as the strings given to newInstance and are parsed as doubles
     * only when they are non-empty.
     */
    private String activityTime;
    private String activityMoney;
    private String payNum;
    private String goodsSum;

    private String userId;
    private UserProfileDao profileDao;
    /**
     * Passed to CommonUtils.showToast; only the server-message branch in submitOrder stores the
     * Toast that call returns.
     */
    private Toast toast;


    /**
     * Stores everything in the argument Bundle under fixed keys that onCreate reads back. The list
     * and address go in as Serializable, and any of the strings may be null.
     */
    public static OrderSubmitDelegate newInstance(Addr address, ArrayList<CartItem> item, String sum, String payNum, String activityTime, String activityMoney) {

        final OrderSubmitDelegate delegate = new OrderSubmitDelegate();
        final Bundle args = new Bundle();
        args.putSerializable("goods_list", item);
        args.putSerializable("address", address);
        args.putString("goods_sum", sum);
        args.putString("pay_num", payNum);
        args.putString("activity_time", activityTime);
        args.putString("activity_money", activityMoney);
        delegate.setArguments(args);

        return delegate;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_order_submit;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {


        // With no address, a prompt takes the place of name and phone and the address line is
        // removed with GONE. The default badge is only made INVISIBLE, so it keeps its space.
        if (address != null) {

            mNamePhoneTv.setText(String.format(getString(R.string.submit_order_addr_name_phone), address.mName, address.mPhone));
            mAddrTv.setVisibility(View.VISIBLE);
            mAddrTv.setText(String.format(getString(R.string.submit_order_address), address.mAddr));
            mAddrDefaultTv.setVisibility(address.mIsDefault ? View.VISIBLE : View.INVISIBLE);
        } else {
            mNamePhoneTv.setText(R.string.submit_order_addr_prompt);
            mAddrTv.setVisibility(View.GONE);
            mAddrDefaultTv.setVisibility(View.INVISIBLE);
        }


        if (!TextUtils.isEmpty(goodsSum)) {
            // Double.valueOf throws NumberFormatException on a non-numeric string; only null and
            // empty are skipped.
            double goodsSumDouble = Double.valueOf(goodsSum);
            mGoodsSumTv.setText(String.format(getString(R.string.cart_price), CommonUtils.formatPrice(goodsSumDouble)));
        }

        if (goodsList != null) {

            // A single item gets the full row with image, name, spec, price and count. Two or more
            // get a count and thumbnails instead.
            if (goodsList.size() == 1) {
                mGoodsItem.setVisibility(View.VISIBLE);
                mGoodsItem.setPadding(0, 0, CommonUtils.dpToPx(getContext(), 15.0F), 0);

                final ImageView goodsImgIv = (ImageView) mGoodsItem.findViewById(R.id.goods_img_iv);
                final TextView goodsNameTv = (TextView) mGoodsItem.findViewById(R.id.goods_name_tv);
                final TextView goodsSpecTv = (TextView) mGoodsItem.findViewById(R.id.goods_spec_tv);
                final TextView goodsPriceTv = (TextView) mGoodsItem.findViewById(R.id.goods_price_tv);
                final TextView goodsCountTv = (TextView) mGoodsItem.findViewById(R.id.goods_count_tv);


                CartItem item = goodsList.get(0);

                CommonUtils.loadImage(getContext(), goodsImgIv, item.mUrl, R.drawable.square_placeholder);

                if (!TextUtils.isEmpty(item.mName)) {
                    goodsNameTv.setText(item.mName);
                }

                // 商品规格
                String spec = item.mSpec;
                String specUnit = item.mSpecUnit;
                // Missing spec parts become empty strings so the formatted text never shows the
                // word null.
                if (TextUtils.isEmpty(spec)) {
                    spec = "";
                }

                if (TextUtils.isEmpty(specUnit)) {
                    specUnit = "";
                }

                goodsSpecTv.setText(String.format(getContext().getString(R.string.cart_spec), spec, specUnit));


                // 商品价格（根据商品数量和限购数量决定商品价格）
                String goodsPrice;
                // The tier depends on the count, and a limit of 0 disables that tier. With limits
                // 10 and 20, a count of 25 takes mPriceThree, 15 takes mPriceTwo and 5 takes
                // mPriceOne. mCount must parse as an integer here.
                if (0 != item.mTwoMaxBuyNum && Integer.parseInt(item.mCount) > item.mTwoMaxBuyNum) {
                    goodsPrice = item.mPriceThree;
                } else if (0 != item.mOneMaxBuyNum && Integer.parseInt(item.mCount) > item.mOneMaxBuyNum) {
                    goodsPrice = item.mPriceTwo;
                } else {
                    goodsPrice = item.mPriceOne;
                }


                if (!TextUtils.isEmpty(goodsPrice)) {
                    double commodityPrice = Double.parseDouble(goodsPrice);
                    final SpannableString sp = new SpannableString("¥" + CommonUtils.formatPrice(commodityPrice));
                    // Only the first character, the currency sign, is shrunk to 10dp. In "¥12.50"
                    // the digits keep the view's own text size.
                    sp.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    goodsPriceTv.setText(sp);
                }

                if (!TextUtils.isEmpty(item.mCount)) {
                    goodsCountTv.setText("×" + item.mCount);
                }

            } else {
                mGoodsItem.setVisibility(View.GONE);
                mGoodsCountTv.setText(String.format(getString(R.string.submit_order_goods_count), goodsList.size()));

                int size;

                // The count text shows every item, but at most three thumbnails are added: with
                // five items it reads five and shows three images.
                if (goodsList.size() > 3) {
                    size = 3;
                } else {
                    size = goodsList.size();
                }


                for (int i = 0; i < size; i++) {

                    addGoodsImage(goodsList.get(i).mUrl);
                }

            }
        }



        // The activity row is hidden when the time text contains "null" or no discount amount was
        // passed. The texts below are still set, on the hidden views.
        if (activityTime.contains("null")||TextUtils.isEmpty(activityMoney)) {
            mActivityLl.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(activityTime))
            mActivityTimeTv.setText(activityTime);


        if (!TextUtils.isEmpty(activityMoney)) {

            double price = Double.parseDouble(activityMoney);
            mDiscountsTv.setText(String.format(getString(R.string.order_submit_price), CommonUtils.formatPrice(price)));
        }


        // 支付金额
        if (!TextUtils.isEmpty(payNum)){

            double payPrice = Double.parseDouble(payNum);
            mPaymentTv.setText(String.format(getString(R.string.cart_price), CommonUtils.formatPrice(payPrice)));
        }

    }


    // 订阅收货地址选择的地址
    @Subscribe
    public void chooseAddrEvent(Addr addr) {

        // EventBus calls this for each Addr posted on the default bus while this object is
        // registered. A null leaves the current address in place. The method writes the same views
        // as onBindView, so they must already be bound when the event arrives.
        if (addr != null) {
            address = addr;
            mNamePhoneTv.setText(String.format(getString(R.string.submit_order_addr_name_phone), addr.mName, addr.mPhone));
            mAddrTv.setVisibility(View.VISIBLE);
            mAddrTv.setText(String.format(getString(R.string.submit_order_address), addr.mAddr));
            mAddrDefaultTv.setVisibility(addr.mIsDefault ? View.VISIBLE : View.INVISIBLE);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bus registration here pairs with the unregister in onDestroy, so events reach this
        // object only between those two callbacks.
        profileDao = DatabaseManager.getInstance().getUserProfileDao();
        userId = CommonUtils.getUserId();
        EventBus.getDefault().register(this);

        final Bundle args = getArguments();
        // The unchecked cast depends on newInstance having stored an ArrayList<CartItem> under
        // this key. onBindView reads these fields, so this must have run first.
        goodsList = (ArrayList<CartItem>) args.getSerializable("goods_list");
        address = (Addr) args.getSerializable("address");
        goodsSum = args.getString("goods_sum");
        payNum = args.getString("pay_num");


        activityTime = args.getString("activity_time");
        activityMoney = args.getString("activity_money");



    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R2.id.go_back_tv, R2.id.addr_cl, R2.id.goods_list_cl, R2.id.submit_order_btn})
    public void onViewClicked(View view) {

        final int iId = view.getId();

        if (iId == R.id.go_back_tv) {
            getSupportDelegate().getActivity().onBackPressed();

        } else if (iId == R.id.addr_cl) {

            AddressDelegate delegate = new AddressDelegate();
            Bundle arguments = new Bundle();
            arguments.putInt("type", 1);
            delegate.setArguments(arguments);

            getSupportDelegate().start(delegate);

        } else if (iId == R.id.goods_list_cl) {


            // The list screen opens only for more than one item, since a single item is already
            // shown in full.
            if (goodsList.size()>1) {
                GoodsShoppingListDelegate delegate = new GoodsShoppingListDelegate();
                Bundle arguments = new Bundle();
                arguments.putSerializable("goods_data", goodsList);
                delegate.setArguments(arguments);
                getSupportDelegate().start(delegate);
            }

        } else if (iId == R.id.submit_order_btn) {


            int msgId;

            // Checks run in a fixed order: address, then goods, then amount. The first failure
            // shows its prompt and returns, so submitOrder only ever runs with an address, at
            // least one item and a non-empty payNum.
            if (address == null) {
                msgId = R.string.submit_order_address_prompt;
                CommonUtils.showToast(msgId, toast, getContext());
                return;
            }

            // 设置提示语
            if (goodsList == null || goodsList.size() == 0) {
                msgId = R.string.submit_order_goods_prompt;
                CommonUtils.showToast(msgId, toast, getContext());
                return;

            }

            if (TextUtils.isEmpty(payNum)) {
                msgId = R.string.submit_order_sum_prompt;
                CommonUtils.showToast(msgId, toast, getContext());
                return;
            }

            submitOrder();
        }
    }

    // 提交订单
    private void submitOrder() {

        final HashMap<String, String> params = new HashMap<>();
        params.put("payType",  "0");

        final StringBuilder ids = new StringBuilder();
        for (CartItem item : goodsList) {
            ids.append(item.mId).append(",");
        }
        // Removes the trailing comma; ids 12 and 15 give "12,15". The goods check in onViewClicked
        // ensures the builder holds at least one id, so it is not empty here.
        ids.deleteCharAt(ids.length() - 1);

        params.put("goodIds",  ids.toString());
        params.put("addressId",  address.mId);

        params.put("userId",  userId);
        // The signature covers the query string of every parameter except sign itself. sign is
        // then added and the string rebuilt, so the request carries sign next to the fields it
        // covers.
        final String sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign",  sign);

        final String para = QueryStringBuilder.buildQueryString(params);




        // The whole query string goes to the server as a single parameter named para.
        RestClient.builder()
                .url("order/app/allinConfirm")
                .params("para", para)
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            final JSONObject root = new JSONObject(response);
                            // If ret is 1 and reData holds a non-empty orderId and payMoney,
                            // startWithPop replaces this screen with the payment screen, so back
                            // does not return here. A missing field shows a failure toast, a
                            // missing reData does nothing, and any other ret shows the server's
                            // msg.
                            if (root.optInt("ret") == 1) {

                               /*
                                    reData = {
                                    orderId	String	订单号
                                    payMoney	String	需支付的总金额
                                    }
                               */
                                final JSONObject reData = root.optJSONObject("reData");
                                if (reData != null) {

                                    final String orderId = reData.optString("orderId");
                                    final String payMoney = reData.optString("payMoney");

                                    if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(payMoney)) {
                                        final OnlineDelegate delegate = OnlineDelegate.newInstance(orderId, payMoney);
                                        getSupportDelegate().startWithPop(delegate);

                                    }else{
                                        CommonUtils.showToast(R.string.cart_add_failed_prompt, toast, getContext());
                                    }
                                }

                            } else {
                                toast = CommonUtils.showToast(root.optString("msg"), toast, getContext());
                            }

                        } catch (JSONException e) {
                            // A reply that isn't valid JSON is only printed to the log; the user
                            // sees no message.
                            e.printStackTrace();
                        }

                    }
                })
                .delegate(this)
                .build()
                .execute();




    }



    /**
     * Appends one 60dp square thumbnail with a 15dp right margin to the goods row and loads the
     * image with placeholder 0. Each call adds a new view, so repeated calls append rather than
     * replace.
     */
    private void addGoodsImage(String url) {

        final ImageView image = new ImageView(getContext());
        int size = CommonUtils.dpToPx(getContext(), 60.0F);
        final LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(size, size);
        params.rightMargin = CommonUtils.dpToPx(getContext(), 15.0F);
        image.setLayoutParams(params);
        mGoodsListLl.addView(image);

        CommonUtils.loadImage(getContext(), image, url, 0);

    }

}
