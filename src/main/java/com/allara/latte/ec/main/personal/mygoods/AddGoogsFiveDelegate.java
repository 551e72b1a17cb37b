/*
 * Shows the after-sale progress of one order item. onCreate reads the OrderId and type arguments.
 * onBindView requests refund details only when type is "1" or "2". The success callback then fills
 * the image, title, service and status texts. When the response's statusMap is non-empty, it also
 * builds the status list through AuditStatusDataConverter and MessageAdapter. View fields are
 * bound in onCreateView and released in onDestroyView, so the callback must only touch them while
 * the view exists.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.message.adapter.MessageAdapter;
import com.allara.latte.ec.main.personal.order.AuditStatusDataConverter;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AddGoogsFiveDelegate extends LatteDelegate {

    private static final com.bumptech.glide.request.RequestOptions requestOptions =
            new com.bumptech.glide.request.RequestOptions()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .centerCrop()
                    .dontAnimate();

    /**
     * Sent to the server as orderItemId.
     */
    private String orderId;
    /**
     * Selects the layout of the texts: "1" for a return/refund service, "2" for a refund with a
     * reason; other values load nothing.
     */
    private String type;

    @BindView(R.id.statelist)
    RecyclerView statelist;
    @BindView(R.id.addgoods_five_icon_close)
    IconTextView mIconClose;
    @BindView(R.id.addgoods_five_icon_finish)
    IconTextView mIconfinish;
    @BindView(R.id.five_img)
    ImageView fiveImg;
    @BindView(R.id.five_left)
    LinearLayout fiveLeft;
    @BindView(R.id.five_mygoods_title)
    TextView fiveMygoodsTitle;
    @BindView(R.id.five_mygoods_code)
    TextView fiveMygoodsCode;
    @BindView(R.id.five_mygoods_state)
    TextView fiveMygoodsState;
    @BindView(R.id.five_right)
    LinearLayout fiveRight;

    Unbinder unbinder;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_addgood_step_five;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and onBindView then throws on type.equals, so
        // callers must supply type.
        if (getArguments() != null) {
            final Bundle args = getArguments();
            orderId = args.getString("OrderId");
            type = args.getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super has produced the view; the unbinder is kept so onDestroyView
        // can release the same bindings.
        unbinder = ButterKnife.bind(AddGoogsFiveDelegate.this, view);
        return view;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // For any other type the layout is left without data.
        if (type.equals("1") || type.equals("2")) {
            requestRefundInfo("api/orderReturn/checkReturnMoney");
        }
    }

    @OnClick(R.id.addgoods_five_icon_close)
    public void onClickBack() {
        // Closing goes through the activity's back press rather than popping this screen directly.
        getSupportDelegate().getActivity().onBackPressed();
    }

    @OnClick(R.id.addgoods_five_icon_finish)
    public void onClickNext() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and detaches the click listeners; a second unbind throws.
        unbinder.unbind();

    }

    /**
     * The signed map holds only orderItemId. Its upper-case MD5 is added as sign, and the full
     * query string is sent as "para" in a GET.
     */
    private void requestRefundInfo(String url) {
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("orderItemId", orderId);
        paramMap.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(paramMap)).toUpperCase());
        String params = QueryStringBuilder.buildQueryString(paramMap);
        RestClient.builder()
                .context(getContext())
                .url(url)
                .params("para", params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        com.blankj.utilcode.util.LogUtils.d("AddGoogsFiveDelegate", "-->>" + response);

                        com.alibaba.fastjson.JSONObject jo = com.alibaba.fastjson.JSON.parseObject(response);
                        String ret = jo.getString("ret");
                        String msg = jo.getString("msg");

                        // Only ret "1" fills the screen; ret "0" shows the server's msg, and any
                        // other value does nothing.
                        if (ret.equals("1")) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            String goodsPic = ApiConfig.IMAGE_BASE_URL + jo.getString("goodsPic");
                            String subOrderId = jo.getString("subOrderId");
                            String returnReason = jo.getString("returnReason");
                            // For type "1", auditStsus "2" shows the within-24-hours review text
                            // and any other value shows review completed. For type "2", it shows
                            // an empty status and otherwise shows cancelled.
                            String auditStsus = jo.getString("auditStsus");
                            // The array is read only to test that it is non-empty; the status list
                            // itself is parsed from the whole response by
                            // AuditStatusDataConverter.
                            com.alibaba.fastjson.JSONArray statusList = jo.getJSONArray("statusMap");
                            com.bumptech.glide.Glide.with(getContext())
                                    .load(goodsPic)
                                    .apply(requestOptions)
                                    .into(fiveImg);
                            if (type.equals("1")) {
                                fiveMygoodsTitle.setText("订单编号：" + subOrderId);
                                fiveMygoodsCode.setText("售后服务：退货/退款");
                                if (auditStsus.equals("2")) {
                                    fiveMygoodsState.setText("24小时之内完成审核");
                                } else {
                                    fiveMygoodsState.setText("审核已完成");
                                }
                                if (statusList.size() > 0) {
                                    // Each successful response creates a new layout manager and
                                    // adapter for the list.
                                    ArrayList<MultipleItem> data = new AuditStatusDataConverter().setData(response).getItems();
                                    final LinearLayoutManager manager = new LinearLayoutManager(getHostActivity());
                                    statelist.setLayoutManager(manager);
                                    final MessageAdapter mAdapter = new MessageAdapter(data, AddGoogsFiveDelegate.this);
                                    statelist.setAdapter(mAdapter);
                                } else {
                                    return;
                                }
                            } else if (type.equals("2")) {
                                fiveMygoodsTitle.setText("订单编号：" + subOrderId);
                                fiveMygoodsCode.setText("退款原因：" + returnReason);
                                if (auditStsus.equals("2")) {
                                    fiveMygoodsState.setText("");
                                } else {
                                    fiveMygoodsState.setText("取消/退款进度：已取消");
                                }
                                if (statusList.size() > 0) {
                                    ArrayList<MultipleItem> data = new AuditStatusDataConverter().setData(response).getItems();
                                    final LinearLayoutManager manager = new LinearLayoutManager(getHostActivity());
                                    statelist.setLayoutManager(manager);
                                    final MessageAdapter mAdapter = new MessageAdapter(data, AddGoogsFiveDelegate.this);
                                    statelist.setAdapter(mAdapter);
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else if (ret.equals("0")) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .delegate(this)
                .build()
                .get();
    }

}
