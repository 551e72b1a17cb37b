/*
 * Shows one order's detail screen and sets up its status text and three action buttons. On
 * creation it reads the state, order ID and type arguments. When the view is bound it registers
 * for events, loads the user ID and sends a signed GET request for the order detail. The success
 * callback fills the consignee, goods list and money rows, then routes to updateButtons or
 * bindStatusView according to the state. Those methods attach click handlers that later read
 * orderGoods, payMoney and orderKeyId, so the buttons depend on the response having arrived; the
 * closed-order buy-again path posts a signed cart request through addToCart.
 */
package com.allara.latte.ec.main.personal.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.data.CloseDelegateEvent;
import com.allara.latte.ec.data.MyOrderModel;
import com.allara.latte.ec.data.eventbus.CloseOrderListEvent;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.detail.OnlineDelegate;
import com.allara.latte.ec.detail.delegate.GoodDelegate;
import com.allara.latte.ec.main.personal.order.adapter.MyOrderAdapter2;
import com.allara.latte.ec.main.personal.order.converter.ProductDataConverter;
import com.allara.latte.ec.util.DateUtils;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.IFailure;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.popup.LattePopup;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fields below are filled in two stages: first from the fragment arguments in onCreate, then
 * from the detail response. The button click handlers read the later values when they are tapped.
 */
public class OrderCommentDelegate extends LatteDelegate {
    /**
     * Numeric form of the state argument. It stays 0 when state is an empty string, so an empty
     * state takes the awaiting-payment layout in bindStatusView.
     */
    int orderStateCode = 0;
    @BindView(R.id.order_detail_back) IconTextView orderDetailBack;
    @BindView(R.id.order_consignee) TextView orderConsignee;
    @BindView(R.id.consignee_address) TextView consigneeAddress;
    @BindView(R.id.order_status) TextView orderStatus;
    @BindView(R.id.order_status_tishi) TextView orderStatusTishi;
    @BindView(R.id.my_order_list_image) RecyclerView myOrderListImage;
    @BindView(R.id.goods_list) RelativeLayout goodsList;
    @BindView(R.id.myorder_order_num) TextView myorderOrderNum;
    @BindView(R.id.myorder_order_ordertime) TextView myorderOrderOrdertime;
    @BindView(R.id.myorder_order_pay_method) TextView myorderOrderPayMethod;
    @BindView(R.id.order_num_1) LinearLayout orderNum1;
    @BindView(R.id.order_num_2) LinearLayout orderNum2;
    @BindView(R.id.order_num_3) LinearLayout orderNum3;
    @BindView(R.id.order_num_4) LinearLayout orderNum4;
    @BindView(R.id.order_num_5) LinearLayout orderNum5;
    @BindView(R.id.order_num_6) LinearLayout orderNum6;
    @BindView(R.id.order_num_7) RelativeLayout orderNum7;
    @BindView(R.id.order_num_8) RelativeLayout orderNum8;
    @BindView(R.id.order_num_9) LinearLayout orderNum9;
    @BindView(R.id.myorder_order_send_method) TextView myorderOrderSendMethod;
    @BindView(R.id.myorder_order_yunfei) TextView myorderOrderYunfei;
    @BindView(R.id.myorder_order_send_time) TextView myorderOrderSendTime;
    @BindView(R.id.btn_jihe) LinearLayout btnJihe;
    @BindView(R.id.myorder_order_total_money) TextView myorderOrderTotalMoney;
    @BindView(R.id.myorder_order_qian_time) TextView myorderOrderQianTime;//签收时间
    @BindView(R.id.comment_btn) AppCompatButton commentBtn;
    @BindView(R.id.again_buy) AppCompatButton againBuy;
    @BindView(R.id.confirm_btn) AppCompatButton confirmBtn;
    /**
     * Raw state argument as a string. It is compared against "1" and "3" to pick which
     * order-number and money rows to show, separately from the check on orderStateCode.
     */
    String state;
    String orderId;
    public static String TAG = "OrderCommentDelegate";

    private LattePopup.Builder popupBuilder;
    private LattePopup popupWindow;
    private TextView reasonBackView;
    private RecyclerView reasonList;
    private RefundReasonAdapter reasonAdapter;
    /**
     * Goods items of the order. The list is created empty in onBindView and appended to by each
     * successful detail response; button handlers read its first entry or iterate over it.
     */
    private List<MultipleItem> orderGoods;
    /**
     * Order ID and pay amount from the detail response, handed to the payment screen. payMoney
     * stays null until the response arrives, and the pay button checks for that.
     */
    private String goodsOrderId;
    private String payMoney;
    private UserProfile userProfile;
    private String userId;
    private long payFinishTime;
    /**
     * Sent to OrderSelectPresenter when a cancel reason is picked in the awaiting-payment popup.
     */
    private String orderKeyId;
    /**
     * Selects the request key that carries orderId: "1" sends orderItemsId, any other value sends
     * orderId.
     */
    private String type;
    /**
     * Return or refund flag of the first goods item, read by updateButtons case 6.
     */
    private String returnFinish;
    /**
     * Packs the three values under the keys that onCreate reads back. The order ID goes under
     * "OrderId" with a capital O, so both sides must change together.
     */
    public static OrderCommentDelegate newInstance(String state, String orderId, String Type) {
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        bundle.putString("OrderId", orderId);
        bundle.putString("type", Type);
        OrderCommentDelegate delegate = new OrderCommentDelegate();
        delegate.setArguments(bundle);
        return delegate;
    }

    /**
     * 获取订单详情
     */
    private void requestOrderDetail() {
        // LinkedHashMap keeps insertion order, so the query string that is signed lists the keys
        // in the same order as the one sent.
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if(type.equals("1")){
            params.put("orderItemsId", orderId);
        }else {
            params.put("orderId", orderId);
        }
        // The signature is the upper-case MD5 of the query string built from the params so far. It
        // is added as "sign" only afterwards, so it never covers itself, and the full string
        // including sign travels as the single "para" parameter.
        String toUppercase = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", toUppercase);
        String para = QueryStringBuilder.buildQueryString(params);
        RestClient.builder()
                .context(getContext())
                .url("api/order/shopOrderDetail")
                .params("para", para)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(TAG, "-->>" + response);
                        JSONObject jsonObject = JSON.parseObject(response);
                        String ret = jsonObject.getString("ret");
                        String msg = jsonObject.getString("mess");
                        // Only ret "1" fills the screen; ret "0" and any other value leave the
                        // views as inflated. The message here is read from the "mess" key, unlike
                        // "msg" in addToCart.
                        if (ret.equals("1")) {
                            // The converter yields order-level entries. Index 0 is read
                            // unconditionally for consignee, times, money and the nested goods
                            // list, so the response needs at least one entry.
                            ItemDataProvider product = new OrderCommentDataConverter().setJsonData(response);
                            List<MultipleItem> list = product.convert();
                            payFinishTime = (long) list.get(0).getField(OrderKey.PAY_FIISH_TIME);
                            orderConsignee.setText("收货人：" + list.get(0).getField(OrderKey.RECEIVERADDRESSNAME).toString() + "     " + list.get(0).getField(OrderKey.RECEIVERPHONE).toString());
                            consigneeAddress.setText("收货地址：" + list.get(0).getField(OrderKey.RECEIVERADDRESS).toString());
                            LinearLayoutManager manager = new LinearLayoutManager(getContext());
                            List dataList = (List) list.get(0).getField(OrderKey.LIST);
                            List<MultipleItem> items = new ProductDataConverter(dataList).getItems();
                            // Goods are kept in orderGoods as well as given to the adapter, so the
                            // button handlers attached later can read them.
                            orderGoods.addAll(items);
                            myOrderListImage.setLayoutManager(manager);
                            MyOrderAdapter2 adapter = new MyOrderAdapter2(items, OrderCommentDelegate.this, state);
                            myOrderListImage.setAdapter(adapter);
                            // Tapping a goods row opens its product page, keyed by that row's ID
                            // with "1" as the second argument.
                            adapter.setOnItemClickListener((BaseQuickAdapter adapter1, View view, int position) -> {
                                String id = (String) ((MultipleItem) adapter1.getData().get(position)).getField(ItemField.ID);
                                GoodDelegate delegate = GoodDelegate.newInstance(id,"1");
                                getSupportDelegate().start(delegate);
                            });
                            // These three values come from the first goods item, so the order
                            // needs at least one goods item.
                            returnFinish = (String) items.get(0).getField(OrderKey.RETURN_FINISH);
                            String status = orderGoods.get(0).getField(OrderKey.ORDER_STATUS).toString();
                            String number = (String) items.get(0).getField(OrderKey.WAYBILLNUMBER);
                            // For states 1 and 3 the layout follows the first goods item's own
                            // status. For example, state "3" with goods status "6" ends in
                            // updateButtons(6); other states pass the argument state through to
                            // bindStatusView.
                            if (orderStateCode == 1 || orderStateCode == 3) {
                                LogUtils.d("0000-" + orderStateCode);
                                int b = Integer.parseInt(status);
                                dispatchStatus(b, payFinishTime);
                            } else {
                                dispatchStatus(orderStateCode, payFinishTime);
                            }
                            orderKeyId = (String) list.get(0).getField(OrderKey.ORDER_KEY_ID);
                            // States "1" and "3" show the first goods item's order number, the
                            // real paid amount and any waybills. Other states show the order ID,
                            // the order-level pay money and the total cost.
                            if (state.equals("1") || state.equals("3")) {
                                String time2 = DateUtils.formatDateTime(list.get(0).getField(OrderKey.PLACEORDERTIME).toString());
                                myorderOrderOrdertime.setText(time2);
                                goodsOrderId = list.get(0).getField(ItemField.ID).toString();
                                payMoney = list.get(0).getField(OrderKey.PAY_MONEY).toString();
                                myorderOrderSendMethod.setText(orderGoods.get(0).getField(OrderKey.GOODS_NUM).toString());
                                // Rows 5 and 6 are hidden here and row 5 is shown again below, so
                                // the net result is row 5 visible and row 6 hidden.
                                orderNum6.setVisibility(View.GONE);
                                orderNum5.setVisibility(View.GONE);
                                if (orderStateCode != 0) {
                                    // In this branch orderStateCode comes from state "1" or "3",
                                    // so it is non-zero and the first goods item's order number is
                                    // shown.
                                    myorderOrderNum.setText(orderGoods.get(0).getField(OrderKey.ORDER_NUM).toString());
                                }else{
                                    myorderOrderNum.setText(list.get(0).getField(ItemField.ID).toString());
                                }
                                myorderOrderPayMethod.setText("在线支付");
                                orderNum5.setVisibility(View.VISIBLE);
                                orderNum6.setVisibility(View.GONE);
                                // Both the total field and the send-time field show the real paid
                                // amount prefixed with a yuan sign.
                                myorderOrderTotalMoney.setText("¥" + orderGoods.get(0).getField(OrderKey.REALPAYMONEY).toString());
                                myorderOrderSendTime.setText("¥" + orderGoods.get(0).getField(OrderKey.REALPAYMONEY).toString());
                                // An empty value and the literal text "null" both count as no
                                // waybill, and the waybill row is then hidden.
                                if (!TextUtils.isEmpty(number) && !number.equals("null")) {
                                    orderNum8.setVisibility(View.VISIBLE);
                                    String waybill = "";
                                    // Each comma-separated waybill number goes on its own line.
                                    // For example, "A1,B2" becomes "A1\nB2\n", with a trailing
                                    // newline.
                                    String[] arr = number.split(",");
                                    for (int i = 0; i < arr.length; i++) {
                                        waybill += arr[i] + "\n";
                                    }
                                    myorderOrderYunfei.setText(waybill);
                                } else {
                                    orderNum8.setVisibility(View.GONE);
                                }
                            } else {
                                myorderOrderNum.setText(list.get(0).getField(ItemField.ID).toString());
                                String time = DateUtils.formatDateTime(list.get(0).getField(OrderKey.PLACEORDERTIME).toString());
                                list.get(0).getField(OrderKey.ALLCOST).toString();
                                myorderOrderOrdertime.setText(time);
                                // In this branch state 0 hides the pay-method row; any other state
                                // labels it online payment.
                                if (orderStateCode != 0) {
                                    myorderOrderPayMethod.setText("在线支付");
                                } else {
                                    orderNum3.setVisibility(View.GONE);
                                }
                                goodsOrderId = list.get(0).getField(ItemField.ID).toString();
                                payMoney = list.get(0).getField(OrderKey.PAY_MONEY).toString();
                                myorderOrderSendMethod.setText(list.get(0).getField(OrderKey.GOODS_NUM).toString());
                                // Here the total shows the order pay money, while the send-time
                                // field shows the all-cost value.
                                myorderOrderTotalMoney.setText("¥" + list.get(0).getField(OrderKey.PAY_MONEY).toString());
                                myorderOrderSendTime.setText("¥" + list.get(0).getField(OrderKey.ALLCOST).toString());
                            }
                        } else if (ret.equals("0")) {

                        }
                    }
                })
                .complete(new CompleteCallback() {
                    // The complete, error and failure callbacks do nothing, so a failed request
                    // leaves every bound view with its inflated defaults and the buttons without
                    // handlers.
                    @Override
                    public void onComplete() {

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .delegate(this)
                .build()
                .get();
    }

    /**
     * Lays out the status text and buttons from a goods-level status code. Codes other than 0, 1,
     * 2, 4 and 6 change nothing.
     */
    private void updateButtons(int orderStateCode) {
        switch (orderStateCode) {
            case 0:
                orderStatus.setText("等待卖家发货");
                commentBtn.setVisibility(View.GONE);
                againBuy.setVisibility(View.GONE);
                confirmBtn.setVisibility(View.GONE);
                orderNum9.setVisibility(View.GONE);
                break;
            case 1:
                orderStatus.setText("卖家已发货");
                commentBtn.setText("申请退款");
                againBuy.setText("再次购买");
                confirmBtn.setText("确认收货");
                btnJihe.setVisibility(View.GONE);
                orderNum9.setVisibility(View.GONE);
                // Apply-refund opens the refund screen for the order ID from the arguments, not
                // for a goods item ID.
                commentBtn.setOnClickListener((View view) -> {
                    ApplyRefundDelegate delegate = ApplyRefundDelegate.newInstance(orderId);
                    getSupportDelegate().start(delegate);
                });
                break;
            case 2:
                orderStatus.setText("等待退货");
                orderStatusTishi.setVisibility(View.GONE);
                commentBtn.setVisibility(View.INVISIBLE);
                againBuy.setVisibility(View.INVISIBLE);
                confirmBtn.setText("再次购买");
                orderNum5.setVisibility(View.GONE);
                orderNum6.setVisibility(View.GONE);
                // Buy-again in this case opens the product page of the first goods item; it does
                // not add anything to the cart.
                confirmBtn.setOnClickListener((View view) -> {
                    String id = orderGoods.get(0).getField(ItemField.ID).toString();
                    GoodDelegate delegate = GoodDelegate.newInstance(id,"1");
                    getSupportDelegate().start(delegate);
                });
                break;
            case 4:
                orderStatus.setText("等待退款");
                commentBtn.setVisibility(View.INVISIBLE);
                againBuy.setVisibility(View.INVISIBLE);
                confirmBtn.setVisibility(View.VISIBLE);
                confirmBtn.setText("再次购买");
                confirmBtn.setOnClickListener((View view) -> {
                    String id = orderGoods.get(0).getField(ItemField.ID).toString();
                    GoodDelegate delegate = GoodDelegate.newInstance(id,"1");
                    getSupportDelegate().start(delegate);
                });
                break;
            case 6:
                commentBtn.setVisibility(View.INVISIBLE);
                againBuy.setVisibility(View.INVISIBLE);
                confirmBtn.setVisibility(View.INVISIBLE);
                // An empty returnFinish leaves the status text unchanged. Otherwise "0" shows
                // return completed, "1" shows refund completed, and any other value shows order
                // completed.
                if (!TextUtils.isEmpty(returnFinish)) {
                    if (returnFinish.equals("0")) {
                        orderStatus.setText("退货完成");
                    } else if (returnFinish.equals("1")) {
                        orderStatus.setText("退款完成");
                    } else {
                        orderStatus.setText("订单已完成");
                    }
                }
                break;
        }
    }

    // 传入状态为1或3时按商品的订单状态显示，其余按传入状态显示
    private void dispatchStatus(int status, long payFinishTime) {
        // The check uses the field orderStateCode, not the status parameter, so status only
        // matters for states 1 and 3. For any other state the argument state and payFinishTime go
        // to bindStatusView.
        if (orderStateCode == 1 || orderStateCode == 3) {
            updateButtons(status);
        } else {
            bindStatusView(orderStateCode, payFinishTime);
        }
    }

    /**
     * 添加到购物车
     */
    private void addToCart(List<MyOrderModel> myOrderModels) {
        // Serialises the models to a JSON array with Gson and sends it, together with the user ID,
        // as the signed "param" value. The signing order is the same as in requestOrderDetail.
        String parm = new Gson().toJson(myOrderModels);
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("param", parm);
        String toUppercase = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", toUppercase);
        String para = QueryStringBuilder.buildQueryString(params);
        RestClient.builder()
                .context(getContext())
                .url("api/shoppingCart/batchAddShoppingCart")
                .params("para", para)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(TAG, "-->>" + response);
                        JSONObject jsonObject = JSON.parseObject(response);
                        String ret = jsonObject.getString("ret");
                        String msg = jsonObject.getString("msg");
                        // On ret "1" the server message is shown, this screen pops itself and a
                        // CloseOrderListEvent is posted for any subscriber. On ret "0" only the
                        // message is shown.
                        if (ret.equals("1")) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            getSupportDelegate().pop();
                            EventBus.getDefault().post(new CloseOrderListEvent());
                        } else if (ret.equals("0")) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    /**
     * Lays out the status text and buttons from the state argument for codes 0 to 3; any other
     * code changes nothing.
     */
    private void bindStatusView(int onStatus, long payFinish) {
        switch (onStatus) {
            case 0:
                orderStatus.setText("等待买家付款");
                orderStatusTishi.setVisibility(View.GONE);
                orderNum3.setVisibility(View.GONE);
                commentBtn.setVisibility(View.INVISIBLE);
                againBuy.setText("取消订单");
                // Cancel inflates a fresh bottom popup on every tap. It fills the popup with six
                // fixed reasons of item type 20, the one type that RefundReasonAdapter registers a
                // layout for.
                againBuy.setOnClickListener((View view) -> {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    View popView = inflater.inflate(R.layout.tuihuo_location_popwindow, null);
                    popupBuilder = new LattePopup.Builder(getContext()).setContentView(popView);
                    popupBuilder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow = popupBuilder.build();
                    popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                    TextView tuihuoTitle = (TextView) popView.findViewById(R.id.tuihuotitle);
                    tuihuoTitle.setText("请选择取消原因");
                    reasonBackView = (TextView) popView.findViewById(R.id.tuihuo_back);
                    reasonList = (RecyclerView) popView.findViewById(R.id.tuihuo_list);
                    List<MultipleItem> multipleItems = new ArrayList<MultipleItem>();

                    MultipleItem item = MultipleItem.newBuilder()
                            .setItemType(20)
                            .setField(ItemField.TITLE, "配送信息有误")
                            .build();
                    MultipleItem item1 = MultipleItem.newBuilder()
                            .setItemType(20)
                            .setField(ItemField.TITLE, "商品买错了")
                            .build();
                    MultipleItem item2 = MultipleItem.newBuilder()
                            .setItemType(20)
                            .setField(ItemField.TITLE, "重复下单(误下单)")
                            .build();
                    MultipleItem item3 = MultipleItem.newBuilder()
                            .setItemType(20)
                            .setField(ItemField.TITLE, "不想买了")
                            .build();
                    MultipleItem item4 = MultipleItem.newBuilder()
                            .setItemType(20)
                            .setField(ItemField.TITLE, "其他渠道价格更低")
                            .build();
                    MultipleItem item5 = MultipleItem.newBuilder()
                            .setItemType(20)
                            .setField(ItemField.TITLE, "其他")
                            .build();
                    multipleItems.add(item);
                    multipleItems.add(item1);
                    multipleItems.add(item2);
                    multipleItems.add(item3);
                    multipleItems.add(item4);
                    multipleItems.add(item5);
                    LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
                    reasonList.setLayoutManager(manager1);
                    reasonAdapter = new RefundReasonAdapter(multipleItems);
                    reasonList.setAdapter(reasonAdapter);
                    // Reason taps are handled by OrderSelectPresenter, which receives the popup
                    // and orderKeyId; the two string flags are passed as they stand.
                    reasonList.addOnItemTouchListener(new OrderSelectPresenter(this, null, popupWindow, "2", orderKeyId, "1"));
                    reasonBackView.setOnClickListener((View v) -> {
                        popupWindow.dismiss();
                    });
                });
                confirmBtn.setText("去支付");
                confirmBtn.setOnClickListener((View view) -> {
                    // The pay button does nothing until payMoney has been set by the detail
                    // response.
                    if (!TextUtils.isEmpty(payMoney)) {
                        OnlineDelegate delegate = OnlineDelegate.newInstance(goodsOrderId, payMoney);
                        getSupportDelegate().start(delegate);
                    }
                });
                break;
            case 1:
                orderStatus.setText("等待卖家发货");
                commentBtn.setText("申请退款");
                againBuy.setText("再次购买");
                confirmBtn.setText("确认收货");
                btnJihe.setVisibility(View.GONE);
                orderNum9.setVisibility(View.GONE);
                commentBtn.setOnClickListener((View view) -> {
                    ApplyRefundDelegate delegate = ApplyRefundDelegate.newInstance(orderId);
                    getSupportDelegate().start(delegate);
                });
                break;
            case 2:
                orderStatus.setText("交易关闭");
                orderStatusTishi.setText("订单已取消");
                orderStatusTishi.setVisibility(View.VISIBLE);
                commentBtn.setVisibility(View.INVISIBLE);
                againBuy.setVisibility(View.INVISIBLE);
                confirmBtn.setText("再次购买");
                orderNum3.setVisibility(View.GONE);
                orderNum4.setVisibility(View.VISIBLE);
                orderNum5.setVisibility(View.VISIBLE);
                orderNum6.setVisibility(View.GONE);
                // Buy-again on a closed order copies every goods item's ID and quantity into
                // MyOrderModel entries and batch-adds them to the cart.
                confirmBtn.setOnClickListener((View view) -> {
                    List<MyOrderModel> myOrderModels = new ArrayList<MyOrderModel>();
                    for (int i = 0; i < orderGoods.size(); i++) {
                        MultipleItem info = orderGoods.get(i);
                        MyOrderModel model = new MyOrderModel();
                        model.goodsNum = (String) info.getField(OrderKey.GOODS_NUM);
                        model.goodsId = (String) info.getField(ItemField.ID);
                        myOrderModels.add(model);
                        Log.d("商品名称", "" + String.valueOf((Object) info.getField(OrderKey.GOODS_NUM)));
                    }
                    addToCart(myOrderModels);
                });
                break;
            case 3:
                commentBtn.setVisibility(View.GONE);
                againBuy.setVisibility(View.GONE);
                confirmBtn.setVisibility(View.GONE);
                orderNum9.setVisibility(View.GONE);
                orderNum4.setVisibility(View.VISIBLE);
                orderNum5.setVisibility(View.VISIBLE);
                orderNum6.setVisibility(View.GONE);
                // The status text comes from the first goods item's RETURN_FINISH value: "0" means
                // return completed, "1" means refund completed, and anything else means completed.
                String returnText = orderGoods.get(0).getField(OrderKey.RETURN_FINISH).toString();
                if (returnText.equals("0")) {
                    orderStatus.setText("退货完成");
                } else if (returnText.equals("1")) {
                    orderStatus.setText("退款完成");
                } else {
                    orderStatus.setText("已完成");
                }
                break;
        }
    }


    @Override
    public Object getLayoutId() {
        return R.layout.delegate_order_detail;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Registered here and unregistered in onDestroyView, so close() only receives events while
        // the view exists.
        EventBus.getDefault().register(this);
        // unique() expects at most one stored profile. When none exists, userId stays null and is
        // sent as such by addToCart.
        userProfile = (UserProfile) DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        if (userProfile != null) {
            userId = userProfile.getUserId();
        }
        // The list must exist before the request starts, because the success callback appends to
        // it.
        orderGoods = new ArrayList<>();
        requestOrderDetail();

    }

    @OnClick(R.id.order_detail_back)
    public void back() {
        // Routes through the activity's back handling instead of popping this delegate directly.
        getSupportDelegate().getActivity().onBackPressed();
    }


    /**
     * Any CloseDelegateEvent posted while the view exists pops this screen.
     */
    @Subscribe
    public void close(CloseDelegateEvent event) {
        getSupportDelegate().pop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            state = arguments.getString("state");
            // An empty state leaves orderStateCode at 0; a non-numeric state makes
            // Integer.parseInt throw NumberFormatException.
            if (!state.equals("")) {
                orderStateCode = Integer.parseInt(state);
            }
            orderId = arguments.getString("OrderId");
            type = arguments.getString("type");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds the cancel-reason items in the popup, showing each item's TITLE field as one row.
     */
    public class RefundReasonAdapter extends MultipleRecyclerAdapter {

        public RefundReasonAdapter(List<MultipleItem> data) {
            super(data);
            // Type 20 matches the reason items built in bindStatusView; items of any other type
            // have no layout registered here.
            addItemType(20, R.layout.item_refund_type);
        }

        @Override
        protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
            super.convertMultiple(holder, item);
            // Only type 20 rows get their title set; other view types fall through unchanged.
            switch (holder.getItemViewType()) {
                case 20:
                    TextView title = (TextView) holder.getView(R.id.refund_type_title);
                    title.setText((String) item.getField(ItemField.TITLE));
                    break;
            }
        }
    }
}
