/*
 * Connects AddressDelegate's annotated fields and click methods to views in its layout, and undoes
 * that in unbind. The constructor looks up the list, the bottom bar and the add button, failing if
 * any is missing, and attaches debouncing listeners that call onClickAdd and onViewClicked. The
 * two clickable views are kept so unbind can clear their listeners. unbind also nulls the fields
 * and the target, and a second call throws.
 */
package com.allara.latte.ec.main.personal.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

/**
 * 包名： com.allara.latte.ec.main.personal.address
 */
public class AddressDelegate_ViewBinding implements Unbinder {
    private AddressDelegate target;
    private View view2;
    private View view1;

    @UiThread
    public AddressDelegate_ViewBinding(final AddressDelegate target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'mRecyclerView'", RecyclerView.class);
        target.myCollectBottom = Utils.findRequiredViewAsType(source, R.id.my_collect_bottom, "field 'myCollectBottom'", RelativeLayout.class);
        View view;
        // The add button is both a field and a click target, so it is found once and then cast for
        // the field.
        view = Utils.findRequiredView(source, R.id.add_address_btn, "field 'addAddressBtn' and method 'onClickAdd'");
        target.addAddressBtn = Utils.castView(view, R.id.add_address_btn, "field 'addAddressBtn'", Button.class);
        view2 = view;
        // DebouncingOnClickListener drops taps that arrive too close together, so a quick double
        // tap does not open the add screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickAdd();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_address_back, "method 'onViewClicked'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {

        AddressDelegate target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
            target.myCollectBottom = null;
            target.addAddressBtn = null;
            this.view2.setOnClickListener(null);
            this.view2 = null;
            this.view1.setOnClickListener(null);
            this.view1 = null;
        }
    }
}
