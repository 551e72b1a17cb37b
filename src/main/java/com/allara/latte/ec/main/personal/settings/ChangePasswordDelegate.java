/*
 * Lets the user change their account password from three text fields: current password, new
 * password and a repeat of the new one. Text-change handlers enable the submit button and swap its
 * background only while all three fields hold text. A click validates the input. It then sends a
 * signed POST with the old password, new password and user id. On a success status it pops back to
 * the settings screen and posts two EventBus events. The generated binder wires the fields and
 * handlers, and this class relies on it having run before any callback fires.
 */
package com.allara.latte.ec.main.personal.settings;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.data.ResponseBean;
import com.allara.latte.ec.data.eventbus.ReLoginEvent;
import com.allara.latte.model.IntHolder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.app.config.ApiConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ChangePasswordDelegate extends LatteDelegate {
    @BindView(R.id.edit_account_pwd)
    TextInputEditText mEditTextpwd;
    @BindView(R.id.edit_account_new_pwd)
    TextInputEditText mEditTextNewpwd;
    @BindView(R.id.edit_account_again_pws)
    TextInputEditText mEditTextagainpws;
    @BindView(R.id.btn_pwd_submit)
    AppCompatButton btn_pwd_submit;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_account_password;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

    }

    /**
     * Runs on every edit of the repeat field. It recomputes the button state from all three
     * fields, not only this one, so the result is the same whichever field was typed in last. The
     * check uses untrimmed text, so a field holding only spaces counts as filled here but is empty
     * after the trim in onViewClicked.
     */
    @OnTextChanged(R.id.edit_account_again_pws)
    public void login() {
        Resources res;
        int id;
        if (mEditTextpwd.getText().toString().length() > 0 && mEditTextNewpwd.getText().toString().length() > 0 && mEditTextagainpws.getText().toString().length() > 0) {
            btn_pwd_submit.setEnabled(true);
            res = getContext().getResources();
            id = R.drawable.shape_login_btn_padding_press;
        } else {
            btn_pwd_submit.setEnabled(false);
            res = getContext().getResources();
            id = R.drawable.shape_login_btn_style;
        }
        // Both branches end here with a drawable id: the pressed-style shape when enabled and the
        // plain style when disabled. This keeps the look in step with setEnabled.
        Drawable btnLogin = res.getDrawable(id);
        btn_pwd_submit.setBackgroundDrawable(btnLogin);
    }

    /**
     * Same check as login, fired by edits to the new-password field.
     */
    @OnTextChanged(R.id.edit_account_new_pwd)
    public void loging() {
        Resources res;
        int id;
        if (mEditTextpwd.getText().toString().length() > 0 && mEditTextNewpwd.getText().toString().length() > 0 && mEditTextagainpws.getText().toString().length() > 0) {
            btn_pwd_submit.setEnabled(true);
            res = getContext().getResources();
            id = R.drawable.shape_login_btn_padding_press;
        } else {
            btn_pwd_submit.setEnabled(false);
            res = getContext().getResources();
            id = R.drawable.shape_login_btn_style;
        }
        Drawable btnLogin = res.getDrawable(id);
        btn_pwd_submit.setBackgroundDrawable(btnLogin);
    }

    /**
     * Same check as login, fired by edits to the current-password field.
     */
    @OnTextChanged(R.id.edit_account_pwd)
    public void logins() {
        Resources res;
        int id;
        if (mEditTextpwd.getText().toString().length() > 0 && mEditTextNewpwd.getText().toString().length() > 0 && mEditTextagainpws.getText().toString().length() > 0) {
            btn_pwd_submit.setEnabled(true);
            res = getContext().getResources();
            id = R.drawable.shape_login_btn_padding_press;
        } else {
            btn_pwd_submit.setEnabled(false);
            res = getContext().getResources();
            id = R.drawable.shape_login_btn_style;
        }
        Drawable btnLogin = res.getDrawable(id);
        btn_pwd_submit.setBackgroundDrawable(btnLogin);
    }

    @OnClick(R.id.btn_pwd_submit)
    public void onViewClicked() {
        // All three values are trimmed before validation and sending, so surrounding spaces never
        // reach the server. Despite its name, oldPws holds the repeat field's text.
        final String oldPass = mEditTextpwd.getText().toString().trim();
        final String newPws = mEditTextNewpwd.getText().toString().trim();
        final String oldPws = mEditTextagainpws.getText().toString().trim();

        // The checks run in order and only the first failing one shows a toast. This branch is
        // taken only when all three trimmed values are empty.
        if (TextUtils.isEmpty(oldPws) && TextUtils.isEmpty(newPws) && TextUtils.isEmpty(oldPass)) {
            Toast.makeText(_mActivity, "请将信息填写完整后再试", Toast.LENGTH_SHORT).show();
        } else if (!newPws.equals(oldPws)) {
            Toast.makeText(_mActivity, "俩次密码输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
        } else if (oldPass.length() < 6 || oldPass.length() > 30) {
            Toast.makeText(_mActivity, "请输入6-30位字符的旧密码", Toast.LENGTH_SHORT).show();
        } else if (newPws.length() < 6 || newPws.length() > 30 || oldPws.length() < 6 || oldPws.length() > 30) {
            Toast.makeText(_mActivity, "请输入6-30位字符的新密码", Toast.LENGTH_SHORT).show();
        } else {
            // A LinkedHashMap keeps insertion order, so the string that is hashed always lists
            // prepassword, password and userId in that order. Reordering these puts calls would
            // change the signature.
            HashMap<String, String> params = new LinkedHashMap<>();
            params.put("prepassword",oldPass);
            params.put("password",newPws);
            params.put("userId", CommonUtils.getUserName());
            // The signature is computed from the map before "sign" is added, so the sign value is
            // never part of its own input. It is an upper-case MD5 of the built query string, and
            // the map then goes out with four entries.
            String content = QueryStringBuilder.buildQueryString(params);
            content = Md5Utils.md5Upper(content);
            params.put("sign",content);
            RestClient.builder()
                    .url(ApiConfig.BASE_URL + "osp-plat/outerApi/user/uppass.do")
                    .context(getContext())
                    .params(params)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            // Gson returns null for an empty body. The getStatus call on it is
                            // inside the try, so that case is only printed and the screen stays as
                            // it is.
                            ResponseBean responseBean = new Gson().fromJson(response,ResponseBean.class);
                            try {
                                // Any status other than "0000" shows the server's msg field as a
                                // toast and keeps the user on this screen.
                                if("0000".equals(responseBean.getStatus())) {
                                    ToastUtils.showShort("密码修改成功");
                                    // popTo with true also removes SettingsDelegate itself. The
                                    // two events are posted after the pop, so listeners react once
                                    // this screen is gone.
                                    getSupportDelegate().popTo(SettingsDelegate.class,true);
                                    EventBus.getDefault().post(new IntHolder(0));
                                    ReLoginEvent event = new ReLoginEvent();
                                    EventBus.getDefault().post(event);
                                } else {
                                    ToastUtils.showShort(responseBean.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .delegate(this)
                    .build()
                    .post();
        }

    }

    /**
     * Hides the soft keyboard before popping, using the current-password field as the view that
     * supplies the window token.
     */
    @OnClick(R.id.tv_back)
    public void onViewClickeds() {
        CommonUtils.hideKeyboard(getActivity(), mEditTextpwd);
        getSupportDelegate().pop();
    }
}
