/*
 * Lets a seller enter up to three tracking numbers for an order and submit them to the server.
 * newInstance stores the order id and recipient details in the arguments bundle, onCreate copies
 * them into fields, and onBindView shows the recipient and wires the submit button. The plus icons
 * reveal the second and third input rows one at a time. On submit, the filled numbers are joined
 * with commas and sent by submitDelivery as one signed query string. A success reply pops back to
 * the sell order list and posts a CancelOrderEvent.
 */
package com.allara.latte.ec.main.personal.mysell;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.main.personal.order.CancelOrderEvent;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.IFailure;
import com.allara.latte.net.callback.ISuccess;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddTrackingNumber extends LatteDelegate {
	/**
	 * These order and recipient values are copied from the arguments in onCreate. They stay null
	 * when no arguments were set, and the string concatenation in onBindView then shows the text
	 * null.
	 */
	private String orderId;
	private String shippingName;
	private String shippingAddress;
	private String shippingPhone;

	@BindView(R2.id.addtrackingnum_order_status)
	TextView addtrackingnumOrderStatus;
	@BindView(R2.id.addtrackingnum_consignee)
	TextView addtrackingnumConsignee;
	@BindView(R2.id.addtrackingnum_shipping_address)
	TextView addtrackingnumShippingAddress;
	@BindView(R2.id.contact_lable)
	TextView contactLable;
	@BindView(R2.id.contact_edt)
	EditText contactEdt;
	@BindView(R2.id.divider1)
	View divider1;
	@BindView(R2.id.mobile_lable)
	TextView mobileLable;
	@BindView(R2.id.mobile_edt)
	EditText mobileEdt;
	@BindView(R2.id.divider2)
	View divider2;
	@BindView(R2.id.mobile_lable_1)
	TextView mobileLable1;
	@BindView(R2.id.mobile_edt_1)
	EditText mobileEdt1;
	@BindView(R2.id.add_trackingnum_part_three)
	LinearLayout addTrackingnumPartThree;
	@BindView(R2.id.addtracking_submit_btn)
	TextView submitBtn;
	@BindView(R2.id.add)
	IconTextView add;
	@BindView(R2.id.add1)
	IconTextView add1;
	@BindView(R2.id.add2)
	IconTextView add2;

	/**
	 * First plus icon: shows the second number row and swaps this icon for the second plus icon,
	 * so the rows appear one at a time.
	 */
	@OnClick(R2.id.add)
	public void addBtn1(){
		divider1.setVisibility(View.VISIBLE);
		mobileLable.setVisibility(View.VISIBLE);
		mobileEdt.setVisibility(View.VISIBLE);
		add.setVisibility(View.INVISIBLE);
		add1.setVisibility(View.VISIBLE);
	}

	/**
	 * Second plus icon: shows the third number row and hides both remaining plus icons, so at most
	 * three rows can be shown.
	 */
	@OnClick(R2.id.add1)
	public void addBtn2(){
		add1.setVisibility(View.INVISIBLE);
		divider2.setVisibility(View.VISIBLE);
		mobileLable1.setVisibility(View.VISIBLE);
		mobileEdt1.setVisibility(View.VISIBLE);
		add2.setVisibility(View.INVISIBLE);
	}

	public AddTrackingNumber() {
	}

	/**
	 * The bundle keys used here must match the ones read in onCreate, including the capitalised
	 * OrderId.
	 */
	public static AddTrackingNumber newInstance(String orderId, String shippingName, String shippingAddress, String shippingPhone){
		Bundle args = new Bundle();
		args.putString("OrderId",orderId);
		args.putString("shippingName",shippingName);
		args.putString("shippingAddress",shippingAddress);
		args.putString("shippingPhone",shippingPhone);
		AddTrackingNumber fragment = new AddTrackingNumber();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Object getLayoutId() {
		return R.layout.delegate_add_trackingnum;
	}

	@Override
	public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
		addtrackingnumOrderStatus.setText("等待发货");
		addtrackingnumConsignee.setText("收货人："+shippingName+"    "+shippingPhone);
		addtrackingnumShippingAddress.setText("收货地址："+shippingAddress);

		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String result = "";
				String firstNumber = contactEdt.getText().toString();
				String secondNumber = mobileEdt.getText().toString();
				String thirdNumber = mobileEdt1.getText().toString();
				// Each later number is appended only when every earlier one is non-empty, so the
				// join stops at the first blank field. First A1, second blank, third C3 gives just
				// A1. A blank first field leaves result empty, so the prompt toast shows instead
				// of a submit.
				if (!firstNumber.equals("")){
					result = firstNumber;
				}

				if (!firstNumber.equals("") && !secondNumber.equals("")){
					result = result + ",";
					result = result + secondNumber;
				}

				if (!firstNumber.equals("") && !secondNumber.equals("") && !thirdNumber.equals("")){
					result = result + ",";
					result = result + thirdNumber;
				}

				if (TextUtils.isEmpty(result)){
					ToastUtils.showShort("请输入物流单号");
				}else {
					submitDelivery(result);
				}
			}
		});
	}

	@OnClick(R2.id.mysell_detail_back)
	public void back(){
		getSupportDelegate().getActivity().onBackPressed();
	}

	/**
	 * Builds the ordered params, signs them and sends them as a single GET parameter named para.
	 */
	private void submitDelivery(String result){
		Map<String, String> params = new LinkedHashMap<>();
		params.put("orderId", orderId);
		params.put("yunDan",result);
		// The sign is the upper-cased MD5 of the query string of orderId and yunDan alone, built
		// before sign itself is added. The LinkedHashMap keeps insertion order, so that string is
		// always built the same way.
		params.put("sign", Md5Utils.md5(QueryStringBuilder.buildQueryString(params)).toUpperCase());

		// Rebuilt after sign was added, so the sent string carries orderId, yunDan and sign in
		// that order.
		String mPara = QueryStringBuilder.buildQueryString(params);
		RestClient.builder()
				.context(getContext())
				.url("order/app/delever")
				.params("para", mPara)
				.success(new ISuccess() {
					@Override
					public void onSuccess(String response) {
						LogUtils.d("AddTrackingNumber", "-->>" + response);
						JSONObject object = JSON.parseObject(response);
						String ret = object.getString("ret");
						String msg = object.getString("msg");
						// A ret of 1 confirms the shipment, returns to the sell order list and
						// posts CancelOrderEvent to any EventBus subscribers. A ret of 0 shows the
						// server message, and any other value does nothing visible.
						if (ret.equals("1")){
							Toast.makeText(getContext(), "发货成功", Toast.LENGTH_SHORT).show();
							getSupportDelegate().popTo(MySellOrderListDelegate.class,false);
							EventBus.getDefault().post(new CancelOrderEvent());
						}else if (ret.equals("0")){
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
				.get();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the values newInstance stored; this runs before onBindView, which displays them.
		if (getArguments() != null) {
			Bundle arguments = getArguments();
			orderId = arguments.getString("OrderId");
			shippingName = arguments.getString("shippingName");
			shippingAddress = arguments.getString("shippingAddress");
			shippingPhone = arguments.getString("shippingPhone");
		}
	}
}
