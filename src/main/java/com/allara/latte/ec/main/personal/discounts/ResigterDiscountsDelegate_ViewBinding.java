/*
 * Binds ResigterDiscountsDelegate's header, list, padding view and register text fields from the
 * inflated view, and routes clicks on the register text to onViewClicked. clickView keeps that
 * view so unbind can remove its listener. After unbind the delegate's fields are null and a second
 * unbind throws.
 */
package com.allara.latte.ec.main.personal.discounts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.Header;

public class ResigterDiscountsDelegate_ViewBinding implements Unbinder {
  private ResigterDiscountsDelegate target;

  private View clickView;

  @UiThread
  public ResigterDiscountsDelegate_ViewBinding(final ResigterDiscountsDelegate target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mPaddingView = Utils.findRequiredView(source, R.id.padding_view, "field 'mPaddingView'");
    // One lookup serves both the field and the click handler, so the error message names both when
    // the id is missing.
    View view = Utils.findRequiredView(source, R.id.company_regisiter, "field 'mCompanyRegisiter' and method 'onViewClicked'");
    target.mCompanyRegisiter = Utils.castView(view, R.id.company_regisiter, "field 'mCompanyRegisiter'", TextView.class);
    clickView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ResigterDiscountsDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mRecycleview = null;
    target.mPaddingView = null;
    target.mCompanyRegisiter = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
