/*
 * Shows a dialog along the bottom of the screen in which the user picks a message question type
 * from a scrolling picker. On creation it binds its views, preselects the second slot and fetches
 * the type list from the server. The response fills the picker and sets a loaded flag. The confirm
 * button passes the picker's current type to the registered listener only once that flag is set,
 * and both buttons then close the dialog.
 */
package com.allara.latte.ec.main.personal.onlinemsg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.MsgQuestionType;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgTypeDialog extends Dialog {

    @BindView(R2.id.msg_type_pv)
    MsgTypePickerView mMsgTypePv;

    public interface OnTypeSelectedListener {
        void onTypeSelected(MsgQuestionType type);
    }

    /**
     * Called without a null check when confirm is pressed after loading, so it must be set by
     * then.
     */
    private OnTypeSelectedListener listener;

    /**
     * Becomes true only after a non-empty list has reached the picker; until then the picker holds
     * no rows to read.
     */
    private boolean mTypesLoaded;

    public MsgTypeDialog(@NonNull Context context) {
        super(context, R.style.CartDialogStyle);
    }

    private void loadMsgTypes() {

        RestClient.builder()
                .url("api/onlineService/leaveMsgType")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Only this constructor can throw, on a malformed body; the opt
                            // getters return defaults, so a missing ret reads as 0 and skips the
                            // update.
                            JSONObject jsonObject = new JSONObject(response);
                            int ret = jsonObject.optInt("ret");
                            if (ret == 1) {
                                JSONArray array = jsonObject.optJSONArray("leaveMsgType");
                                // An absent or empty array leaves the picker empty and the loaded
                                // flag false.
                                if (array != null && array.length() > 0) {
                                    List<MsgQuestionType> msgQuestionTypes = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        MsgQuestionType msgQuestionType = new MsgQuestionType();
                                        JSONObject single = array.optJSONObject(i);
                                        msgQuestionType.mLable = single.optString("label");
                                        msgQuestionType.mValue = single.optString("value");
                                        msgQuestionTypes.add(msgQuestionType);

                                    }
                                    // The picker builds one row per entry in this order, so a list
                                    // index equals a picker position.
                                    mMsgTypePv.setData(msgQuestionTypes);
                                    mTypesLoaded = true;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).build().post();
    }

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_msg_type);
        ButterKnife.bind(this);
        // This is queued before any data exists; populateItems calls setPosition(1) again once the
        // rows are built.
        mMsgTypePv.setPosition(1);
        WindowManager.LayoutParams wm = new WindowManager.LayoutParams();
        wm.copyFrom(getWindow().getAttributes());
        // Full width, content height and bottom gravity make the dialog sit as a sheet along the
        // screen's bottom edge.
        wm.width = WindowManager.LayoutParams.MATCH_PARENT;
        wm.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wm.gravity = Gravity.BOTTOM; // 设置重力
        getWindow().setAttributes(wm);
        // The request starts last, after binding, so the picker field is set before the
        // asynchronous response writes to it.
        loadMsgTypes();
    }

    @OnClick({ R2.id.cancel_btn, R2.id.sure_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cancel_btn) {
            // cancel only closes the dialog
        } else if (id == R.id.sure_btn) {
            // Reports only when the type list has loaded.
            if (mTypesLoaded) {
                listener.onTypeSelected(mMsgTypePv.getCurrType());
            }
        } else {
            return;
        }
        // Both buttons reach this line; any other id has already returned above without
        // dismissing.
        dismiss();
    }
}
