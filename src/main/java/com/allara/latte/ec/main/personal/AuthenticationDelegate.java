/*
 * Collects a user's real name, ID card number, phone and SMS code and submits them for identity
 * verification, opening the returned agreement page on success. onBindView starts loadUserInfo,
 * whose reply is kept in authenBean and, for auth status "103", fills the fields and hides the
 * code input. The code button validates the phone, starts a 60-second countdown on itself and
 * requests an SMS code. The submit button validates the form, choosing its rules from authenBean,
 * and calls submitAuthentication. Each request signs its parameters the same way, and both back
 * routes cancel any running countdown.
 */
package com.allara.latte.ec.main.personal;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.AgeenmentModel;
import com.allara.latte.ec.data.AuthenBean;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;

import java.util.HashMap;
import java.util.Map;

public class AuthenticationDelegate extends LatteDelegate{

	@BindView(R.id.tv_back)	IconTextView tvBack;


	@BindView(R.id.name_edt)	AppCompatEditText nameEdt;
	@BindView(R.id.idcard_edt)	AppCompatEditText idcardEdt;
	@BindView(R.id.phone_edt)	AppCompatEditText phoneEdt;
	@BindView(R.id.codes)	AppCompatTextView codes;
	@BindView(R.id.code_edt)	AppCompatEditText codeEdt;

	@BindView(R.id.code_rl)	RelativeLayout codeRl;

	private String realName;
	private String idCardNo;

	private String phone;
	private String verifyCode;

	/**
	 * Created on each successful code request and null until then, which is why the cancel calls
	 * check for null.
	 */
	private CodeCountDownTimer countDownTimer;
	private UserProfile userProfile;
	private UserProfileDao userProfileDao;
	/**
	 * Stays null until loadUserInfo's reply arrives, so a submit before then takes the path that
	 * requires a code.
	 */
	private AuthenBean authenBean;

	private void loadUserInfo() {
		// The sign is the MD5 of the query string built from these parameters, upper-cased, and is
		// sent alongside them. Any parameter added here must be in params before the sign is
		// computed.
		Map params = new HashMap();
		params.put("userId", CommonUtils.getUserName());
		String str = QueryStringBuilder.buildQueryString(params);
		str = Md5Utils.md5Upper(str);
		String sign = str.toUpperCase();
		RestClient.builder()
				.url(ApiConfig.baseUrl + "osp-user/front/putforwardUser/perInfoOpen")
				.params(params)
				.params("sign", sign)
				.loader(getContext())
				.success(new ISuccess() {
					@Override
					public void onSuccess(String response) {
						authenBean = new Gson().fromJson(response, AuthenBean.class);
						// Fields change only when the reply has status "1" and auth status "103";
						// any other reply leaves the form as laid out.
						if ("1".equals(authenBean.getStatus())) {
							if ("103".equals(authenBean.getData().getAuthStatus())) {
								codeRl.setVisibility(View.GONE);
								codes.setVisibility(View.GONE);

								nameEdt.setText(authenBean.getData().getUserRealName());
								idcardEdt.setText(authenBean.getData().getUserIdentityNo());
								phoneEdt.setText(authenBean.getData().getYunBindPhone());
							}

						}

					}
				})
				.tag(this)
				.build()
				.post();
	}

	/**
	 * Cancels the countdown before popping so its ticks stop writing to the code button after the
	 * screen leaves.
	 */
	@OnClick(R.id.tv_back)	public void onViewClickedS() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		getSupportDelegate().pop();
	}

	private void submitAuthentication(final String realName, final String idcard, final
	String phone, final String code) {
		Map params = new HashMap();
		params.put("userId", CommonUtils.getUserName());
		params.put("idCardNo", idcard);
		params.put("realName", realName);
		params.put("phone", phone);
		params.put("code", code);
		String str = QueryStringBuilder.buildQueryString(params);
		str = Md5Utils.md5Upper(str);
		String sign = str.toUpperCase();
		RestClient.builder()
				.url(ApiConfig.baseUrl + "osp-user/front/putforwardUser/perInfoSub")
				.params(params)
				.params("sign", sign)
				.loader(getContext())
				.success(new ISuccess() {
					@Override
					public void onSuccess(String response) {
						AgeenmentModel ageenmentModel = new Gson().fromJson(response, AgeenmentModel
								.class);
						// On status "1" the reply's data is the URL for AgreementDelegate, which
						// replaces this screen via startWithPop so back does not return to the
						// form; otherwise the server's message is shown.
						if ("1".equals(ageenmentModel.getStatus())) {
							AgreementDelegate myPrizeDelegate = AgreementDelegate.newInstance
									(ageenmentModel.getData());
							getSupportDelegate().startWithPop(myPrizeDelegate);
						} else {
							ToastUtils.showShort(ageenmentModel.getMsg());
						}

					}
				})
				.tag(this)
				.build()
				.post();
	}

	/**
	 * Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7, 8 or 9, then nine more. A number
	 * starting 138 passes and one starting 12 fails, and null or empty returns false before
	 * matching.
	 */
	public static boolean isPhoneValid(String phoneNum) {
		if (TextUtils.isEmpty(phoneNum)) {
			return false;
		} else {
			return phoneNum.matches("[1][345789]\\d{9}");
		}
	}

	class CodeCountDownTimer extends CountDownTimer {

		AppCompatTextView codeView;

		public CodeCountDownTimer(long millisInFuture, long countDownInterval,
		                          AppCompatTextView textView) {
			super(millisInFuture, countDownInterval);
			this.codeView = textView;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			codeView.setClickable(false);
			// Shows whole seconds left by integer division, so 59,400 ms remaining reads as 59.
			codeView.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}

		@Override
		public void onFinish() {
			codeView.setText("点击重新获取");
			codeView.setClickable(true);
		}

	}

	/**
	 * The button becomes unclickable from the first tick until onFinish, and the timer starts
	 * before the request is sent, whatever its reply.
	 */
	@OnClick(R.id.codes)	public void onViewClickedC() {
		phone = phoneEdt.getText().toString();
		boolean isPhone = isPhoneValid(phone);
		if (phone.isEmpty()) {
			ToastUtils.showShort("请输入手机号码");
		} else if (isPhone == false) {
			ToastUtils.showShort("请输入正确手机号码");
		} else {
			countDownTimer = new CodeCountDownTimer(60000, 1000, codes);
			countDownTimer.start();
			sendVerifyCode(phone);
		}
	}

	private void sendVerifyCode(String phone) {
		Map params = new HashMap();
		params.put("userId", CommonUtils.getUserName());
		params.put("phone", phone);
		String str = QueryStringBuilder.buildQueryString(params);
		str = Md5Utils.md5Upper(str);
		String sign = str.toUpperCase();
		RestClient.builder()
				.url(ApiConfig.baseUrl + "osp-user/front/putforwardUser/sendCode")
				.params(params)
				.params("sign", sign)
				.loader(getContext())
				.success(new ISuccess() {
					@Override
					public void onSuccess(String response) {

					}
				})
				.tag(this)
				.build()
				.post();
	}

	@Override
	public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
		loadUserInfo();

		userProfileDao = DatabaseManager.getInstance().getUserProfileDao();
		// Reads the single stored UserProfile row through its DAO.
		userProfile = (UserProfile) userProfileDao.queryBuilder().build().unique();
	}

	@Override
	public Object getLayoutId() {
		return R.layout.delegate_layout_personal_authentication;
	}

	@Override
	public boolean onBackPressedSupport() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		return super.onBackPressedSupport();
	}

	@OnClick(R.id.btn)	public void onViewClicked() {
		realName = nameEdt.getText().toString().trim();
		idCardNo = idcardEdt.getText().toString().trim();
		// Computed once before branching, since both branches check the ID number with the same
		// 18-digit rule.
		boolean isValidateIdCard = com.blankj.utilcode.util.RegexUtils.isIDCard18(idCardNo);
		phone = phoneEdt.getText().toString();
		verifyCode = codeEdt.getText().toString();
		// Both branches check name, ID and phone in the same order and stop at the first failure
		// with a toast; only the first also requires a verification code.
		if (authenBean == null || !"103".equals(authenBean.getData().getAuthStatus())) {
			if (realName.length() == 0) {
				ToastUtils.showShort("请填写真实姓名");
				return;
			}

			if (idCardNo.length() == 0) {
				ToastUtils.showShort("请填写身份证号码");
				return;
			} else if (!isValidateIdCard) {
				ToastUtils.showShort("身份证号码有误，请重新输入");
				return;
			}

			if (phone.length() == 0) {
				ToastUtils.showShort("请填写手机号码");
				return;
			} else if (isPhoneValid(phone) == false) {
				ToastUtils.showShort("手机号码填写有误,请重新输入");
				return;
			}
			if (verifyCode.length() == 0) {
				ToastUtils.showShort("请输入验证码");
				return;
			}

			submitAuthentication(realName, idCardNo, phone, verifyCode);
		}else {
			if (realName.length() == 0) {
				ToastUtils.showShort("请填写真实姓名");
				return;
			}

			if (idCardNo.length() == 0) {
				ToastUtils.showShort("请填写身份证号码");
				return;
			} else if (!isValidateIdCard) {
				ToastUtils.showShort("身份证号码有误，请重新输入");
				return;
			}

			if (phone.length() == 0) {
				ToastUtils.showShort("请填写手机号码");
				return;
			} else if (isPhoneValid(phone) == false) {
				ToastUtils.showShort("手机号码填写有误,请重新输入");
				return;
			}
			// the code input is hidden for this status, so a fixed code is sent
			submitAuthentication(realName, idCardNo, phone, "111111");

		}
	}



}
