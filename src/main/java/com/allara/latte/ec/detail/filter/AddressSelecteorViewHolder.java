/*
 * Handles clicks in a popup's view. The close icon dismisses the filter popup, and the
 * new-location item dismisses the filter popup, then opens the address popup at the bottom of
 * anchorView with its alpha set to 0.5. AddressSelecteorViewHolder_ViewBinding fills the three
 * bound views and routes their clicks to onViewClicked.
 */
package com.allara.latte.ec.detail.filter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;
import com.allara.latte.ui.popup.LattePopup;

public class AddressSelecteorViewHolder {

    @BindView(R.id.popwindow_close)
    IconTextView mPopwindowClose;
    @BindView(R.id.address_recycleview)
    RecyclerView mAddressRecycleview;
    @BindView(R.id.good_address_location_new)
    CheckedTextView mGoodAddressLocationNew;

    /**
     * Both popups and anchorView must be non-null before any click reaches onViewClicked.
     */
    private LattePopup addressPopupWindow;
    private LattePopup filterPopupWindow;
    private View anchorView;

    @OnClick({R.id.popwindow_close, R.id.address_recycleview,
            R.id.good_address_location_new})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.popwindow_close) {
            filterPopupWindow.dismiss();
        } else if (view.getId() == R.id.address_recycleview) {

        } else if (view.getId() == R.id.good_address_location_new) {
            filterPopupWindow.dismiss();
            addressPopupWindow.getHelper().setAlpha(0.5f);
            addressPopupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }
}
