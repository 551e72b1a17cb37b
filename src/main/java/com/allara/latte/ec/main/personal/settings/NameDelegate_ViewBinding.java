/*
 * Connects NameDelegate's four views, plus its cancel and finish click handlers, to an inflated
 * root view; unbind reverses this once. Clicks go through DebouncingOnClickListener, while the
 * title and input views are only looked up and cast. cancelView and finishView are kept so unbind
 * can remove their listeners.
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

public class NameDelegate_ViewBinding implements Unbinder {
  private NameDelegate target;

  private View cancelView;

  private View finishView;

  @UiThread
  public NameDelegate_ViewBinding(final NameDelegate target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from source; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.name_icon_close, "field 'mCancelTv' and method 'onClickCancel'");
    target.mCancelTv = Utils.castView(view, R.id.name_icon_close, "field 'mCancelTv'", AppCompatTextView.class);
    this.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    target.mTitileTv = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'mTitileTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.name_icon_finish, "field 'mFinishTv' and method 'onClickSave'");
    target.mFinishTv = Utils.castView(view, R.id.name_icon_finish, "field 'mFinishTv'", AppCompatTextView.class);
    this.finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
    // The input field is only bound; its text is read by NameDelegate when save is clicked.
    target.mInputEd = Utils.findRequiredViewAsType(source, R.id.name_input_content, "field 'mInputEd'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameDelegate target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelTv = null;
    target.mTitileTv = null;
    target.mFinishTv = null;
    target.mInputEd = null;

    // Listeners are removed so the views stop referencing the delegate after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
