/*
 * Wires the three views of an AddressSelecteorViewHolder. Each view is looked up in source, cast
 * to its field type, stored on the target and given a debouncing click listener that forwards to
 * onViewClicked. The views are also kept here so that unbind can remove those listeners after it
 * clears the target's fields; a second unbind throws IllegalStateException.
 */
package com.allara.latte.ec.detail.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class AddressSelecteorViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; that null state is how repeated unbinds
   * are detected.
   */
  private AddressSelecteorViewHolder target;

  /**
   * These view fields are kept only so that unbind can detach the listener set on each view.
   */
  private View popwindowCloseView;

  private View addressRecycleviewView;

  private View goodAddressLocationNewView;

  @UiThread
  public AddressSelecteorViewHolder_ViewBinding(final AddressSelecteorViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not an IconTextView, so a layout mismatch fails at bind time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.popwindow_close, "field 'mPopwindowClose' and method 'onViewClicked'");
    target.mPopwindowClose = Utils.castView(view, R.id.popwindow_close, "field 'mPopwindowClose'", IconTextView.class);
    popwindowCloseView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_recycleview, "field 'mAddressRecycleview' and method 'onViewClicked'");
    target.mAddressRecycleview = Utils.castView(view, R.id.address_recycleview, "field 'mAddressRecycleview'", RecyclerView.class);
    addressRecycleviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.good_address_location_new, "field 'mGoodAddressLocationNew' and method 'onViewClicked'");
    target.mGoodAddressLocationNew = Utils.castView(view, R.id.good_address_location_new, "field 'mGoodAddressLocationNew'", CheckedTextView.class);
    goodAddressLocationNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSelecteorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPopwindowClose = null;
    target.mAddressRecycleview = null;
    target.mGoodAddressLocationNew = null;

    // Each anonymous listener holds the target, so removing the listeners releases the holder from
    // the views.
    popwindowCloseView.setOnClickListener(null);
    popwindowCloseView = null;
    addressRecycleviewView.setOnClickListener(null);
    addressRecycleviewView = null;
    goodAddressLocationNewView.setOnClickListener(null);
    goodAddressLocationNewView = null;
  }
}
