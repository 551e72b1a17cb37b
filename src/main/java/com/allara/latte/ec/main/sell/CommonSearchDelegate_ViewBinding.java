/*
 * Binds the search screen's views into the fields of CommonSearchDelegate and sends clicks on the
 * clear and cancel buttons to its onViewClicked. The constructor finds every view, failing if one
 * is missing. unbind reverses the binding once, nulling the fields and detaching the listeners.
 */
package com.allara.latte.ec.main.sell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.allara.latte.ec.R;

public class CommonSearchDelegate_ViewBinding implements Unbinder {
  private CommonSearchDelegate target;

  private View clearTvView;

  private View cancelBtnView;

  @UiThread
  public CommonSearchDelegate_ViewBinding(final CommonSearchDelegate target, View source) {
    this.target = target;

    View view;
    target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'mSearchEdt'", EditText.class);
    target.mHotKeyContainer = Utils.findRequiredViewAsType(source, R.id.hot_key_container, "field 'mHotKeyContainer'", FlexboxLayout.class);
    target.mHistoryRv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'mHistoryRv'", RecyclerView.class);
    target.mHistoryLl = Utils.findRequiredViewAsType(source, R.id.history_ll, "field 'mHistoryLl'", LinearLayoutCompat.class);
    // clear_tv is both a bound field and a click target, so it is looked up once and reused for
    // both.
    view = Utils.findRequiredView(source, R.id.clear_tv, "field 'mClearTv' and method 'onViewClicked'");
    target.mClearTv = Utils.castView(view, R.id.clear_tv, "field 'mClearTv'", TextView.class);
    clearTvView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cancel_btn only gets a click handler; no field stores it.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSearchDelegate target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdt = null;
    target.mHotKeyContainer = null;
    target.mHistoryRv = null;
    target.mHistoryLl = null;
    target.mClearTv = null;

    // Listeners are removed so the views no longer hold the delegate after unbinding.
    clearTvView.setOnClickListener(null);
    clearTvView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
