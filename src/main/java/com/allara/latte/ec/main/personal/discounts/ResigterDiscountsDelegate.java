/*
 * Shows the discount activities reached from registration as a list without the full-reduction
 * entry, since buildDiscounts is called with false. Every way out of the screen posts
 * ResigterActivityModel(true) on EventBus: the header back icon, the system back press and the
 * company register text. A subscriber therefore learns the screen closed however it was left. The
 * list is filled once by a POST to the same identity reward endpoint the platform screen uses.
 */
package com.allara.latte.ec.main.personal.discounts;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.MoneyOffModel;
import com.allara.latte.ec.data.eventbus.ResigterActivityModel;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.widget.Header;

import org.greenrobot.eventbus.EventBus;

public class ResigterDiscountsDelegate extends LatteDelegate {

    @BindView(R2.id.header)
    Header mHeader;
    @BindView(R2.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R2.id.padding_view)
    View mPaddingView;
    @BindView(R2.id.company_regisiter)
    TextView mCompanyRegisiter;

    /**
     * Created in onCreate, so it exists before onBindView triggers the load.
     */
    DiscountConverter converter;

    public static ResigterDiscountsDelegate newInstance() {
        return new ResigterDiscountsDelegate();
    }

    private void setupHeader(Header header) {
        // Fixed centred title in the dark title colour.
        header.addCenterText("优惠活动", R.color.holo_title_dark, null);
        header.setLeftIconText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ResigterActivityModel(true));
                getProxyActivity().onBackPressed();
            }
        });
    }

    private void loadDiscounts() {
        RestClient.builder()
                .url("api/identityReward/identityApi")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        final MoneyOffModel model = new Gson().fromJson(response, MoneyOffModel.class);
                        // Parsing and the null check mirror the platform screen. Passing false
                        // drops the full-reduction entry, so only the registration row can appear.
                        if (model.isSuccess() && mRecycleview != null) {
                            DiscountAdapter adapter = new DiscountAdapter(converter.buildDiscounts(model, false));
                            mRecycleview.setAdapter(adapter);
                        }
                    }
                })
                .build()
                .post();
    }

    private void setupRecycler() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getProxyActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // No click listener is added, so rows on this screen are display only.
        mRecycleview.setLayoutManager(layoutManager);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        setupHeader(mHeader);
        setupRecycler();
        loadDiscounts();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_register_discount;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        converter = new DiscountConverter();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Posting here covers the system back key. The result of the parent's handling is returned
        // unchanged.
        EventBus.getDefault().post(new ResigterActivityModel(true));
        return super.onBackPressedSupport();
    }

    @OnClick(R2.id.company_regisiter)
    public void onViewClicked(View view) {
        // Only a click whose view id is company_regisiter posts the event and goes back; other ids
        // do nothing.
        if (view.getId()==R.id.company_regisiter){
            EventBus.getDefault().post(new ResigterActivityModel(true));
            getProxyActivity().onBackPressed();
        }
    }
}
