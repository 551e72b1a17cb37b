/*
 * Binds each BankInfo to a row of item_account_layout, showing its label and value, and hides the
 * divider on the last row only.
 */
package com.allara.latte.ec.main.personal.mymoney;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.BankInfo;

import java.util.List;

/**
 * 银行账户列表
 */

public class BankAccountAdapter extends BaseQuickAdapter<BankInfo, BaseViewHolder> {
    protected BankAccountAdapter(List<BankInfo> data) {
        super(R.layout.item_account_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankInfo item) {
        helper.setText(R.id.account_title, item.mLable)
                .setText(R.id.account_title_tv, item.mValue)
                .setVisible(R.id.divider,helper.getLayoutPosition() != mData.size() -1 );
    }
}
