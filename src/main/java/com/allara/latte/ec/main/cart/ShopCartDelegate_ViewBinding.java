/*
 * Connects a ShopCartDelegate to its view. The constructor fills twelve of the delegate's fields
 * by id and routes clicks on the editor, check-all, settle, delete and collect views to the
 * delegate's onViewClicked, and unbind reverses both. Every lookup is required, so a layout that
 * lacks any of these ids, or holds a view of another type, throws IllegalStateException while
 * binding, with the quoted field name in the message. The same onViewClicked receives all five
 * clicks, each time with the clicked view as its argument.
 */
package com.allara.latte.ec.main.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class ShopCartDelegate_ViewBinding implements Unbinder {
  private ShopCartDelegate target;

  /**
   * The five clickable views are kept here as well as in the delegate's fields, because unbind
   * nulls those fields first and still needs these views to remove their listeners.
   */
  private View editorView;
  private View checkAllView;
  private View settleView;
  private View deleteView;
  private View collectView;

  @UiThread
  public ShopCartDelegate_ViewBinding(final ShopCartDelegate target, View source) {
    this.target = target;

    // Bound as a plain TextView here, while CartEmptyPresenter binds the same id as an
    // IconTextView; each target's own field type decides the cast.
    target.mGoBackTv = Utils.findRequiredViewAsType(source, R.id.go_back_tv, "field 'mGoBackTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    View view;
    // castView after findRequiredView lets one lookup serve both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.editor_btn, "field 'mEditorBtn' and method 'onViewClicked'");
    target.mEditorBtn = Utils.castView(view, R.id.editor_btn, "field 'mEditorBtn'", TextView.class);
    editorView = view;
    // DebouncingOnClickListener swallows a click that follows another too quickly, so a double tap
    // on any of these buttons reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCartRv = Utils.findRequiredViewAsType(source, R.id.cart_rv, "field 'mCartRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.check_all_btn, "field 'mCheckAllBtn' and method 'onViewClicked'");
    target.mCheckAllBtn = Utils.castView(view, R.id.check_all_btn, "field 'mCheckAllBtn'", TextView.class);
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'mTotalTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settle_btn, "field 'mSettleBtn' and method 'onViewClicked'");
    target.mSettleBtn = Utils.castView(view, R.id.settle_btn, "field 'mSettleBtn'", TextView.class);
    settleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'onViewClicked'");
    target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_btn, "field 'mCollectBtn' and method 'onViewClicked'");
    target.mCollectBtn = Utils.castView(view, R.id.collect_btn, "field 'mCollectBtn'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    // Bound but given no listener here; its refresh listener is not set by this binding.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartDelegate target = this.target;
    // A second unbind throws; target is cleared before the fields so this check catches repeats.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoBackTv = null;
    target.mTitleTv = null;
    target.mEditorBtn = null;
    target.mCartRv = null;
    target.mCheckAllBtn = null;
    target.mTotalTv = null;
    target.mPriceTv = null;
    target.mSettleBtn = null;
    target.mDeleteBtn = null;
    target.mCollectBtn = null;
    target.mContainer = null;
    target.mSwipeRefreshLayout = null;

    // Listeners are removed after the fields are nulled, using the views this binding holds.
    editorView.setOnClickListener(null);
    editorView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    settleView.setOnClickListener(null);
    settleView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    collectView.setOnClickListener(null);
    collectView = null;
  }
}
