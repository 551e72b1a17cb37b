/*
 * Connects a CheckEvaluateDelegate to its inflated layout by looking up ten required views by id,
 * casting them to the field types and storing them on the target. No click listeners are attached
 * here; the delegate wires the header and tag clicks in its own code. unbind nulls every field it
 * set and throws IllegalStateException if it is called a second time.
 */
package com.allara.latte.ec.main.personal.mysell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.Header;

public class CheckEvaluateDelegate_ViewBinding implements Unbinder {
	private CheckEvaluateDelegate target;

	@UiThread
	public CheckEvaluateDelegate_ViewBinding(CheckEvaluateDelegate target, View source) {
		this.target = target;

		// mPaddingView is stored as a plain View, so no cast is needed. A missing id for any of
		// these views makes its lookup fail.
		target.mPaddingView = Utils.findRequiredView(source, R.id.padding_view, "field 'mPaddingView'");
		target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
		target.mEvaluateClassesRecycleview = Utils.findRequiredViewAsType(source, R.id.evaluate_classes_recycleview, "field 'mEvaluateClassesRecycleview'", RecyclerView.class);
		target.mEvaluateRecycleview = Utils.findRequiredViewAsType(source, R.id.evaluate_recycleview, "field 'mEvaluateRecycleview'", RecyclerView.class);
		target.myItemImg = Utils.findRequiredViewAsType(source, R.id.my_collect_img, "field 'myItemImg'", ImageView.class);
		target.myCollectItemTitle = Utils.findRequiredViewAsType(source, R.id.my_collect_item_title, "field 'myCollectItemTitle'", TextView.class);
		target.myCollectState = Utils.findRequiredViewAsType(source, R.id.my_collect_state, "field 'myCollectState'", TextView.class);
		target.textRmb = Utils.findRequiredViewAsType(source, R.id.my_collect_item_price, "field 'textRmb'", TextView.class);
		target.tvNumbers = Utils.findRequiredViewAsType(source, R.id.tv_numbers, "field 'tvNumbers'", TextView.class);
		target.ratingBar = Utils.findRequiredViewAsType(source, R.id.evaluate_rating_bar, "field 'ratingBar'", AppCompatRatingBar.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		CheckEvaluateDelegate target = this.target;
		// target is cleared before the fields, so the binding cannot be reused after unbind.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mPaddingView = null;
		target.mHeader = null;
		target.mEvaluateClassesRecycleview = null;
		target.mEvaluateRecycleview = null;
		target.myItemImg = null;
		target.myCollectItemTitle = null;
		target.myCollectState = null;
		target.textRmb = null;
		target.tvNumbers = null;
		target.ratingBar = null;
	}
}
