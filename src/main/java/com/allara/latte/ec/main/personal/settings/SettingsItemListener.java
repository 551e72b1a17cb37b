/*
 * Handles taps on the settings rows built by SettingsDelegate and picks the action from each row's
 * notify type. Types 2 and 3 start a message screen or an account screen from the host delegate,
 * and type 1 starts the delegate stored in the row. Type 4 clears the app cache and refreshes the
 * row, and type 5 asks Bugly to check for an app upgrade.
 */
package com.allara.latte.ec.main.personal.settings;

import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.allara.latte.config.Latte;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.main.personal.list.PersonalAdapter;
import com.allara.latte.ec.main.personal.list.PersonalItem;
import com.allara.latte.ec.util.CacheUtils;
import com.tencent.bugly.beta.Beta;

public class SettingsItemListener extends SimpleClickListener {
    private final LatteDelegate delegate;
    private PersonalAdapter adapter;

    public SettingsItemListener(LatteDelegate delegate, PersonalAdapter adapter) {
        this.delegate = delegate;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final PersonalItem item = (PersonalItem) baseQuickAdapter.getData()
                .get(position);
        // Set only for types 2 and 3; every other case returns before the shared start call below.
        LatteDelegate delegate;
        switch (item.getNotifyType()) {
            case 1:
                this.delegate.getSupportDelegate().start(item.getDelegate());
                return;
            case 2:
                delegate = new MessageDelegate();
                break;
            case 3:
                delegate = new AccountCollectionDelegate();
                break;
            case 4:
                // The cache counts as empty only when getCacheSize returns exactly "0 KB"; then a
                // toast is shown and nothing is cleared.
                if ("0 KB".equals(CacheUtils.getCacheSize(Latte.getApplicationContext()))) {
                    Toast.makeText(Latte.getApplicationContext(), "暂无缓存", Toast.LENGTH_SHORT).show();
                } else {
                    CacheUtils.clearCache(Latte.getApplicationContext());
                    // After clearing, the row's value is recomputed and the callback's adapter
                    // redraws the list, so the new size appears on the row.
                    item.setValue(CacheUtils.getCacheSize(Latte.getApplicationContext()));
                    adapter.notifyDataSetChanged();
                    Toast.makeText(Latte.getApplicationContext(), "缓存清除成功", Toast.LENGTH_SHORT).show();
                }
                return;
            case 5:
                // Bugly's upgrade check runs the whole flow, so no screen is started here.
                Beta.checkUpgrade();
                return;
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
