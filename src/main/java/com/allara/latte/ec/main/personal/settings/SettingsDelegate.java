/*
 * Settings screen that fills a RecyclerView with five PersonalItem rows and offers a logout button
 * behind a confirmation dialog. Every row uses item type 27 and its own notify type, and
 * SettingsItemListener switches on that type to decide what a tap does. Logging out deletes the
 * stored user profile, resets the stored user id and signed flag, announces the change on
 * EventBus, then leaves the screen.
 */
package com.allara.latte.ec.main.personal.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.config.Latte;
import com.allara.latte.config.SignUtil;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.AuthModel;
import com.allara.latte.ec.data.DelegateBean;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.main.personal.address.AddressDelegate;
import com.allara.latte.ec.main.personal.list.PersonalAdapter;
import com.allara.latte.ec.main.personal.list.PersonalItem;
import com.allara.latte.ec.util.CacheUtils;
import com.allara.latte.util.storage.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SettingsDelegate extends LatteDelegate {
    @BindView(R.id.btn_login_out)
    AppCompatButton btnLoginOut;
    @BindView(R.id.rv_settings)
    RecyclerView mRecyclerView = null;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // With notify type 1, the listener starts the delegate carried by the item, here
        // AddressDelegate.
        final PersonalItem addressManager = new PersonalItem.Builder()
                .setItemType(27)
                .setNotifyType(1)
                .setDelegate(new AddressDelegate())
                .setText("地址管理")
                .build();
        final PersonalItem accountSecurity = new PersonalItem.Builder()
                .setItemType(27)
                .setNotifyType(3)
                .setText("账户安全")
                .build();
        // The cache size shown is computed once here; the listener recomputes it after clearing.
        final PersonalItem clearCache = new PersonalItem.Builder()
                .setItemType(27)
                .setNotifyType(4)
                .setText("清除缓冲")
                .setValue(CacheUtils.getCacheSize(Latte.getApplicationContext()))
                .build();
        final PersonalItem systemUpgrade = new PersonalItem.Builder()
                .setItemType(27)
                .setNotifyType(5)
                .setDelegate(new AboutDelegate())
                .setText("系统升级")
                .build();

        // List order is display order: address, account security, clear cache, upgrade, message
        // notification. Their notify types are 1, 3, 4, 5, 2, so a row's position and its notify
        // type do not match.
        List<PersonalItem> data = new ArrayList<>();
        data.add(addressManager);
        data.add(accountSecurity);
        data.add(clearCache);
        data.add(systemUpgrade);
        // SettingsItemListener opens MessageDelegate for notify type 2.
        data.add(new PersonalItem.Builder().setItemType(27).setNotifyType(2).setText("消息通知").build());

        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        final PersonalAdapter adapter = new PersonalAdapter(data);
        mRecyclerView.setAdapter(adapter);
        // The listener gets this delegate as the host for starting screens, and the adapter.
        mRecyclerView.addOnItemTouchListener(new SettingsItemListener(this, adapter));
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_settings;
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        getSupportDelegate().pop();
    }

    @OnClick(R.id.btn_login_out)
    public void loginOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("确定要退出吗？");

        // The negative button has no action of its own; the dialog's default dismissal closes it.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                {
                    // Local sign-in state is cleared before the events are posted, so subscribers
                    // that read the database or preferences see the signed-out values.
                    DatabaseManager.getInstance().getUserProfileDao().deleteAll();
                    AppPreferences.setUserId("0");
                    SignUtil.setSigned(false);
                    // Posts a DelegateBean with value 1 and an AuthModel with false; what they
                    // trigger is up to the registered subscribers.
                    EventBus.getDefault().post(new DelegateBean(1));
                    EventBus.getDefault().post(new AuthModel(false));
                    // After logout, the settings screen is popped.
                    getSupportDelegate().pop();
                }
            }
        });
        builder.create().show();
    }
}
