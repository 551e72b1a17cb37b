/*
 * Connects MyGetCommentLatte's view fields to the views in its layout and later releases them. The
 * constructor looks up each required view by id under source, casts it to the field's type and
 * stores it in the target. It also routes clicks on the close icon to back() through a debouncing
 * listener. unbind clears those fields and the listener, and it can run only once per binding.
 */
package com.allara.latte.ec.main.personal.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class MyGetCommentLatte_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses the null to reject a second call.
   */
  private MyGetCommentLatte target;

  /**
   * Kept so unbind can remove the click listener without reading the target's field, which it
   * clears first.
   */
  private View closeIconView;

  @UiThread
  public MyGetCommentLatte_ViewBinding(final MyGetCommentLatte target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the message names both the field and the
    // method. A layout without the close icon therefore fails at bind time rather than on the
    // first click.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.myorder_list_icon_close, "field 'myorderListIconClose' and method 'back'");
    target.myorderListIconClose = butterknife.internal.Utils.castView(view, R.id.myorder_list_icon_close, "field 'myorderListIconClose'", IconTextView.class);
    closeIconView = view;
    // The debouncing listener drops quick repeat clicks, so a double tap pops the delegate once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Each remaining field is found and cast in one call; a view of the wrong type fails here.
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.tbShopCart = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tb_shop_cart, "field 'tbShopCart'", RelativeLayout.class);
    target.collapsingToolbarDetail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_detail, "field 'collapsingToolbarDetail'", CollapsingToolbarLayout.class);
    target.appBarDetail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.app_bar_detail, "field 'appBarDetail'", AppBarLayout.class);
    target.rvMysendcommentList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_mysendcomment_list, "field 'rvMysendcommentList'", RecyclerView.class);
    target.mysendcommentSwipeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mysendcomment_swipe_layout, "field 'mysendcommentSwipeLayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyGetCommentLatte target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myorderListIconClose = null;
    target.title = null;
    target.tbShopCart = null;
    target.collapsingToolbarDetail = null;
    target.appBarDetail = null;
    // After this, callbacks still running in MyGetCommentLatte see null views.
    target.rvMysendcommentList = null;
    target.mysendcommentSwipeLayout = null;

    // Clearing the listener stops a late click from calling back() on a target that has been
    // unbound.
    closeIconView.setOnClickListener(null);
    closeIconView = null;
  }
}
