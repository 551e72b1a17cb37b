/*
 * Single-line input screen whose title depends on the integer under "id" in its arguments, with 1
 * through 6 each giving its own title. Saving non-empty text writes the id and the text back into
 * the same arguments bundle, hands that bundle to the static result listener, then pops the
 * screen. Cancel pops without calling the listener.
 */
package com.allara.latte.ec.main.personal.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.profile.ProfileResultListener;

public class SexDelegate extends LatteDelegate {

    @BindView(R.id.name_icon_close)
    AppCompatTextView mCancelTv;
    @BindView(R.id.name_title)
    AppCompatTextView mTitileTv;
    @BindView(R.id.name_icon_finish)
    AppCompatTextView mFinishTv;
    @BindView(R.id.name_input_content)
    AppCompatEditText mInputEd;
    private SexDelegate attachedDelegate;
    /**
     * Zero when no arguments or no "id" key were given; then no case matches and the title stays
     * as the layout sets it.
     */
    private int inputType;
    /**
     * Static, so every instance shares it; it must be assigned before onClickSave runs.
     */
    private static ProfileResultListener sexProfileCallback;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            inputType = bundle.getInt("id");
        }
        switch (inputType) {
            //设置姓名
            case 1:
                mTitileTv.setText("设置姓名");
                break;
            //设置性别
            case 2:
                mTitileTv.setText("设置性别");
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

    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_name;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachedDelegate = this;

    }

    @OnClick(R.id.name_icon_close)
    public void onClickCancel() {
        getSupportDelegate().pop();
    }

    @OnClick(R.id.name_icon_finish)
    public void onClickSave() {
        String content = mInputEd.getText().toString();
        // Only the empty string is rejected; whitespace-only input is accepted and saved.
        if (content.equals("") || content =="") {
            Toast.makeText(this.getContext(),"请填写内容",Toast.LENGTH_SHORT).show();
        }else{
            // The arguments bundle is reused as the result, so the listener receives the id the
            // screen was opened with plus the entered content.
            Bundle bundle = getArguments();
            bundle.putInt("id",inputType);
            bundle.putString("content",content);
            // The callback runs before pop, while this screen is still on the stack.
            sexProfileCallback.onResult(bundle);
            getSupportDelegate().pop();
        }
    }
}
