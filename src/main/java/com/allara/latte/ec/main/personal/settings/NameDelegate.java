/*
 * Shows a single-field editor for one profile value. A caller creates it with newInstance, passing
 * a numeric type, an initial value and a ProfileResultListener. onBindView reads the type to pick
 * the title and either pre-fills the input or shows a hint. Save hands the type and the typed text
 * to the listener and pops the screen; cancel only pops. The listener lives in a field, not in the
 * arguments Bundle.
 */
package com.allara.latte.ec.main.personal.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.profile.ProfileResultListener;
import com.allara.latte.ec.util.CommonUtils;

public class NameDelegate extends LatteDelegate {
    @BindView(R.id.name_icon_close)
    AppCompatTextView mCancelTv;
    @BindView(R.id.name_title)
    AppCompatTextView mTitileTv;
    @BindView(R.id.name_icon_finish)
    AppCompatTextView mFinishTv;
    @BindView(R.id.name_input_content)
    AppCompatEditText mInputEd;
    /**
     * The callback given to newInstance. Saves from this instance go to it.
     */
    private ProfileResultListener profileCallback;
    /**
     * Read from the "id" argument: 1 name, 3 email, 4 QQ number, 5 WeChat ID, 6 phone number; any
     * other value, including 2, leaves the title unset.
     */
    private int type;
    private String value;
    private NameDelegate delegate;


    /**
     * profileCallback is set only here, so onClickSave relies on the instance having been created
     * through this method.
     */
    public static NameDelegate newInstance(int num, ProfileResultListener callBack, String value) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", num);
        bundle.putString("value", value);
        final NameDelegate delegate = new NameDelegate();
        delegate.profileCallback = callBack;
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when "id" is missing, which falls to the default case and sets no
            // title.
            type = arguments.getInt("id");
            value = arguments.getString("value");
        }
        switch (type) {
            case 1:
                mTitileTv.setText("设置姓名");
                break;
            case 3:
                mTitileTv.setText("设置邮箱");
                break;
            case 4:
                mTitileTv.setText("设置QQ号码");
                break;
            case 5:
                mTitileTv.setText("设置微信号");
                break;
            case 6:
                mTitileTv.setText("设置手机号");
                break;
            default:
                break;
        }
        // A null or empty value shows the name_hint string; otherwise the current value is placed
        // in the field for editing.
        if (TextUtils.isEmpty(value)) {
            mInputEd.setHint(getString(R.string.name_hint));
        } else {
            mInputEd.setText(value);
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_name;
    }

    @OnClick(R.id.name_icon_close)
    public void onClickCancel() {
        CommonUtils.hideKeyboard(getHostActivity(), mInputEd);
        getSupportDelegate().pop();
    }

    @OnClick(R.id.name_icon_finish)
    public void onClickSave() {
        String content = mInputEd.getText().toString();
        // Requires non-empty text; the text is not trimmed, so input made only of spaces is
        // accepted.
        if (!content.equals("") && content != "") {
            Bundle result = getArguments();
            result.putInt("id", type);
            result.putString("content", content);
            profileCallback.onResult(result);
            // The keyboard is hidden before popping, so it does not stay open over the previous
            // screen.
            CommonUtils.hideKeyboard(getHostActivity(), mInputEd);
            getSupportDelegate().pop();
        } else {
            Toast.makeText(getContext(), "请填写内容", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.delegate = this;
    }
}
