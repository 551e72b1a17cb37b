/*
 * Shows the result of an enterprise certification review: a header with a back action, the review
 * time in a text view and a RecyclerView of certification rows. onCreate reads and normalizes the
 * time and status from the fragment arguments. onBindView then creates the row builder, sets up
 * the header and fills the list, in that order, because initRecycler reads both the builder and
 * the normalized status.
 */
package com.allara.latte.ec.main.personal.message.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.allara.latte.util.storage.AppPreferences;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.message.adapter.MessageAdapter;
import com.allara.latte.ec.main.personal.message.builder.CertificationItemBuilder;
import com.allara.latte.ui.widget.Header;

public class EnterpriseCertificationMessageDelegate extends LatteDelegate {

    @BindView(R.id.recycleview)
    public RecyclerView mRecycleview;

    @BindView(R.id.header)
    public Header mHeader;

    @BindView(R.id.padding_view)
    public View mPaddingView;

    @BindView(R.id.company_approve_time)
    TextView mCompanyApproveTime;

    /**
     * Review time from the arguments, shown in the text view and in the first list row.
     */
    private String companyApproveTime;

    /**
     * Status code after onCreate's mapping; it is "0" or "1" when the incoming code was "12" or
     * "13".
     */
    private String approveStatus;

    private CertificationItemBuilder builder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            companyApproveTime = getArguments().getString("company_approve_time");
            // A missing status defaults to an empty string. Codes other than "12" or "13" pass
            // through unchanged and get no label from the builder.
            approveStatus = getArguments().getString("company_approve_status", "");

            // Status "12" is stored and shown as "0" and "13" as "1", and the mapped value is
            // saved in preferences under company_identification_status.
            if (approveStatus.equals("12")) {
                approveStatus = "0";
                AppPreferences.putString("company_identification_status", approveStatus);
            } else if (approveStatus.equals("13")) {
                approveStatus = "1";
                AppPreferences.putString("company_identification_status", approveStatus);
            }
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_enterprise_cerification;
    }

    private void createBuilder() {
        builder = new CertificationItemBuilder();
    }

    private void initHeader(Header header) {
        header.addCenterText("企业审核", R.color.holo_title_dark, null);
        header.setLeftIconText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().onBackPressed();
            }
        });
    }

    private void initRecycler() {
        mCompanyApproveTime.setText("审核时间 : " + companyApproveTime);
        LinearLayoutManager manager = new LinearLayoutManager(getHostActivity());
        MessageAdapter adapter = new MessageAdapter(builder.buildCertificationItems(companyApproveTime, approveStatus),
                this);

        mRecycleview.setLayoutManager(manager);
        mRecycleview.setAdapter(adapter);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        createBuilder();
        initHeader(mHeader);
        initRecycler();
    }
}
