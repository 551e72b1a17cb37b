/*
 * Wires HelpCentreDelegate to its layout. The constructor finds the RecyclerView and back view in
 * source, failing if either is missing, and attaches a debounced click listener that calls
 * onViewClicked. unbind reverses this and may run only once.
 */
package com.allara.latte.ec.main.personal.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class HelpCentreDelegate_ViewBinding implements Unbinder {
  private HelpCentreDelegate target;

  private View view2131231052;

  @UiThread
  public HelpCentreDelegate_ViewBinding(final HelpCentreDelegate target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    View view1 = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view2131231052 = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCentreDelegate target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;

    // Removing the listener stops later clicks from reaching a delegate whose bindings have been
    // cleared.
    view2131231052.setOnClickListener(null);
    view2131231052 = null;
  }
}
