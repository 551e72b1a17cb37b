/*
 * Connects SexDelegate's close, title, finish and input views to its layout, and sends clicks on
 * the close view to onClickCancel and clicks on the finish view to onClickSave. Lookups throw if
 * an id is missing from the layout, and clicks are debounced. unbind may run once; it nulls all
 * four fields and detaches the two listeners.
 */
package com.allara.latte.ec.main.personal.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class SexDelegate_ViewBinding implements Unbinder {
  private SexDelegate target;

  /**
   * The two clickable views are kept so unbind can clear their listeners; the title and input
   * views get no listener.
   */
  private View cancelView;

  private View finishView;

  @UiThread
  public SexDelegate_ViewBinding(final SexDelegate target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.name_icon_close, "field 'mCancelTv' and method 'onClickCancel'");
    target.mCancelTv = Utils.castView(view, R.id.name_icon_close, "field 'mCancelTv'", AppCompatTextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    target.mTitileTv = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'mTitileTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.name_icon_finish, "field 'mFinishTv' and method 'onClickSave'");
    target.mFinishTv = Utils.castView(view, R.id.name_icon_finish, "field 'mFinishTv'", AppCompatTextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
    // The input view is only stored here; onClickSave reads its text when the finish view is
    // tapped.
    target.mInputEd = Utils.findRequiredViewAsType(source, R.id.name_input_content, "field 'mInputEd'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SexDelegate target = this.target;
    // A second unbind throws here before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelTv = null;
    target.mTitileTv = null;
    target.mFinishTv = null;
    target.mInputEd = null;

    // Detaching the listeners stops late clicks from calling onClickCancel or onClickSave after
    // the fields are nulled.
    cancelView.setOnClickListener(null);
    cancelView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
