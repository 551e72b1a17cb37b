/*
 * Binds AddGoogsThreeDelegate's close icon, previous and next buttons and image grid from a root
 * view, and sends taps on the three clickable views to onClickBack, onClickPrev and onClickNext.
 * Those three views are also kept here so that unbind, which may run only once, can detach their
 * listeners after nulling the delegate's fields.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.mygoods.image.view.MyGridView;

public class AddGoogsThreeDelegate_ViewBinding implements Unbinder {
  private AddGoogsThreeDelegate target;

  private View viewIconClose;

  private View viewPrev;

  private View viewNext;

  @UiThread
  public AddGoogsThreeDelegate_ViewBinding(final AddGoogsThreeDelegate target, View view) {
    this.target = target;

    View view1 = Utils.findRequiredView(view, R.id.addgoods_three_icon_close, "field 'mIconClose' and method 'onClickBack'");
    target.mIconClose = Utils.castView(view1, R.id.addgoods_three_icon_close, "field 'mIconClose'", IconTextView.class);
    viewIconClose = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBack();
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.btn_addgoods_three_prev, "field 'mPrevBtn' and method 'onClickPrev'");
    target.mPrevBtn = Utils.castView(view2, R.id.btn_addgoods_three_prev, "field 'mPrevBtn'", AppCompatButton.class);
    viewPrev = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickPrev();
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.btn_addgoods_three_next, "field 'mNextBtn' and method 'onClickNext'");
    target.mNextBtn = Utils.castView(view3, R.id.btn_addgoods_three_next, "field 'mNextBtn'", AppCompatButton.class);
    viewNext = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickNext();
      }
    });
    // The grid gets no click binding here, because the delegate sets its item click listener in
    // onBindView.
    target.noScrollgridview = Utils.findRequiredViewAsType(view, R.id.noScrollgridview, "field 'noScrollgridview'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGoogsThreeDelegate target = this.target;
    // The first call clears target, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconClose = null;
    target.mPrevBtn = null;
    target.mNextBtn = null;
    target.noScrollgridview = null;

    // Removing the listeners drops each anonymous listener's captured reference to the delegate
    // from the views.
    viewIconClose.setOnClickListener(null);
    viewIconClose = null;
    viewPrev.setOnClickListener(null);
    viewPrev = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
