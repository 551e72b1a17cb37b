/*
 * Connects an AddTrackingNumber instance to its inflated layout. The constructor looks up each
 * required view by id, casts it and stores it in the target's fields. It also attaches click
 * listeners that forward the add, add1 and back clicks to addBtn1, addBtn2 and back. The three
 * clickable views are kept in private fields so unbind can detach their listeners. unbind clears
 * every field and may run only once per binding; a second call throws IllegalStateException.
 */
package com.allara.latte.ec.main.personal.mysell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class AddTrackingNumber_ViewBinding implements Unbinder {
	private AddTrackingNumber target;

	@UiThread
	public AddTrackingNumber_ViewBinding(AddTrackingNumber target, View source) {
		this.target = target;

		// Each lookup uses the required variants, which fail on a missing id or a wrong type; the
		// quoted text names the field in that failure message.
		target.addtrackingnumOrderStatus = Utils.findRequiredViewAsType(source, R.id.addtrackingnum_order_status, "field 'addtrackingnumOrderStatus'", TextView.class);
		target.addtrackingnumConsignee = Utils.findRequiredViewAsType(source, R.id.addtrackingnum_consignee, "field 'addtrackingnumConsignee'", TextView.class);
		target.addtrackingnumShippingAddress = Utils.findRequiredViewAsType(source, R.id.addtrackingnum_shipping_address, "field 'addtrackingnumShippingAddress'", TextView.class);
		target.contactLable = Utils.findRequiredViewAsType(source, R.id.contact_lable, "field 'contactLable'", TextView.class);
		target.contactEdt = Utils.findRequiredViewAsType(source, R.id.contact_edt, "field 'contactEdt'", EditText.class);
		target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
		target.mobileLable = Utils.findRequiredViewAsType(source, R.id.mobile_lable, "field 'mobileLable'", TextView.class);
		target.mobileEdt = Utils.findRequiredViewAsType(source, R.id.mobile_edt, "field 'mobileEdt'", EditText.class);
		target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
		target.mobileLable1 = Utils.findRequiredViewAsType(source, R.id.mobile_lable_1, "field 'mobileLable1'", TextView.class);
		target.mobileEdt1 = Utils.findRequiredViewAsType(source, R.id.mobile_edt_1, "field 'mobileEdt1'", EditText.class);
		target.submitBtn = Utils.findRequiredViewAsType(source, R.id.addtracking_submit_btn, "field 'submitBtn'", TextView.class);
		target.addTrackingnumPartThree = Utils.findRequiredViewAsType(source, R.id.add_trackingnum_part_three, "field 'addTrackingnumPartThree'", LinearLayout.class);


		// The add view is both a field on the target and a click source, so it is found once, cast
		// for the field and kept in addView for unbind.
		View add;
		add = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'addBtn1'");
		target.add = Utils.castView(add, R.id.add, "field 'add'", IconTextView.class);
		addView = add;
		// DebouncingOnClickListener ignores repeated clicks until it re-enables itself, so a rapid
		// double tap does not run addBtn1 twice in a row.
		add.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {target.addBtn1();
			}
		});


		View add1;
		add1 = Utils.findRequiredView(source, R.id.add1, "field 'add1' and method 'addBtn2'");
		target.add1 = Utils.castView(add1, R.id.add1, "field 'add1'", IconTextView.class);
		add1View = add1;
		add1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {target.addBtn2();
			}
		});

		// add2 is only stored as a field; no click listener is attached to it here.
		target.add2 = Utils.findRequiredViewAsType(source, R.id.add2, "field 'add2'", IconTextView.class);


		// The back view has no field on the target; it is looked up only to attach the listener
		// that calls back().
		View mysellDetailBack;
		mysellDetailBack = Utils.findRequiredView(source, R.id.mysell_detail_back, "method 'back'");
		backView = mysellDetailBack;
		mysellDetailBack.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {target.back();
			}
		});

	}

	@CallSuper
	@Override
	public void unbind() {
		AddTrackingNumber target = this.target;
		// Clearing target first makes a second unbind fail at once instead of touching fields that
		// are already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.addtrackingnumOrderStatus = null;
		target.addtrackingnumConsignee = null;
		target.addtrackingnumShippingAddress = null;
		target.contactLable = null;
		target.contactEdt = null;
		target.divider1 = null;
		target.mobileLable = null;
		target.mobileEdt = null;
		target.divider2 = null;
		target.mobileLable1 = null;
		target.mobileEdt1 = null;
		target.submitBtn = null;
		target.addTrackingnumPartThree = null;
		target.add = null;
		target.add1 = null;
		target.add2 = null;

		// Listeners are detached from the kept views so they no longer reference the old target.
		addView.setOnClickListener(null);
		addView = null;
		add1View.setOnClickListener(null);
		add1View = null;
		backView.setOnClickListener(null);
		backView = null;
	}

	private View addView;
	private View add1View;
	private View backView;
}
