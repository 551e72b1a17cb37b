/*
 * Handles taps on the rows of the profile list according to each row's notify type. Types 1, 3, 4
 * and 5 start the row's own delegate for a result, with request codes 8 to 11. Type 2 opens a
 * two-choice sex dialog instead of starting a delegate. The dialog sends its pick back to the
 * owning UpdateUserDelegate through ProfileResultListener.onResult, as a Bundle holding the row id
 * and the sex code. The clicked type is kept in a field so the dialog callback can read it later.
 */
package com.allara.latte.ec.main.personal.profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.main.personal.list.PersonalItem;

public class ProfileItemClickListener extends com.chad.library.adapter.base.listener.SimpleClickListener {

    /**
     * Points to the same object as delegate and is used only to receive dialog results.
     */
    private ProfileResultListener listener;

    //性别选项
    private String[] sexOptions = {"女", "男"};

    /**
     * Holds the chosen sex code: 0 for the first option and 1 for the second. It stays -1 until a
     * choice is made.
     */
    private int selectedSex = -1;

    /**
     * Holds the notify type of the last clicked row. The dialog callback sends it as the Bundle
     * id, so it is 2 whenever the dialog was opened from a row tap.
     */
    private int itemId;

    private final UpdateUserDelegate delegate;

    public ProfileItemClickListener(UpdateUserDelegate delegate) {
        this.delegate = delegate;
        listener = delegate;
    }

    private void showSexDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(delegate.getContext());
        builder.setItems(sexOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index of the tapped option becomes the stored code, so the order of
                // sexOptions decides which code each label means.
                if (which == 0) {
                    selectedSex = 0;
                } else if (which == 1) {
                    selectedSex = 1;
                }

                final Bundle bundle = new Bundle();
                bundle.putInt("id", itemId);
                bundle.putInt("sex", selectedSex);
                listener.onResult(bundle);
            }
        });
        builder.show();
    }

    @Override
    public void onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        final PersonalItem item = (PersonalItem) baseQuickAdapter.getData().get(position);
        // Notify type 6 (the mobile row) and any other unmatched type fall to default, so tapping
        // those rows starts nothing.
        itemId = item.getNotifyType();

        switch (itemId) {

            case 1:
                final LatteDelegate nameDelegate = item.getDelegate();
                delegate.getSupportDelegate().startForResult(nameDelegate, 8);

                break;
            case 2:
                //弹出性别Dialog
                showSexDialog();
                break;
            case 3:
                final LatteDelegate mailDelegate = item.getDelegate();
                delegate.getSupportDelegate().startForResult(mailDelegate, 9);
                break;
            case 4:
                final LatteDelegate qqDelegate = item.getDelegate();
                delegate.getSupportDelegate().startForResult(qqDelegate, 10);
                break;
            case 5:

                final LatteDelegate wechatDelegate = item.getDelegate();
                delegate.getSupportDelegate().startForResult(wechatDelegate, 11);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

    }
}
