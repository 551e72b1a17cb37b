package com.allara.latte.ec.detail.filter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.AppResources;
import com.allara.latte.ui.popup.LattePopup;

public class AddressSelecteorViewHolder {

    @BindView(AppResources.ViewIds.popwindow_close)
    IconTextView mPopwindowClose;
    @BindView(AppResources.ViewIds.address_recycleview)
    RecyclerView mAddressRecycleview;
    @BindView(AppResources.ViewIds.good_address_location_new)
    CheckedTextView mGoodAddressLocationNew;

    private LattePopup addressPopupWindow;
    private LattePopup filterPopupWindow;
    private View anchorView;

    @OnClick({AppResources.ViewIds.popwindow_close, AppResources.ViewIds.address_recycleview,
            AppResources.ViewIds.good_address_location_new})
    public void onViewClicked(View view) {
        if (view.getId() == AppResources.ViewIds.popwindow_close) {
            filterPopupWindow.dismiss();
        } else if (view.getId() == AppResources.ViewIds.address_recycleview) {

        } else if (view.getId() == AppResources.ViewIds.good_address_location_new) {
            filterPopupWindow.dismiss();
            addressPopupWindow.getHelper().setAlpha(0.5f);
            addressPopupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }
}
