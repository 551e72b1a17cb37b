/*
 * Builds the message settings screen: a vertical list of three notification entries and a switch
 * backed by a stored boolean preference. The switch starts from the value saved under
 * "DoNotDisturbMode" and writes every change back under the same key, so the setting survives
 * leaving the screen. The list items are built with PersonalItem.Builder and displayed through
 * PersonalAdapter. The back button pops this screen.
 */
package com.allara.latte.ec.main.personal.settings;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.address.AddressDelegate;
import com.allara.latte.ec.main.personal.list.PersonalAdapter;
import com.allara.latte.ec.main.personal.list.PersonalItem;
import com.allara.latte.ui.widget.IOSSwitchView;
import com.allara.latte.util.storage.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class MessageDelegate extends LatteDelegate {
    @BindView(R.id.rv_message)
    RecyclerView mRecyclerView = null;
    @BindView(R.id.list_item_switch)
    IOSSwitchView mIosSwitchView = null;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_message;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // All three items share item type 22 and differ in notify type (1, 2, 3), their label and
        // the delegate attached to each.
        final PersonalItem inbox = new PersonalItem.Builder().setItemType(22).setNotifyType(1)
                .setDelegate(new AddressDelegate())
                .setText("物流通知").build();
        final PersonalItem system = new PersonalItem.Builder().setItemType(22).setNotifyType(2)
                .setDelegate(new AboutDelegate())
                .setText("系统通知").build();
        final PersonalItem online = new PersonalItem.Builder().setItemType(22).setNotifyType(3)
                .setDelegate(new AboutDelegate())
                .setText("在线留言通知").build();

        // Items are added in this order, so the list shows them in the same order from top to
        // bottom.
        final List<PersonalItem> data = new ArrayList<>();
        data.add(inbox);
        data.add(system);
        data.add(online);

        // The stored value is applied before the listener is attached, so restoring it does not
        // pass through the listener and causes no extra write.
        mIosSwitchView.setOn(AppPreferences.getBoolean("DoNotDisturbMode"));
        mIosSwitchView.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                // Saves on every toggle rather than on leaving the screen, so the stored value
                // always matches the switch.
                AppPreferences.putBoolean("DoNotDisturbMode", on);
            }
        });

        // A fresh LinearLayoutManager and adapter are created on every onBindView call, so the
        // list is rebuilt from the three items above each time.
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        final PersonalAdapter adapter = new PersonalAdapter(data);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        getSupportDelegate().pop();
    }
}
