/*
 * Shows one online customer message, either as an editable form for a new message or as a
 * read-only view of an existing one, chosen by the msg_type argument. newInstance packs msg_type
 * and msg_id into the fragment arguments, and onCreate reads them back. onBindView then configures
 * the form: edit mode hides the status block, while the other modes disable the inputs and call
 * loadMsgDetail to fill them from the server. A type picked in MsgTypeDialog comes back through
 * onTypeSelected and is kept for submit, which validates the inputs and posts a signed query
 * string.
 */
package com.allara.latte.ec.main.personal.onlinemsg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.util.UserInfo;
import com.allara.latte.ec.data.MsgQuestionType;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.net.RestClient;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the dialog's listener so a chosen question type is delivered straight to
 * onTypeSelected.
 */
public class CheckEditMsgDelegate extends LatteDelegate implements MsgTypeDialog.OnTypeSelectedListener {
    @BindView(R2.id.title_tv)
    TextView mTitleTv;
    @BindView(R2.id.editor_btn)
    TextView mEditorBtn;
    @BindView(R2.id.contact_edt)
    EditText mContactEdt;
    @BindView(R2.id.mobile_edt)
    EditText mMobileEdt;
    @BindView(R2.id.question_tv)
    TextView mQuestionTv;
    @BindView(R2.id.desc_edt)
    EditText mDescEdt;
    @BindView(R2.id.msg_state_lable_tv)
    TextView mMsgStateLableTv;
    @BindView(R2.id.msg_state_tv)
    TextView mMsgStateTv;
    @BindView(R2.id.divider4)
    View mDivider4;
    @BindView(R2.id.msg_time_lable_tv)
    TextView mMsgTimeLableTv;
    @BindView(R2.id.msg_time_tv)
    TextView mMsgTimeTv;
    @BindView(R2.id.msg_state_cl)
    ConstraintLayout mMsgStateCl;
    @BindView(R2.id.submit_btn)
    TextView mSubmitBtn;

    /**
     * Created and given this delegate as its listener in onBindView, and shown when question_tv is
     * tapped.
     */
    private MsgTypeDialog msgTypeDialog;

    /**
     * Passed to CommonUtils.showToast for every prompt; nothing in this class assigns it.
     */
    private Toast toast;

    /**
     * Stays null until onTypeSelected receives a type with a non-empty label, and submit refuses
     * to send while it is null.
     */
    private MsgQuestionType questionType;

    /*2.编辑留言，0.查看未处理留言，其他.查看已处理留言*/
    private int msgType;

    /**
     * Null when newInstance was given an empty id, because the key is then never written.
     */
    private String msgId;

    @OnClick({R2.id.go_back_tv, R2.id.editor_btn, R2.id.question_tv, R2.id.submit_btn})
    public void onViewClicked(View view) {
        // The ids are compared through R although the annotation lists them through R2; both name
        // the same resources.
        int viewId = view.getId();
        if (viewId == R.id.go_back_tv) {//返回
            // Hides the keyboard first so it doesn't stay open over the screen being returned to.
            CommonUtils.hideKeyboard(getActivity(), mDescEdt);
            getSupportDelegate().getActivity().onBackPressed();
        } else if (viewId == R.id.editor_btn) {//联系售后
            // ACTION_DIAL only opens the dialer with the hotline number filled in; the user still
            // places the call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.hot_line)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (viewId == R.id.question_tv) {//问题分类
            msgTypeDialog.show();
        } else if (viewId == R.id.submit_btn) {//提交意见
            submit();
        }
    }

    /**
     * Requests one message's details by msgId and copies them into the read-only form.
     */
    private void loadMsgDetail() {

        Map<String, String> params = new LinkedHashMap<>();
        params.put("messageId", msgId);

        // Signs the query string built from the parameters without the sign. The sign is then
        // added last and the string is rebuilt, so the sent text is the signed text plus the sign.
        // The LinkedHashMap keeps that key order stable.
        String paraVerify = QueryStringBuilder.buildQueryString(params);
        // The digest is upper-cased again, so the sign is always upper-case whatever md5Upper
        // returns.
        String md5Pro = Md5Utils.md5Upper(paraVerify).toUpperCase();
        params.put("sign", md5Pro);
        String para = QueryStringBuilder.buildQueryString(params);

        RestClient.builder()
                .url("api/onlineService/leaveMsg")
                .params("para", para)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject res = new JSONObject(response);
                            // optInt returns 0 when "ret" is missing, so only an explicit 1 fills
                            // the form; any other response leaves it as bound.
                            int ret = res.optInt("ret");
                            if (ret == 1) {
                                String contactPerson = res.optString("contactPerson");
                                String contactMobile = res.optString("contactMobile");
                                String contactType = res.optString("contactType");
                                String contactContent = res.optString("contactContent");
                                String contactServerId = res.optString("contactServerId");
                                String contactChecktime = res.optString("contactChecktime");
                                // Empty fields are skipped so the views keep the text onBindView
                                // gave them.
                                if (!TextUtils.isEmpty(contactPerson)) {
                                    mContactEdt.setText(contactPerson);
                                }
                                if (!TextUtils.isEmpty(contactMobile)) {
                                    mMobileEdt.setText(contactMobile);
                                }
                                if (!TextUtils.isEmpty(contactType)) {
                                    mQuestionTv.setText(contactType);
                                }
                                if (!TextUtils.isEmpty(contactContent)) {
                                    mDescEdt.setText(contactContent);
                                }
                                mMsgStateLableTv.setText(R.string.online_msg_state);
                                // Mode 0 shows the untreated status and never fills the time row,
                                // which onBindView hides for that mode. The other read-only modes
                                // show the treated status and, when present, the formatted check
                                // time.
                                if (msgType == 0) {
                                    mMsgStateTv.setText(R.string.online_msg_untreated);
                                } else {
                                    if (!TextUtils.isEmpty(contactChecktime)) {
                                        mMsgTimeTv.setText(CommonUtils.formatTimestamp(contactChecktime));
                                    }
                                    mMsgStateTv.setText(R.string.online_msg_treated);
                                }
                            }

                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the form stays as it was bound.
                            e.printStackTrace();
                        }
                    }
                })
                .delegate(CheckEditMsgDelegate.this)
                .build()
                .execute();
        // Runs right after execute returns, not in the callback. It writes the label of a fresh
        // MsgQuestionType, restores the normal text colour and removes the drawables. The
        // questionType field is left untouched.
        setQuestionType(new MsgQuestionType());
    }

    /**
     * The arguments onCreate reads are set only here, so the delegate must be created through this
     * method. An empty msgId is left out of the bundle.
     */
    public static CheckEditMsgDelegate newInstance(int msgType,String msgId){
        CheckEditMsgDelegate delegate=new CheckEditMsgDelegate();
        Bundle bundle=new Bundle();
        bundle.putInt("msg_type",msgType);
        if(!TextUtils.isEmpty(msgId)){
            bundle.putString("msg_id",msgId);
        }
        delegate.setArguments(bundle);
        return delegate;
    }

    /**
     * Besides the label, sets the normal text colour and clears the compound drawables and their
     * padding on the question view.
     */
    private void setQuestionType(MsgQuestionType msgQuestionType) {
        mQuestionTv.setText(msgQuestionType.mLable);
        mQuestionTv.setTextColor(ContextCompat.getColor(getContext(), R.color.sell_tab_txt_normal));
        mQuestionTv.setCompoundDrawablePadding(0);
        mQuestionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Checks contact person, mobile, question type and content in that order. The first missing
     * one shows its own toast and returns, and no request is sent until all four are present.
     */
    private void submit() {
        String contactPerson = mContactEdt.getText().toString();
        String contactMobile = mMobileEdt.getText().toString();
        String contactContent = mDescEdt.getText().toString();

        if (TextUtils.isEmpty(contactPerson)) {
            CommonUtils.showToast(R.string.online_msg_submit_mesg, toast, getContext());
            return;
        }

        if (TextUtils.isEmpty(contactMobile)) {
            CommonUtils.showToast(R.string.online_msg_submit_mesgs, toast, getContext());
            return;
        }

        if (questionType == null) {
            CommonUtils.showToast(R.string.online_msg_submit_msgs, toast, getContext());
            return;
        }

        if (TextUtils.isEmpty(contactContent)) {
            CommonUtils.showToast(R.string.online_msg_submit_msg, toast, getContext());
            return;
        }

        //关闭软键盘
        CommonUtils.hideKeyboard(getActivity(), mDescEdt);

        // Sends the type's mValue, not its label, and appends the current user id before signing.
        // Signing follows the same rebuild-after-sign order as loadMsgDetail.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("contactPerson", contactPerson);
        params.put("contactMobile", contactMobile);
        params.put("contactType", questionType.mValue);
        params.put("contactContent", contactContent);
        params.put("userId", UserInfo.getUserId());
        String queryString = QueryStringBuilder.buildQueryString(params);
        String md5Pro = Md5Utils.md5Upper(queryString).toUpperCase();
        params.put("sign", md5Pro);
        String para = QueryStringBuilder.buildQueryString(params);

        RestClient.builder()
                .url("api/onlineService/save")
                .params("para", para)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int ret = jsonObject.optInt("ret");
                            // On ret 1 it shows the success prompt and goes back. Any other value
                            // shows the failure prompt and leaves the form filled for another try.
                            boolean isSubmitSuc = ret == 1;
                            CommonUtils.showToast(isSubmitSuc ? R.string.online_msg_submit_success_prompt : R.string.online_msg_submit_failed_prompt, toast, getContext());
                            if (isSubmitSuc) {
                                getSupportDelegate().getActivity().onBackPressed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .delegate(this)
                .build()
                .execute();

    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Mode 2 gets the edit title; every other mode gets the check title.
        mTitleTv.setText(msgType == 2 ? R.string.online_msg_edit : R.string.online_msg_check_title);
        mEditorBtn.setVisibility(View.VISIBLE);
        mEditorBtn.setText(R.string.online_msg_contact_service);
        msgTypeDialog = new MsgTypeDialog(getContext());
        msgTypeDialog.setListener(this);

        // The read-only modes disable every input, hide submit and clear the hints and question
        // text, so only server data appears.
        if (msgType != 2) {
            mQuestionTv.setEnabled(false);
            mSubmitBtn.setVisibility(View.GONE);
            mContactEdt.setEnabled(false);
            mDescEdt.setEnabled(false);
            mMobileEdt.setEnabled(false);
            mContactEdt.setHint("");
            mMobileEdt.setHint("");
            mDescEdt.setHint("");
            mQuestionTv.setText("");
            // Mode 0 hides the divider and time row; loadMsgDetail writes no time for this mode.
            if (msgType == 0) {
                mMsgStateLableTv.setText(R.string.online_msg_state);
                mMsgStateTv.setText("");
                mDivider4.setVisibility(View.GONE);
                mMsgTimeLableTv.setVisibility(View.GONE);
                mMsgTimeTv.setVisibility(View.GONE);
            } else {
                // The other read-only modes blank the status and time until the response fills
                // them.
                mMsgStateLableTv.setText("");
                mMsgStateTv.setText("");
                mMsgTimeTv.setText("");
            }
            // Only the read-only modes load from the server; a new message starts empty.
            loadMsgDetail();
        } else {
            mMsgStateCl.setVisibility(View.GONE);
        }
    }

    /**
     * 问题类型回调
     *
     * @param questionType
     */
    @Override
    public void onTypeSelected(MsgQuestionType questionType) {
        // A type with an empty label is ignored, so any earlier valid choice is kept for submit.
        if (!TextUtils.isEmpty(questionType.mLable)) {
            setQuestionType(questionType);
            this.questionType = questionType;
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_check_edit_msg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless newInstance set it, so calling getInt on it would fail. A
        // missing msg_type reads as 0 and a missing msg_id as null.
        Bundle bundle=getArguments();
        msgType=bundle.getInt("msg_type");
        msgId=bundle.getString("msg_id");
    }
}
