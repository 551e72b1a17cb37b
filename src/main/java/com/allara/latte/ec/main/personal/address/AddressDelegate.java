/*
 * Shows the user's shipping addresses and lets the user add one while fewer than ten exist. The
 * list is fetched from the server on each resume and whenever an AddressChangedEvent arrives.
 * onBindView reads the user id from the stored user profile and registers for events, and
 * onDestroyView unregisters. Each load signs the user id, posts it, converts the response into
 * rows and sets a new AddressAdapter, passing on the type argument that makes row taps pick an
 * address.
 */
package com.allara.latte.ec.main.personal.address;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 包名： com.allara.latte.ec.main.personal.address
 */

/*
  收货地址
 1.收货地址
 2.设置默认地址
 3.添加收货地址，修改收货地址
 4.收货地址的展示
 */
public class AddressDelegate extends LatteDelegate {
    private UserProfile mUserProfile;
    private String mUserId;
    private int mType = 0;//为1时，点击地址即选中并返回
    private Toast mToast;
    private int mAddressCount;//收货地址当前数量，用此变量控制添加按钮的点击

    @BindView(R.id.rv_address)
    RecyclerView mRecyclerView = null;
    @BindView(R.id.my_collect_bottom)
    RelativeLayout myCollectBottom;
    @BindView(R.id.add_address_btn)
    Button addAddressBtn;

    /**
     * The empty view is hidden first and shown again only if the server answers ret "0" or returns
     * an empty list.
     */
    private void getAddressList() {
        getEmptyView().show(false);

        // userId goes in first and sign is computed over its query string, then both are sent as
        // one "para" value, the same scheme the adapter uses.
        Map<String, String> result = new LinkedHashMap<>();
        result.put("userId", mUserId);
        String sign_1 = QueryStringBuilder.buildQueryString(result);
        result.put("sign", Md5Utils.md5Upper(sign_1).toUpperCase());
        String param = QueryStringBuilder.buildQueryString(result);

        RestClient.builder()
                .url("supPostAddress/app/list")
                .params("para", param)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSON.parseObject(response);
                        String ret = obj.getString("ret");
                        String msg = obj.getString("msg");
                        // Every successful load builds a new layout manager, converter and
                        // adapter, so the rows reflect the server's current list.
                        if (ret.equals("1")) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            final LinearLayoutManager manager = new LinearLayoutManager(getContext());
                            mRecyclerView.setLayoutManager(manager);
                            final AddressItemConverter converter = new AddressItemConverter();
                            List<MultipleItem> list = converter.setData(response).getItems();
                            AddressAdapter adapter = new AddressAdapter(list, AddressDelegate.this, mType, mUserId);
                            mRecyclerView.setAdapter(adapter);

                            // The count gates the add button: with 10 addresses loaded, onClickAdd
                            // shows a prompt instead of opening the add screen.
                            mAddressCount = list.size();
                            if (list == null || list.size() == 0) {
                                getEmptyView().show(true);
                            }
                        } else if (ret.equals("0")) {
                            getEmptyView().show(true);
                        }
                    }
                })
                .loader(this)
                .build()
                .post();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Takes the single stored profile; unique() yields null when none exists, which leaves
        // mUserId unset.
        mUserProfile = DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        // Registered here and unregistered in onDestroyView, so the subscription lasts as long as
        // the view.
        EventBus.getDefault().register(this);
        if (mUserProfile != null) {
            mUserId = mUserProfile.getUserId();
            Log.d("AddressDelegate", "获取个人id = " + mUserProfile.getUserId());
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_address;
    }

    @OnClick(R.id.add_address_btn) // 添加按钮点击
    public void onClickAdd() {
        // Counts 0 to 9 may add; mode 0 with no item opens the screen for a new address.
        if (mAddressCount < 10) {
            AddAddressDelegate delegate = AddAddressDelegate.newInstance(0, null);
            getSupportDelegate().start(delegate);
        } else {
            mToast = CommonUtils.showToast(R.string.addr_prompt, mToast, getContext());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments give 0, so row taps pick nothing unless a caller passes type 1.
        mType = getArguments() == null ? 0 : getArguments().getInt("type");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current when this screen is shown again.
        getAddressList();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hides the empty view while another screen covers this one.
        getEmptyView().show(false);
    }

    @OnClick(R.id.my_address_back) public void onViewClicked() {
        getSupportDelegate().pop();
    }

    /**
     * Runs when the adapter posts a change after setting a default, and reloads so the rows show
     * the new default.
     */
    @Subscribe
    public void onRefreshAddress(AddressChangedEvent event) {
        getAddressList();
    }
}
