/*
 * Shows the platform's discount activities as a list and routes a tap on a row by its discount
 * type. The converter is made in onCreate. When the view is bound, the header, the list and its
 * click listener are set up, and then a POST to the identity reward endpoint fills the list
 * through DiscountConverter with the full-reduction entry included. Tapping the full-reduction row
 * posts IntHolder(1) on EventBus and goes back. Tapping the registration row opens an
 * authentication screen chosen by the stored company identification status.
 */
package com.allara.latte.ec.main.personal.discounts;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.MoneyOffModel;
import com.allara.latte.ec.main.personal.profile.AuthenticationCompleteDelegate;
import com.allara.latte.ec.main.personal.profile.AuthenticationSubmitDelegate;
import com.allara.latte.model.IntHolder;
import com.allara.latte.util.storage.AppPreferences;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.widget.Header;

import org.greenrobot.eventbus.EventBus;

public class OnlioneDiscountsDelegate extends LatteDelegate {

    @BindView(R2.id.header)
    Header mHeader;
    @BindView(R2.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R2.id.padding_view)
    View mPaddingView;

    /**
     * Made in onCreate, before onBindView starts the load whose callback uses it.
     */
    DiscountConverter converter;

    public static OnlioneDiscountsDelegate newInstance() {
        return new OnlioneDiscountsDelegate();
    }

    private void setupHeader(Header header) {
        header.addCenterText("平台活动", R.color.holo_title_dark, null);
        // The left icon acts as a back button by handing the press to the host activity.
        header.setLeftIconText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                        // The response is parsed as a MoneyOffModel. The null check on
                        // mRecycleview skips the update when unbind has already cleared the views
                        // before the response arrives.
                        if (model.isSuccess() && mRecycleview != null) {
                            // Passing true keeps the full-reduction entry, unlike the registration
                            // screen, which passes false.
                            DiscountAdapter adapter = new DiscountAdapter(converter.buildDiscounts(model, true));
                            mRecycleview.setAdapter(adapter);
                        }
                    }
                })
                .build()
                .post();
    }

    private void setupRecycler() {
        // Returning false from canScrollVertically stops the list from scrolling vertically by
        // itself.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getProxyActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecycleview.setLayoutManager(layoutManager);
        // Only the single-tap callback does anything; long clicks and child clicks are left empty.
        mRecycleview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.SimpleClickListener() {

            @Override
            public void onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The row's discount type decides: the full-reduction row (1) and the registration
                // row (2) react to a click.
                switch ((int) ((MultipleItem) adapter.getData().get(position)).get(DiscountField.DISCOUNT_TYPE)) {
                    case 1:
                        // IntHolder(1) is sent before going back, so a subscriber receives it as
                        // this screen closes.
                        EventBus.getDefault().post(new IntHolder(1));
                        getProxyActivity().onBackPressed();
                        break;
                    case 2:
                        // The status string read from preferences picks the screen. A status of 0
                        // or 2 opens AuthenticationCompleteDelegate, 1 opens the submit screen
                        // with argument 0, 3 opens it with argument 1, and any other value does
                        // nothing.
                        final String status = AppPreferences.getString("company_identification_status");
                        AuthenticationCompleteDelegate delegate = AuthenticationCompleteDelegate.create();
                        switch (status){
                            case "0":
                            case "2":
                                getSupportDelegate().start(delegate);
                                break;
                            case "1":
                                AuthenticationSubmitDelegate authenticationDelegateSubmit = AuthenticationSubmitDelegate.newInstance(0);
                                getSupportDelegate().start(authenticationDelegateSubmit);
                                break;
                            case "3":
                                AuthenticationSubmitDelegate delegate1 = AuthenticationSubmitDelegate.newInstance(1);
                                getSupportDelegate().start(delegate1);
                                break;
                            default:
                                break;
                        }

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

            }
        });


    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // The header and layout manager are set before the load, so the callback only needs to
        // attach an adapter.
        setupHeader(mHeader);
        setupRecycler();
        loadDiscounts();

    }

    @Override
    public Object getLayoutId() {
        // Layout resource that holds the header, the list and the padding view bound above.
        return R.layout.delegate_online_discount;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        converter = new DiscountConverter();
    }
}
