/*
 * Binds each address row in the list and wires its buttons to select, edit, delete or make the
 * address the default, then sends delete and set-default requests to the server. Rows of view type
 * 40, built from fields the converter filled, show name, phone and address, and the "1"/"0" tag
 * colours the default button. In pick mode a row tap hands an Addr to EventBus subscribers and
 * leaves the screen. Delete asks for confirmation and removes the row once the server answers ret
 * "1". Set-default posts a sticky AddressChangedEvent so the hosting list can reload, and both
 * requests sign their parameters the same way before sending them as one "para" value.
 */
package com.allara.latte.ec.main.personal.address;

import android.app.Dialog;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.Addr;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.util.ScreenHelper;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;
import com.tencent.mm.opensdk.utils.Log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 包名： com.allara.latte.ec.main.personal.address
 */
public class AddressAdapter extends MultipleRecyclerAdapter {
    /**
     * Hosting screen, used to start the edit screen and to go back after a pick.
     */
    public LatteDelegate delegate;
    // 当前是否为默认地址
    private boolean isDefault;
    /**
     * Sent with set-default requests; the list screen passes it in from the stored user profile.
     */
    private String userId;
    /**
     * Only 1 turns on pick mode, where tapping a row returns that address; other values set no row
     * click listener.
     */
    public int addressType;

    /**
     * Registers view type 40 with the row layout; the converter gives every item that type.
     */
    protected AddressAdapter(List<MultipleItem> data, LatteDelegate delegate, int addressType, String userId) {
        super(data);
        addItemType(40, R.layout.item_address);
        this.delegate = delegate;
        this.addressType = addressType;
        this.userId = userId;
    }

    @Override
    protected void convertMultiple(final MultipleViewHolder holder, final MultipleItem item) {
        super.convertMultiple(holder, item);
        // Only type 40 is bound here; any other type keeps whatever the base class bound.
        switch (holder.getItemViewType()) {
            case 40:
                String name = (String) item.getField(ItemField.NAME);
                final String phone = (String) item.getField(AddressField.PHONE);
                final String address = (String) item.getField(AddressField.ADDRESS);
                final String tag = (String) item.getField(ItemField.TAG);
                final String id = (String) item.getField(ItemField.ID);
                final AppCompatTextView userName = (AppCompatTextView) holder.getView(R.id.tv_address_name);
                final AppCompatTextView userPhone = (AppCompatTextView) holder.getView(R.id.tv_address_phone);
                final AppCompatTextView userAddress = (AppCompatTextView) holder.getView(R.id.tv_address_address);
                // 修改地址
                final AppCompatTextView addressEdit = (AppCompatTextView) holder.getView(R.id.tv_address_edit);
                // 删除地址
                final AppCompatTextView addressDelete = (AppCompatTextView) holder.getView(R.id.tv_address_delete);
                final Button finalButton = (Button) holder.getView(R.id.set_default_rb);

                // Tag is the server's default flag as a string; any value but "1" shows the normal
                // background.
                if (tag.equals("1")) {//是否为默认地址1：是，0:不是
                    finalButton.setBackgroundResource(R.color.icon_rb_selector_checked);
                    isDefault = true;
                } else {
                    finalButton.setBackgroundResource(R.color.icon_rb_selector_normal);
                    isDefault = false;
                }

                final String finalName = name;
                // In pick mode the row click sends the chosen address back; outside it this method
                // sets no row click listener.
                if (addressType == 1) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 选中地址后，返回
                            Addr addr = new Addr();
                            addr.mId = String.valueOf(id);
                            addr.mName = finalName;
                            addr.mPhone = phone;
                            addr.mAddr = address;
                            // Tag "1" gives true and "0" gives false.
                            addr.mIsDefault = Integer.parseInt(tag) == 1 ? true : false;
                            // Posted before leaving, so subscribers registered for Addr receive
                            // the choice; onBackPressed then leaves this list.
                            EventBus.getDefault().post(addr);
                            delegate.getSupportDelegate().getActivity().onBackPressed();
                        }
                    });
                }

                addressDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder is passed so the row's position can be read when the server
                        // answers, not now, since earlier removals may have shifted it.
                        showDeleteDialog(id, holder);
                    }
                });

                addressEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mode 1 with this row's whole item opens the add/edit screen for editing
                        // that address.
                        final AddAddressDelegate delegate = AddAddressDelegate.newInstance(1, item);
                        // Qualified with AddressAdapter.this because the local variable above
                        // shadows the field.
                        AddressAdapter.this.delegate.getSupportDelegate().start(delegate);
                    }
                });

                finalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a row that is not already the default triggers a server request;
                        // tapping the current default just keeps it marked.
                        if (!tag.equals("1")) {
                            finalButton.setBackgroundResource(R.color.icon_rb_selector_checked);
                            isDefault = true;
                            // The button is marked before the server answers; other rows keep
                            // their look until the list reloads on the change event.
                            changeDefaultAddress(id);
                        } else {
                            finalButton.setBackgroundResource(R.color.icon_rb_selector_checked);
                            isDefault = true;
                        }
                    }
                });

                userName.setText(name);
                userPhone.setText(phone);
                userAddress.setText(address);
                break;
        }
    }

    /**
     * Builds a centred confirm dialog sized from the screen; cancel or a tap outside closes it,
     * and confirm sends the delete request.
     */
    private void showDeleteDialog(final String addressId, final MultipleViewHolder holder) {
        final Dialog dialog = new Dialog(mContext, R.style.NormalDialogStyle);
        View view = View.inflate(mContext, R.layout.delegate_dialog_layout, null);
        TextView cancelBtn = (TextView) view.findViewById(R.id.dialog_cancel_btn);
        TextView confirmBtn = (TextView) view.findViewById(R.id.dialog_confirml_btn);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Minimum height is 23% of screen height and width is 75% of screen width, e.g. a 1920 by
        // 1080 screen gives at least 441 px high and 810 px wide.
        int height = (int) (ScreenHelper.getInstance(mContext).getHeight() * 0.23f);
        view.setMinimumHeight(height);
        //将属性设置给窗体
        Window dialogWindow = dialog.getWindow();
        // The window attributes are edited and set back so the width, wrap-content height and
        // centring apply over the dialog style.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        lp.width = (int) (ScreenHelper.getInstance(mContext).getWidth() * 0.75f); //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度
        lp.gravity = Gravity.CENTER;   //居中
        dialogWindow.setAttributes(lp);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LinkedHashMap keeps insertion order, so the string signed here matches the one
                // sent, with sign added last over the fields before it.
                Map<String, String> result = new LinkedHashMap<>();
                result.put("ids", addressId);
                String sign = QueryStringBuilder.buildQueryString(result);
                // The upper-cased MD5 of the query string becomes the sign; the final param then
                // carries ids and sign together in one "para" value.
                result.put("sign", Md5Utils.md5Upper(sign).toUpperCase());
                String param = QueryStringBuilder.buildQueryString(result);
                Log.d(TAG, "参数----》" + param);
                RestClient.builder()
                        .url("supPostAddress/app/delete")
                        .params("para", param)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                com.blankj.utilcode.util.LogUtils.d(TAG, "-->>" + response);
                                com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSON.parseObject(response);
                                String ret = obj.getString("ret");
                                String msg = obj.getString("msg");
                                // On any ret other than "1" the dialog stays open and the row
                                // stays in the list.
                                if (ret.equals("1")) {
                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                    // The position is read at answer time, so the row removed is
                                    // wherever this holder sits now.
                                    int pos = holder.getLayoutPosition();
                                    AddressAdapter.this.remove(pos);
                                    dialog.dismiss();
                                }
                            }
                        })
                        .build()
                        .post();
            }
        });
        dialog.show();
    }

    /**
     * Asks the server to make this address the user's default; addressId and userId are signed in
     * that order, the same way as the delete request.
     */
    public void changeDefaultAddress(String mAddressId) {
        Map<String, String> result = new LinkedHashMap<>();
        result.put("addressId", mAddressId);
        result.put("userId", userId);
        String sign = QueryStringBuilder.buildQueryString(result);
        result.put("sign", Md5Utils.md5Upper(sign).toUpperCase());
        String param = QueryStringBuilder.buildQueryString(result);
        RestClient.builder()
                .url("supPostAddress/app/change")
                .params("para", param)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        com.blankj.utilcode.util.LogUtils.d(TAG, "-->>" + response);
                        com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSON.parseObject(response);
                        String ret = obj.getString("ret");
                        String msg = obj.getString("msg");
                        // Posted sticky, so EventBus also keeps it as the last event of its type;
                        // the list screen's subscriber reloads so the old default loses its mark.
                        if (ret.equals("1")) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().postSticky(new AddressChangedEvent());
                        }
                    }
                })
                .build()
                .post();
    }
}
