/*
 * Shows a refund request form for one order item and sends it to the server. The item id arrives
 * through the fragment arguments, the user id comes from the locally stored profile, and
 * loadRefundInfo fetches the item's details to fill the read-only fields and keep the refund
 * amount. The user picks a reason from a bottom popup list and types a description; the submit
 * button checks both and then posts them with the stored item id, user id and amount. Both
 * requests sign their parameters with an MD5 of the query string, and a successful submission
 * returns to the order list and broadcasts a CancelOrderEvent.
 */
package com.allara.latte.ec.main.personal.order;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.LogUtils;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.DateUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.loader.LoaderStyle;
import com.allara.latte.ui.popup.LattePopup;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ApplyRefundDelegate extends LatteDelegate {

    @BindView(R2.id.addgoods_step_icon_close)
    IconTextView addgoodsStepIconClose;
    @BindView(R2.id.edit_addgoods_in_name)//订单号
    AppCompatTextView editAddgoodsInName;
    @BindView(R2.id.edit_addgoods_in_product)//退款金额
    AppCompatTextView editAddgoodsInProduct;
    @BindView(R2.id.edit_addgoods_in_order_time)//下单时间
    AppCompatTextView editAddgoodsInOrderTime;
    @BindView(R2.id.tuihuo_type)//选择退货原因
    TextView tuihuoType;
    @BindView(R2.id.edit_addgoods_in_guige)//补充描述
    EditText editAddgoodsInGuige;
    @BindView(R2.id.guize_content)
    TextView guizeContent;

    @BindView(R2.id.btn_addgoods_step_one)//提交
            AppCompatButton btnAddgoodsStepOne;

    @BindView(R2.id.addgoods_part_two)
    LinearLayoutCompat addgoodsPartTwo;

    @BindView(R2.id.sell_goods_name)//出售商品name
            AppCompatTextView sellGoodsName;

    /**
     * Kept across calls so CommonUtils.showToast receives the previous toast each time and its
     * result replaces it.
     */
    private Toast toast;

    /*弹出的PopupWindow*/
    private LattePopup popupWindow;
    /**
     * Both are rebuilt on every call to selectReson; the back listener reads the popupWindow field
     * when clicked, so it acts on the most recent popup.
     */
    private LattePopup.Builder popupBuilder;

    private UserProfile userProfile;
    /**
     * Stays null when no profile row exists, and is then placed into the submit parameters as
     * null.
     */
    private String userId;
    private String orderId;

    @BindView(R2.id.edit_add_person_concat_tv)//联系人
            AppCompatTextView editAddPersonConcatTv;
    @BindView(R2.id.online_msg_contact_tv)//联系地址
            AppCompatTextView onlineMsgContactTv;

    /**
     * The "OrderId" key must match the one read back in onCreate, otherwise orderId stays null.
     */
    public static ApplyRefundDelegate newInstance(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("OrderId", orderId);

        ApplyRefundDelegate delegate = new ApplyRefundDelegate();
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        // The profile table is queried with no conditions and unique() expects at most one row,
        // giving null when the table is empty.
        userProfile = (UserProfile) DatabaseManager.getInstance()
                .getUserProfileDao().queryBuilder().build().unique();
        if (userProfile != null) {
            userId = userProfile.getUserId();
            Log.d("ApplyRefundDelegate", "获取个人id = " + userProfile.getUserId());
        }

        loadRefundInfo();
    }

    /**
     * Raw amount from the load response, kept unformatted so submitRefund can send it; it stays
     * null until a load returns ret "1".
     */
    private String returnMoney;

    private void loadRefundInfo() {
        Map<String, String> parasMap = new LinkedHashMap<>();
        parasMap.put("orderItemId", orderId);
        // The sign is the upper-case MD5 of the query string built from the parameters put so far,
        // so it has to be added last; the string is then rebuilt to carry it. Here the signed
        // content is orderItemId alone.
        parasMap.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(parasMap)).toUpperCase());
        String para = QueryStringBuilder.buildQueryString(parasMap);
        RestClient.builder()
                .loader(getContext())
                .url("api/orderReturn/toReturnMoney")//退货信息初始化
                .params("para", para)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("ApplyRefundDelegate", "-->>" + response);
                        final com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);

                        String ret = jsonObject.getString("ret");
                        String mess = jsonObject.getString("mess");

                        // Only "1" fills the form, "0" just shows the server's message, and any
                        // other ret value leaves the screen unchanged.
                        if (ret.equals("1")) {
                            Toast.makeText(getContext(), mess, Toast.LENGTH_SHORT).show();

                            List<MultipleItem> convert = new RefundApplyDataConverter()
                                    .setJsonData(response)
                                    .convert();

                            // Only the first converted item is read, so the response must convert
                            // to at least one item.
                            sellGoodsName.setText(convert.get(0).getField(OrderKey.GOODSNAME).toString());//出售商品name
                            // The same amount is displayed with a ¥ prefix two lines below; for a
                            // value of 12.50 the label reads ¥12.50 while 12.50 is what gets
                            // submitted.
                            returnMoney = convert.get(0).getField(OrderKey.RETURN_MONEY).toString();
                            editAddgoodsInName.setText(convert.get(0).getField(OrderKey.ORDER_ID).toString());//ORDER_ID
                            editAddgoodsInProduct.setText("¥" + convert.get(0).getField(OrderKey.RETURN_MONEY).toString());//金额合计
                            //日期
                            String times = convert.get(0).getField(ItemField.CREATE_DATE).toString();
                            String orderTime = DateUtils.formatDateTime(times);

                            editAddgoodsInOrderTime.setText(orderTime);
                            onlineMsgContactTv.setText(convert.get(0).getField(OrderKey.RECEIVERADDRESSNAME).toString());//联系地址
                            editAddPersonConcatTv.setText(convert.get(0).getField(OrderKey.RECEIVERPHONE).toString());//联系人

                        } else if (ret.equals("0")) {
                            Toast.makeText(getContext(), mess, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    @OnClick(R2.id.btn_addgoods_step_one)
    public void getSubmitBtn() {

        // Both the chosen reason and the description are trimmed first, so a field holding only
        // spaces counts as empty and shows the refund prompt instead of submitting.
        if (TextUtils.isEmpty(tuihuoType.getText().toString().trim())
                || TextUtils.isEmpty(editAddgoodsInGuige.getText().toString().trim())) {
            toast = CommonUtils.showToast(R.string.refund_prompt, toast, getContext());
        } else {
            submitRefund();
        }
    }

    @OnClick(R2.id.addgoods_step_icon_close)
    public void back() {
        // The keyboard is hidden through the description field before navigating back, so it does
        // not stay open over the previous screen.
        CommonUtils.hideKeyboard(getActivity(), editAddgoodsInGuige);
        getSupportDelegate().getActivity().onBackPressed();
    }

    private void submitRefund() {
        String otderReasen = tuihuoType.getText().toString().trim();
        String descript = editAddgoodsInGuige.getText().toString().trim();

        Map<String, String> parasMap = new LinkedHashMap<>();
        parasMap.put("orderItemId", orderId);
        parasMap.put("userId",userId);
        parasMap.put("returnReason", otderReasen);
        parasMap.put("returnReasonDes", descript);
        parasMap.put("returnsMoney", returnMoney);
        // The LinkedHashMap keeps the five puts in insertion order (orderItemId, userId,
        // returnReason, returnReasonDes, returnsMoney) for the query string that is signed.
        parasMap.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(parasMap)).toUpperCase());
        String para = QueryStringBuilder.buildQueryString(parasMap);

        RestClient.builder()
                .url("api/orderReturn/saveOrderReturn")
                .params("para", para)
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("ApplyRefundDelegate", "-->>" + response);
                        final com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);

                        String ret = jsonObject.getString("ret");
                        String mess = jsonObject.getString("mess");

                        if (ret.equals("1")) {
                            Toast.makeText(getContext(), mess, Toast.LENGTH_SHORT).show();
                            // Passing false pops the screens above OrderListDelegate but keeps it
                            // on the stack; the event is posted after the pop.
                            getSupportDelegate().popTo(OrderListDelegate.class, false);
                            EventBus.getDefault().post(new CancelOrderEvent());//通知更新订单
                        } else if (ret.equals("0")) {
                            Toast.makeText(getContext(), mess, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    @OnTextChanged(R2.id.edit_addgoods_in_guige)
    public void login() {
        Log.i("mInputPwdEd", editAddgoodsInGuige.getText().toString());
        // Runs on every change of the description text; once it holds at least one character the
        // submit button is enabled and switched to the pressed background.
        if (editAddgoodsInGuige.getText().toString().length() > 0) {
            btnAddgoodsStepOne.setEnabled(true);
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.shape_login_btn_padding_press);
            btnAddgoodsStepOne.setBackgroundDrawable(drawable);

        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_add_apply_refund;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments orderId remains null and both requests send it that way.
        if (getArguments() != null) {
            orderId = getArguments().getString("OrderId");
        }
    }

    /*退货选择框*/
    @OnClick(R2.id.tuihuo_type)
    public void selectReson() {
        // Each call inflates fresh content and builds a new popup, so the reason list is rebuilt
        // every time the field is tapped.
        View inflate = LayoutInflater.from(getContext())
                .inflate(R.layout.tuihuo_location_popwindow, null);

        popupBuilder = new LattePopup.Builder(getContext())
                .setContentView(inflate);
        // -1 and -2 equal the platform's MATCH_PARENT and WRAP_CONTENT values: full width, height
        // fitted to the content.
        popupBuilder.setSize(-1, -2);
        popupWindow = popupBuilder.build();

        // Anchored to the fragment's root view with bottom gravity and no offset.
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

        TextView tuihuotitle = (TextView) inflate.findViewById(R.id.tuihuotitle);
        tuihuotitle.setText("请选择退款原因");

        tuihuoBack = (TextView) inflate.findViewById(R.id.tuihuo_back);
        tuihuoList = (RecyclerView) inflate.findViewById(R.id.tuihuo_list);

        // The six reasons are fixed strings in display order; item type 20 must match the type
        // RefundTypeAdapter registers, or the adapter has no layout for them.
        final List<MultipleItem> data = new ArrayList<>();

        final MultipleItem item = MultipleItem.newBuilder()
                .setItemType(20)
                .setField(ItemField.TITLE, "不想买了")
                .build();
        final MultipleItem item2 = MultipleItem.newBuilder()
                .setItemType(20)
                .setField(ItemField.TITLE, "商品买错了")
                .build();
        final MultipleItem item3 = MultipleItem.newBuilder()
                .setItemType(20)
                .setField(ItemField.TITLE, "重复下单(误下单)")
                .build();
        final MultipleItem item4 = MultipleItem.newBuilder()
                .setItemType(20)
                .setField(ItemField.TITLE, "其它渠道价格更低")
                .build();
        final MultipleItem item5 = MultipleItem.newBuilder()
                .setItemType(20)
                .setField(ItemField.TITLE, "支付方式有误")
                .build();
        final MultipleItem item6 = MultipleItem.newBuilder()
                .setItemType(20)
                .setField(ItemField.TITLE, "其他")
                .build();

        data.add(item);
        data.add(item2);
        data.add(item3);
        data.add(item4);
        data.add(item5);
        data.add(item6);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        tuihuoList.setLayoutManager(linearLayoutManager);
        refundTypeAdapter = new RefundTypeAdapter(data);
        tuihuoList.setAdapter(refundTypeAdapter);

        // Touches on list rows are handled by OrderSelectPresenter, which is given the reason
        // TextView and the current popup.
        tuihuoList.addOnItemTouchListener(new OrderSelectPresenter(ApplyRefundDelegate.this,
                tuihuoType, popupWindow, "1", "", "1"));
        // The back label only dismisses the popup and leaves the reason field as it was.
        tuihuoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出选择
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Adapter for the reason list; maps item type 20 to item_refund_type and writes each item's
     * TITLE into refund_type_title.
     */
    public class RefundTypeAdapter extends MultipleRecyclerAdapter {
        public RefundTypeAdapter(List<MultipleItem> data) {
            super(data);
            addItemType(20, R.layout.item_refund_type);
        }

        @Override
        protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
            // super runs first; only type 20 is filled here, other types get whatever the base
            // class does.
            super.convertMultiple(holder, item);

            switch (holder.getItemViewType()) {
                case 20:
                    final String title = (String) item.getField(ItemField.TITLE);
                    final TextView tv = (TextView) holder.getView(R.id.refund_type_title);
                    tv.setText(title);
                    break;
            }
        }
    }

    /**
     * Assigned from the latest popup's content in selectReson and null until the popup has been
     * opened once.
     */
    private TextView tuihuoBack;
    private RecyclerView tuihuoList;

    private RefundTypeAdapter refundTypeAdapter;
}
