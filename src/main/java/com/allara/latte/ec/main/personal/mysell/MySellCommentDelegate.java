/*
 * Shows a seller's view of one sold order, with its status, goods, dates and return or refund
 * details. onCreate reads the numeric state and the order id from the fragment arguments, then
 * onBindView loads the stored user profile and requests the order detail from the server. On
 * success the first converted item fills the header, goods and timeline views, and
 * updateStatusView picks labels, row visibility and button actions from orderState. Buttons lead
 * to other delegates for adding a tracking number, applying for a refund, viewing an evaluation or
 * opening the goods page. orderState and orderId must be set before onBindView runs, and the
 * return fields must be stored before updateStatusView reads them.
 */
package com.allara.latte.ec.main.personal.mysell;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.detail.delegate.GoodDelegate;
import com.allara.latte.ec.main.personal.order.ApplyRefundDelegate;
import com.allara.latte.ec.main.personal.order.OrderKey;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.DateUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.IFailure;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MySellCommentDelegate extends LatteDelegate {

    public static String TAG = "MySellCommentDelegate";
    private List<MultipleItem> orderItems;
    /**
     * Read from the local database in onBindView; stays null when no profile row exists.
     */
    private UserProfile userProfile;
    /**
     * Set only when a profile was found, so it is null otherwise.
     */
    private String userId;

    //收货人信息
    @BindView(R.id.consignee)
    TextView consignee;
    @BindView(R.id.shipping_address)
    TextView shippingAddress;

    @BindView(R.id.order_num1)
    LinearLayout orderNum1;
    @BindView(R.id.order_num12)
    LinearLayout orderNum12;
    @BindView(R.id.order_num2)
    LinearLayout orderNum2;

    //按钮
    @BindView(R.id.confirm_btn)
    AppCompatButton confirmBtn;
    @BindView(R.id.again_buy)
    AppCompatButton againBuy;
    @BindView(R.id.comment_btn)
    AppCompatButton commentBtn;
    /**
     * Button group that is hidden in every state handled except 3 and 5.
     */
    @BindView(R.id.btn_jihe)
    LinearLayout btnJihe;

    //部分退款
    @BindView(R.id.part_refund)
    RelativeLayout partRefund;
    @BindView(R.id.tuihuoType)
    TextView tuihuoType;
    @BindView(R.id.goods_problem)
    TextView goodsProblem;
    /**
     * Main action button: its text and click action are set per state, as "确认发货" in state 0 and
     * "查看评价" in state 6 when the order has an evaluation.
     */
    @BindView(R.id.goods_confirm_btn)
    AppCompatButton goodsConfirmBtn;
    @BindView(R.id.tuihuoTime)
    TextView tuihuoTime;
    @BindView(R.id.goods_problem_time)
    TextView goodsProblemTime;
    @BindView(R.id.tuihuoNum)
    TextView tuihuoNum;//退货数量
    @BindView(R.id.goods_problem_num)
    TextView goodsProblemNum;

    @BindView(R.id.goods_again_buy)
    AppCompatButton goodsAgainBuy;
    @BindView(R.id.goods_comment_btn)
    AppCompatButton goodsCommentBtn;
    @BindView(R.id.goods_list)
    RelativeLayout goodsList;
    @BindView(R.id.goods_part1)
    LinearLayoutCompat goodsPart1;
    @BindView(R.id.bottom_line)
    LinearLayout bottomLine;
    @BindView(R.id.goods_part_two)
    LinearLayout goodsPartTwo;

    @BindView(R.id.order_num9)
    LinearLayout orderNum9;
    @BindView(R.id.order_num3)
    LinearLayout orderNum3;
    @BindView(R.id.order_num4)
    LinearLayout orderNum4;

    @BindView(R.id.mysell_detail_title)
    TextView mySellDetailTitle;
    @BindView(R.id.mysell_detail_price)
    TextView mySellDetailPrice;
    @BindView(R.id.mysell_detail_num)
    TextView mySellDetailNum;
    @BindView(R.id.mysell_detail_weight)
    TextView mySellDetailWeight;
    @BindView(R.id.mysell_detail_img)
    ImageView mySellDetailImg;

    @BindView(R.id.myorder_order_ordertime)
    TextView myorderOrderOrdertime;
    @BindView(R.id.myorder_order_num)
    TextView myorderOrderNum;
    @BindView(R.id.myorder_order_pay_method)
    TextView myorderOrderPayMethod;
    @BindView(R.id.myorder_order_send_method)
    TextView myorderOrderSendMethod;
    @BindView(R.id.myorder_order_send_time)
    TextView myorderOrderSendTime;
    /**
     * Shipping-time row, hidden when the server sends "0" as the shipping time.
     */
    @BindView(R.id.order_num5)
    LinearLayout orderNum5;
    /**
     * Signing-time row, hidden when the sign time is "0" and in the return-done and refund-done
     * cases of state 6.
     */
    @BindView(R.id.order_num6)
    LinearLayout orderNum6;
    @BindView(R.id.myorder_order_qian_time)
    TextView myorderOrderQianTime;
    @BindView(R.id.myorder_order_total_money)
    TextView myorderOrderTotalMoney;

    @BindView(R.id.order_num7)
    RelativeLayout orderNum7;
    @BindView(R.id.order_num8)
    RelativeLayout orderNum8;
    /**
     * Return-count row, hidden in the refund states 3 to 5 and in the refund-done case of state 6.
     */
    @BindView(R.id.ry_returnNum)
    RelativeLayout ryReturnNum;
    @BindView(R.id.ry_returnTime)
    RelativeLayout ryReturnTime;
    @BindView(R.id.ry_return)
    RelativeLayout ryReturn;
    @BindView(R.id.myorder_order_sendMethod)
    TextView myorderOrderYunfei;
    @BindView(R.id.myorder_order_list)
    LinearLayoutCompat myCollectItemLeft;
    @BindView(R.id.myorder_order_orderState)
    LinearLayoutCompat myCollectItemRight;
    @BindView(R.id.order_status)
    TextView orderStatus;

    @BindView(R.id.order_status_tishi)
    TextView orderStatusTishi;

    @BindView(R.id.order_time)
    TextView orderTime;

    @BindView(R.id.mysell_detail_back)
    IconTextView mysellDetailBack;


    /**
     * Raw state string from the arguments; it is parsed into orderState only when it is not empty.
     */
    String stateText;

    String orderId;
    /**
     * Defaults to 0, so an empty state string shows the "等待发货" layout.
     */
    int orderState = 0;
    /**
     * The return fields below are copied from the first converted item on each successful load,
     * before updateStatusView reads them.
     */
    private String returnReason;
    private String submitTime;
    private String returnNum;
    private String companyId;
    /**
     * "1" means the order has an evaluation, which turns the main button into an evaluation viewer
     * in state 6.
     */
    private String isDiscuss;

    /**
     * The keys "state" and "OrderId" must match the keys onCreate reads; state is a numeric string
     * such as "6" for a finished order.
     */
    public static MySellCommentDelegate newInstance(String state, String orderId) {

        //通过buddle将参数传递到下一个delegate
        final Bundle bundle = new Bundle();

        bundle.putString("state", state);
        bundle.putString("OrderId", orderId);
        final MySellCommentDelegate delegate = new MySellCommentDelegate();
        delegate.setArguments(bundle);
        return delegate;
    }

    private void loadOrderDetail() {

        // LinkedHashMap keeps insertion order, so orderId always comes before sign in the built
        // query string.
        LinkedHashMap<String, String> objectMap = new LinkedHashMap<String, String>();
        objectMap.put("orderId", orderId);
        // The signature is computed from the map before sign is added, so it covers only the
        // orderId entry and not itself.
        objectMap.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(objectMap)).toUpperCase());
        // Built again after sign is added, so the string sent as the single "para" parameter
        // carries both orderId and sign.
        String para = QueryStringBuilder.buildQueryString(objectMap);

        // GET request. The complete, error and failure callbacks are empty, so any outcome other
        // than a success leaves the layout as inflated.
        RestClient.builder()
                .context(this.getContext())
                .url("api/order/soldOrderDetail")
                .params("para", para)
                .success(new ISuccess() {

                    @Override
                    public void onSuccess(String response) {


                        LogUtils.d(TAG, "-->>" + response);

                        JSONObject jsonObject = JSON.parseObject(response);
                        // Only ret "1" updates the screen; a "0" reply and any other value change
                        // nothing.
                        String ret = jsonObject.getString("ret");
                        String mess = jsonObject.getString("mess");

                        if (ret.equals("1")) {

                            // The converter turns the whole response into items, and only the
                            // first one is read, so this path needs at least one item.
                            List<MultipleItem> list = new MySellOrderDetailConverter().setJsonData(response).convert();

                            // Stored in fields first because the state branches in
                            // updateStatusView read returnReason, submitTime, returnNum, companyId
                            // and isDiscuss.
                            returnReason = (String) list.get(0).getField(OrderKey.RETURN_RESON);
                            submitTime = (String) list.get(0).getField(OrderKey.SUBMIT_TIME);
                            returnNum = (String) list.get(0).getField(OrderKey.RETURN_NUM);
                            companyId = (String) list.get(0).getField(OrderKey.COMPANY_ID);
                            isDiscuss = (String) list.get(0).getField(OrderKey.ISDISCUSS);

                            // Passes an empty order time and then the phone, the receiver name,
                            // the address, the order id, the goods id and the return-finish flag.
                            // The name, address and phone go to AddTrackingNumber in state 0, and
                            // the goods id goes to the evaluation view in state 6.
                            updateStatusView("",
                                    list.get(0).getField(OrderKey.RECEIVERPHONE).toString(),
                                    list.get(0).getField(OrderKey.RECEIVERADDRESSNAME).toString(),
                                    list.get(0).getField(OrderKey.RECEIVERADDRESS).toString(),
                                    orderId,list.get(0).getField(ItemField.ID).toString(),
                                    list.get(0).getField(OrderKey.RETURN_FINISH).toString());

                            consignee.setText("收货人：" + list.get(0).getField(OrderKey.RECEIVERADDRESSNAME).toString() + "    " + list.get(0).getField(OrderKey.RECEIVERPHONE).toString());
                            shippingAddress.setText("收货地址：" + list.get(0).getField(OrderKey.RECEIVERADDRESS).toString());

                            mySellDetailTitle.setText(list.get(0).getField(ItemField.TITLE).toString());
                            mySellDetailPrice.setText("¥" + list.get(0).getField(OrderKey.PRICE).toString());
                            mySellDetailNum.setText("x" + list.get(0).getField(OrderKey.GOODS_NUM).toString());

                            // A missing weight arrives as the text "null" and is shown as "重量：-".
                            // Otherwise the weight and unit are joined, so 2.5 and kg give
                            // "重量：2.5kg".
                            if (!list.get(0).getField(OrderKey.ORDER_WEIGHT).equals("null")) {
                                mySellDetailWeight.setText("重量：" + list.get(0).getField(OrderKey.ORDER_WEIGHT).toString() + list.get(0).getField(OrderKey.GOODSUNIT).toString());
                            } else {
                                mySellDetailWeight.setText("重量：-");
                            }
                            // The image path from the server is relative, so it is appended to the
                            // image host.
                            CommonUtils.loadImage(getContext(), mySellDetailImg, ApiConfig.IMAGE_HOST + list.get(0).getField(ItemField.IMAGE_URL).toString(), 0);
                            String createTime = null;
                            // The order time "0" and the text "null" both mean no time and are
                            // shown as "-". Any other value is formatted by DateUtils.
                            if (!list.get(0).getField(OrderKey.PLACEORDERTIME).toString().equals("0")&&!list.get(0).getField(OrderKey.PLACEORDERTIME).toString().equals("null")) {
                                createTime = DateUtils.formatDateTime(list.get(0).getField(OrderKey.PLACEORDERTIME).toString());
                                myorderOrderOrdertime.setText(createTime);
                            } else {
                                myorderOrderOrdertime.setText("-");
                            }
                            // An empty order id is shown as "-".
                            myorderOrderNum.setText(list.get(0).getField(OrderKey.ORDER_ID).toString().equals("") ? "-" : list.get(0).getField(OrderKey.ORDER_ID).toString()); //订单号
                            if (list.get(0).getField(OrderKey.PAYTYPE).toString().equals("0")) {
                            } else if (list.get(0).getField(OrderKey.PAYTYPE).toString().equals("1")) {
                            }

                            // The pay-method label is fixed text and does not depend on PAYTYPE.
                            myorderOrderPayMethod.setText("在线支付");
                            myorderOrderSendMethod.setText(list.get(0).getField(OrderKey.SHIPPINGTYPE).toString().equals("null") ? "-" : list.get(0).getField(OrderKey.SHIPPINGTYPE).toString()); // 发货方式
                            // Unlike the order time, a zero shipping time hides the whole row
                            // instead of showing "-".
                            if (list.get(0).getField(OrderKey.SHIPPINGTIME).toString().equals("0")) {
                                orderNum5.setVisibility(View.GONE);
                            } else {
                                String shippingtime = DateUtils.formatDateTime(list.get(0).getField(OrderKey.SHIPPINGTIME).toString());
                                myorderOrderSendTime.setText(shippingtime);//发货时间
                            }
                            if (list.get(0).getField(OrderKey.SIGNTIME).toString().equals("0")) {
                                orderNum6.setVisibility(View.GONE);
                            } else {
                                String signtime = DateUtils.formatDateTime(list.get(0).getField(OrderKey.SIGNTIME).toString());
                                myorderOrderQianTime.setText(signtime); //签收时间
                            }
                            myorderOrderTotalMoney.setText("¥" + list.get(0).getField(OrderKey.PAY_MONEY).toString()); // 付款金额
                            // This runs after the shipping-type text above, so this view ends up
                            // showing the goods quantity.
                            myorderOrderSendMethod.setText(list.get(0).getField(OrderKey.GOODS_NUM).toString()); //数量

                            final String itemId = (String) list.get(0).getField(ItemField.ID);
                            // The goods-detail click is attached only when the item has a
                            // non-empty id; without one the goods area does nothing when tapped.
                            if (!TextUtils.isEmpty(itemId)) {
                                //商品详情
                                goodsList.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        GoodDelegate delegate = GoodDelegate.newInstance(itemId, "2");
                                        getSupportDelegate().start(delegate);
                                    }
                                });
                            }
                        } else if (ret.equals("0")) {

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
                .get();


    }

    /**
     * Switches on orderState from onCreate. Each case changes only the views it names, so all
     * others keep their layout defaults, and any state outside 0 to 7 changes nothing.
     */
    private void updateStatusView(String orderTime, final String phone, final String consignee, final String shippingAddress, final String orderId,final String goodsId,String returnFinish) {

        switch (orderState) {
            // Waiting to ship: the main button opens AddTrackingNumber with the order id and the
            // receiver name, address and phone passed in.
            case 0:
                orderStatus.setText("等待发货");
                btnJihe.setVisibility(View.GONE);
                partRefund.setVisibility(View.GONE);
                orderNum9.setVisibility(View.GONE);

                goodsCommentBtn.setVisibility(View.INVISIBLE);
                goodsAgainBuy.setVisibility(View.INVISIBLE);
                goodsConfirmBtn.setVisibility(View.VISIBLE);
                goodsConfirmBtn.setText("确认发货");
                goodsConfirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddTrackingNumber addTrackingNumber = AddTrackingNumber.newInstance(orderId, consignee, shippingAddress, phone);
                        getSupportDelegate().start(addTrackingNumber);
                    }
                });
                break;
            // Waiting for the buyer to receive: the comment button opens ApplyRefundDelegate with
            // the field orderId, which holds the same value loadOrderDetail passes in.
            case 1:
                orderStatus.setText("等待买家收货");
                btnJihe.setVisibility(View.GONE);
                partRefund.setVisibility(View.GONE);
                orderNum9.setVisibility(View.GONE);
                goodsPartTwo.setVisibility(View.GONE);

                goodsAgainBuy.setVisibility(View.INVISIBLE);
                goodsConfirmBtn.setVisibility(View.VISIBLE);


                commentBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //申请退款
                        ApplyRefundDelegate applyRefundDelegate = ApplyRefundDelegate.newInstance(MySellCommentDelegate.this.orderId);
                        getSupportDelegate().start(applyRefundDelegate);
                    }
                });
                break;
            // Waiting for the return: fills the return panel with the reason, the formatted submit
            // time and the returned count.
            case 2:
                orderStatus.setText("待退货");
                btnJihe.setVisibility(View.GONE);
                partRefund.setVisibility(View.VISIBLE);
                orderNum9.setVisibility(View.GONE);
                goodsPartTwo.setVisibility(View.GONE);
                tuihuoType.setText("退货类型");
                goodsProblem.setText(returnReason);
                goodsConfirmBtn.setVisibility(View.GONE);
                tuihuoTime.setText("退货时间");
                goodsProblemTime.setText(DateUtils.formatDateTime(submitTime));
                tuihuoNum.setText("退货数量");
                goodsProblemNum.setText(returnNum);

                break;
            // Returned: hides the commentBtn, againBuy and confirmBtn buttons rather than their
            // goods-prefixed versions, and hides the count row.
            case 3: //已退货
                orderStatus.setText("已退货");
                commentBtn.setVisibility(View.INVISIBLE);
                againBuy.setVisibility(View.INVISIBLE);
                confirmBtn.setVisibility(View.INVISIBLE);
                partRefund.setVisibility(View.VISIBLE);
                tuihuoType.setText("退货类型");
                goodsProblem.setText(returnReason);
                goodsConfirmBtn.setVisibility(View.GONE);
                tuihuoTime.setText("退货时间");
                goodsProblemTime.setText(DateUtils.formatDateTime(submitTime));
                ryReturnNum.setVisibility(View.GONE);
                break;
            // Waiting for the refund: the same panel as a return, relabelled as a refund and
            // without the count row.
            case 4: //代退款
                orderStatus.setText("待退款");
                btnJihe.setVisibility(View.GONE);
                orderNum9.setVisibility(View.GONE);
                goodsPartTwo.setVisibility(View.GONE);
                partRefund.setVisibility(View.VISIBLE);
                tuihuoType.setText("退款类型");
                goodsProblem.setText(returnReason);
                goodsConfirmBtn.setVisibility(View.GONE);
                tuihuoTime.setText("退款时间");
                goodsProblemTime.setText(DateUtils.formatDateTime(submitTime));
                ryReturnNum.setVisibility(View.GONE);
                break;
            // Refunded: the same views as state 3, with refund labels.
            case 5:
                orderStatus.setText("已退款");
                commentBtn.setVisibility(View.INVISIBLE);
                againBuy.setVisibility(View.INVISIBLE);
                confirmBtn.setVisibility(View.INVISIBLE);
                partRefund.setVisibility(View.VISIBLE);
                tuihuoType.setText("退款类型");
                goodsProblem.setText(returnReason);
                goodsConfirmBtn.setVisibility(View.GONE);
                tuihuoTime.setText("退款时间");
                goodsProblemTime.setText(DateUtils.formatDateTime(submitTime));
                ryReturnNum.setVisibility(View.GONE);
                break;
            // Finished: returnFinish "0" means a completed return, "1" a completed refund and the
            // text "null" a plain completed order. Any other value skips these label changes but
            // still applies the shared part below.
            case 6:
                if (returnFinish.equals("0")) {
                    orderStatus.setText("退货完成");
                    goodsConfirmBtn.setVisibility(View.GONE);
                    partRefund.setVisibility(View.VISIBLE);
                    tuihuoType.setText("退货类型");
                    goodsProblem.setText(returnReason);
                    goodsConfirmBtn.setVisibility(View.GONE);
                    tuihuoTime.setText("退货时间");
                    goodsProblemTime.setText(DateUtils.formatDateTime(submitTime));
                    tuihuoNum.setText("退货数量");
                    goodsProblemNum.setText(returnNum);
                    orderNum6.setVisibility(View.GONE);
                } else if (returnFinish.equals("1")) {
                    orderStatus.setText("退款完成");
                    partRefund.setVisibility(View.VISIBLE);
                    tuihuoType.setText("退款类型");
                    goodsProblem.setText(returnReason);
                    goodsConfirmBtn.setVisibility(View.GONE);
                    tuihuoTime.setText("退款时间");
                    goodsProblemTime.setText(DateUtils.formatDateTime(submitTime));
                    ryReturnNum.setVisibility(View.GONE);
                    orderNum6.setVisibility(View.GONE);
                    orderNum5.setVisibility(View.GONE);
                } else if (returnFinish.equals("null")) {
                    orderStatus.setText("已完成");
                    goodsConfirmBtn.setVisibility(View.VISIBLE);
                    partRefund.setVisibility(View.GONE);

                }

                // Applied after every returnFinish branch of state 6.
                btnJihe.setVisibility(View.GONE);
                orderNum9.setVisibility(View.GONE);
                goodsCommentBtn.setVisibility(View.INVISIBLE);
                goodsAgainBuy.setVisibility(View.INVISIBLE);

                // This check runs after the branch above, so for returnFinish "null" and isDiscuss
                // "0" the button is first made visible and then hidden. Only an isDiscuss of "1"
                // leaves it shown as an evaluation viewer.
                if (isDiscuss.equals("1")){
                    goodsConfirmBtn.setText("查看评价");
                    goodsConfirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The evaluation view needs the order id, the goods id and the
                            // companyId from the loaded detail.
                            CheckEvaluateDelegate checkEvaluateDelegate =CheckEvaluateDelegate.newInstance(MySellCommentDelegate.this.orderId,goodsId,MySellCommentDelegate.this.companyId);
                            getSupportDelegate().start(checkEvaluateDelegate);
                        }
                    });
                }else {
                    goodsConfirmBtn.setVisibility(View.GONE);
                }

                break;
            // Closed trade: shows the "交易已取消" hint and hides the action and return areas.
            case 7:
                orderStatus.setText("交易关闭");
                orderStatusTishi.setVisibility(View.VISIBLE);
                orderStatusTishi.setText("交易已取消");
                commentBtn.setVisibility(View.INVISIBLE);
                againBuy.setVisibility(View.INVISIBLE);
                confirmBtn.setVisibility(View.INVISIBLE);
                btnJihe.setVisibility(View.GONE);
                partRefund.setVisibility(View.GONE);
                orderNum9.setVisibility(View.GONE);
                goodsPartTwo.setVisibility(View.GONE);
                orderNum3.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        // The query has no conditions, so it expects at most one stored profile row.
        userProfile = (UserProfile) DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        if (userProfile != null) {
            userId = userProfile.getUserId();
            Log.d(TAG, "获取个人id = " + userProfile.getUserId());
        }

        orderItems = new ArrayList<>();

        // The request runs each time the view is bound, and its result fills the views bound
        // above.
        loadOrderDetail();

    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_mysell_detail;
    }

    /**
     * Back is handled by the hosting activity's back press.
     */
    @OnClick(R.id.mysell_detail_back) public void back() {
        getSupportDelegate().getActivity().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments orderState stays 0 and orderId stays null.
        if (getArguments() != null) {

            final Bundle arguments = getArguments();
            stateText = arguments.getString("state");

            //将string转换成int
            if (!stateText.equals("")) {

                orderState = Integer.parseInt(stateText);
            }
            orderId = arguments.getString("OrderId");
        }
    }


}
