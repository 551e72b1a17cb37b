/*
 * Shows the account settings list. It builds two fixed rows, shows them in a RecyclerView through
 * PersonalAdapter, and leaves row taps to AccountSecurityItemListener, which receives this
 * delegate and the same adapter. The back text pops this delegate.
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
import com.allara.latte.ec.R2;
import com.allara.latte.ec.main.personal.list.PersonalAdapter;
import com.allara.latte.ec.main.personal.list.PersonalItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号设置页列表
 */

public class AccountCollectionDelegate extends LatteDelegate {
    @BindView(R2.id.rv_account)
    RecyclerView mRecyclerView = null;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Both rows use item type 27. They differ only in text and notify type, 1 for the password
        // row and 2 for the account-security row, so the notify type is what tells them apart.
        final PersonalItem changepasswordInfo = new PersonalItem.Builder()
                .setItemType(27)
                .setNotifyType(1)
                .setText("修改密码")
                .build();
        final PersonalItem changeyanzhengInfo = new PersonalItem.Builder()
                .setItemType(27)
                .setNotifyType(2)
                .setText("账户安全")
                .build();
        // The list order sets the display order, so the password row comes first.
        final List<PersonalItem> items = new ArrayList<>();
        items.add(changepasswordInfo);
        items.add(changeyanzhengInfo);
        // A LinearLayoutManager built with just a context lays rows out vertically in list order.
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        final PersonalAdapter adapter = new PersonalAdapter(items);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new AccountSecurityItemListener(this, adapter));
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_accountsecurity;
    }



    @OnClick(R2.id.tv_back)
    public void onViewClicked() {
        getSupportDelegate().pop();
    }
}
