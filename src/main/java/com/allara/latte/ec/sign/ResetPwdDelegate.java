/*
 * Screen for setting a new password, using the phone number and account type passed in its
 * arguments. The finish button stays disabled until both password fields are filled and the
 * confirmation has at least six characters, and each field's eye icon toggles masking. On finish
 * it validates the inputs, builds an ordered parameter map and signs it with an MD5 of its query
 * string. It posts the request only if both passwords match. A success status closes the screen;
 * any other response shows the server's message.
 */
package com.allara.latte.ec.sign;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ToastUtils;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.ResetModel;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ResetPwdDelegate extends LatteDelegate {
    /**
     * Both values come from the arguments in onCreate and are sent unchanged with the reset
     * request. Either is null if its key is missing from the bundle.
     */
    private String phone;
    private String accountType;

    @BindView(R.id.edit_reset_loginName)
    TextInputEditText editResetLoginName;
    @BindView(R.id.edit_reset_new_pwd)
    TextInputEditText mInputNewPwdEd;
    @BindView(R.id.edit_reset_password)
    TextInputEditText mInputPwd;
    @BindView(R.id.open_new_pwd)
    ImageView mOpenNewPwd;
    @BindView(R.id.open_again_pwd)
    ImageView mOpenAgainPwd;
    @BindView(R.id.icon_reset_pwd_back)
    IconTextView mBack;
    @BindView(R.id.btn_reset_in)
    AppCompatButton mFinish;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, so the delegate has to be created with a bundle.
        Bundle bundle = getArguments();
        phone = bundle.getString("phone");
        accountType = bundle.getString("type");
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_reset_pwd;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // The button starts disabled because no text-change event has fired yet;
        // refreshFinishButton enables it later.
        mFinish.setEnabled(false);
    }

    /**
     * Edits to either password field reach this method through the single shared watcher in the
     * binding class.
     */
    @OnTextChanged({R.id.edit_reset_new_pwd, R.id.edit_reset_password})
    public void code() {
        refreshFinishButton();
    }

    @OnClick({R.id.open_new_pwd, R.id.open_again_pwd}) public void switchEyesIv(View view) {
        int id = view.getId();
        // The clicked icon's id picks the icon to toggle and, inside the toggle, which field to
        // unmask.
        togglePasswordVisibility(id == R.id.open_new_pwd ? mOpenNewPwd : mOpenAgainPwd, id);
    }

    /**
     * The button is enabled only when the new password is non-empty and the confirmation is
     * non-empty with a length of at least 6. For example, new "a" with confirmation "12345" stays
     * disabled, while confirmation "123456" enables it. The background drawable follows the same
     * choice.
     */
    private void refreshFinishButton() {
        Resources resources = getContext().getResources();
        String inputPass = mInputPwd.getText().toString();
        int imageResId;
        if (TextUtils.isEmpty(mInputNewPwdEd.getText().toString()) || TextUtils.isEmpty(inputPass)
                || mInputPwd.getText().toString().length() < 6) {
            mFinish.setEnabled(false);
            imageResId = R.drawable.shape_login_btn_style;
        } else {
            mFinish.setEnabled(true);
            imageResId = R.drawable.shape_login_btn_padding_press;
        }
        Drawable drawable = resources.getDrawable(imageResId);
        mFinish.setBackgroundDrawable(drawable);
    }

    private void togglePasswordVisibility(ImageView imageView, int tag) {
        // The selection state is the visibility flag. Selected means plain text with the display
        // icon; unselected means masked with the hide icon.
        imageView.setSelected(!imageView.isSelected());
        imageView.setImageResource(imageView.isSelected() ? R.drawable.ic_login_display : R.drawable.ic_login_hide);
        TransformationMethod transformationMethod = PasswordTransformationMethod.getInstance();
        TransformationMethod selectTransFormationMethod = HideReturnsTransformationMethod.getInstance();
        // Any tag other than open_new_pwd targets the confirmation field.
        if (tag == R.id.open_new_pwd) {
            mInputNewPwdEd.setTransformationMethod(imageView.isSelected() ? selectTransFormationMethod : transformationMethod);
        } else {
            mInputPwd.setTransformationMethod(imageView.isSelected() ? selectTransFormationMethod : transformationMethod);
        }
    }

    //返回上一层页面
    @OnClick(R.id.icon_reset_pwd_back) public void onViewClicked() {
        getSupportDelegate().pop();
    }

    /**
     * 下一步
     */
    @OnClick(R.id.btn_reset_in) public void nextStep() {
        // LinkedHashMap keeps insertion order, so the signed string lists loginName, phone,
        // password and accountType in that order. Reordering the puts changes the signature.
        HashMap<String, Object> params = new LinkedHashMap<>();
        if (validateInputs()) {
            final String loginName = editResetLoginName.getText().toString().trim();
            final String newPwd = mInputNewPwdEd.getText().toString().trim();
            final String affirmPwd = mInputPwd.getText().toString().trim();
            params.put("loginName", loginName);
            params.put("phone", phone);
            params.put("password", newPwd);
            params.put("accountType", accountType);
            // The sign is computed before it is put into the map, so it covers only the four
            // entries above it.
            params.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)));
            // Both passwords are compared after trimming, so "abc " and "abc" count as equal. A
            // mismatch shows a toast and sends nothing.
            if (newPwd.equals(affirmPwd)) {
                RestClient.builder()
                        .url(ApiConfig.BASE_URL + "osp-plat/outerApi/user/findpass.do")
                        .loader(getContext())
                        .params(params)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                // Any failure while parsing or handling the response is caught and
                                // only logged, so the user then sees no message.
                                try {
                                    final ResetModel resetModel = ResetModel.objectFromData(response);
                                    String message = "";
                                    // "0000" marks success: the activity's back press leaves this
                                    // screen, then the success toast is shown.
                                    if ("0000".equals(resetModel.status)) {
                                        getSupportDelegate().getActivity().onBackPressed();
                                        message = "找回密码成功^_^";
                                    } else {
                                        message = resetModel.msg;
                                    }
                                    ToastUtils.showShort(message);
                                } catch (Exception e) {
                                    Log.e("ResetPwd", e + "");
                                }
                            }
                        })
                        .delegate(ResetPwdDelegate.this)
                        .build()
                        .post();
            } else {
                Toast.makeText(_mActivity, "俩次密码输入不一致,请重新输入", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 验证输入框
     */
    private boolean validateInputs() {
        String newPwd = mInputNewPwdEd.getText().toString();
        String affirmPwd = mInputPwd.getText().toString();
        boolean valid = true;
        if (newPwd.isEmpty()) {
            mInputNewPwdEd.setError("请填写密码");
            valid = false;
        } else {
            mInputNewPwdEd.setError(null);
        }
        if (affirmPwd.isEmpty()) {
            mInputPwd.setError("请再次填写密码");
            valid = false;
        } else {
            mInputPwd.setError(null);
        }
        return valid;
    }
}
