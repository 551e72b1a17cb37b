/*
 * Shows a list of labelled bank account fields. onCreate pairs each string in the "infos" argument
 * array with the title at the same index of the bank_info_title resource array and builds a
 * BankInfo row from each pair. onBindView then attaches a vertical LinearLayoutManager and a
 * BankAccountAdapter over that list to the RecyclerView. onCreate runs before onBindView, so the
 * rows exist when the adapter is built. If no "infos" array was passed, bankInfoList is left null.
 */
package com.allara.latte.ec.main.personal.mymoney;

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
import com.allara.latte.ec.data.BankInfo;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.ec.util.CommonUtils;

import java.util.ArrayList;

public class MyAccountDelegate extends LatteDelegate {

    @BindView(R2.id.rv_account_rw)
    RecyclerView rvAccountRw;
    private ArrayList<BankInfo> bankInfoList;
    private UserProfileDao userProfileDao;
    private String userId;

    /**
     * Needs rvAccountRw to be bound and bankInfoList to be built already, so it is called only
     * from onBindView.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvAccountRw.setLayoutManager(linearLayoutManager);
        BankAccountAdapter bankAccountAdapter = new BankAccountAdapter(bankInfoList);
        rvAccountRw.setAdapter(bankAccountAdapter);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        userProfileDao = DatabaseManager.getInstance().getUserProfileDao();
        userId = CommonUtils.getUserName();
        initRecyclerView();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_corporate_account;
    }
    @OnClick(R2.id.back_btn)
    public void onClickBack(){
        // The back button is handled by the hosting activity's own back handling.
        getSupportDelegate().getActivity().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so this delegate must be started with an
        // arguments Bundle.
        String []bankinfo = getArguments().getStringArray("infos");
        if(bankinfo != null){
            bankInfoList = new ArrayList<>();
            String[] bankTitle = getContext().getResources().getStringArray(R.array.bank_info_title);
            // Titles are read at the same index i as values, so bank_info_title needs at least as
            // many entries as infos. For example, 3 values use titles 0, 1 and 2.
            for (int i = 0; i < bankinfo.length; i++) {
                BankInfo bankInfo = new BankInfo();
                bankInfo.mLable = bankTitle[i];
                bankInfo.mValue = bankinfo[i];
                bankInfoList.add(bankInfo);
            }
        }
    }
}
