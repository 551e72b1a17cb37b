/*
 * Routes taps on account-security rows to a verification screen picked by the row's notify type,
 * and starts it from the host delegate given at construction: type 1 opens mobile-phone
 * verification, type 2 opens phone verification, and other types are ignored.
 */
package com.allara.latte.ec.main.personal.settings;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.main.personal.list.PersonalAdapter;
import com.allara.latte.ec.main.personal.list.PersonalItem;

public class AccountSecurityItemListener extends SimpleClickListener {
    /**
     * Host screen whose support delegate starts the chosen screen; a local in onItemClick has the
     * same name, so the field is reached as this.delegate.
     */
    private final LatteDelegate delegate;
    private PersonalAdapter adapter;

    public AccountSecurityItemListener(LatteDelegate delegate, PersonalAdapter adapter) {
        this.delegate = delegate;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read by position from the inherited baseQuickAdapter's data and cast, so
        // every row must be a PersonalItem.
        final PersonalItem item = (PersonalItem) baseQuickAdapter.getData()
                .get(position);
        LatteDelegate delegate;
        switch (item.getNotifyType()) {
            case 1:
                delegate = new MobilePhoneVerificationDelegate();
                break;
            case 2:
                delegate = new PhoneVerificationDelegate();
                break;
            // Unknown notify types return before anything is started.
            default:
                return;
        }
        this.delegate.getSupportDelegate().start(delegate);
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
