/*
 * Binds AccountCollectionDelegate. The constructor looks up the required rv_account RecyclerView
 * and the back text in the inflated root, stores the list in mRecyclerView, and sends debounced
 * back clicks to onViewClicked. unbind reverses this once.
 */
package com.allara.latte.ec.main.personal.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class AccountCollectionDelegate_ViewBinding implements Unbinder {
  private AccountCollectionDelegate target;

  private View backView;

  @UiThread
  public AccountCollectionDelegate_ViewBinding(final AccountCollectionDelegate target, View source
  ) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_account, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountCollectionDelegate target = this.target;
    // A null target means unbind already ran. Clearing target first makes a repeat call throw
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener drops the back view's reference to the delegate.
    backView.setOnClickListener(null);
    backView = null;
  }
}
