/*
 * Binds the link text, tab layout and pager into MyMessageDelegate and wires the back view's click
 * to onViewClicked. The back view is kept so that unbind can detach its listener.
 */
package com.allara.latte.ec.main.personal.message.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class MyMessageDelegate_ViewBinding implements Unbinder {
  private MyMessageDelegate target;

  /**
   * Held only so that unbind can remove the click listener; the other views are reached through
   * the target's fields.
   */
  private View backView;

  @UiThread
  public MyMessageDelegate_ViewBinding(final MyMessageDelegate target, View source) {
    this.target = target;

    View view;
    target.mTvleav = Utils.findRequiredViewAsType(source, R.id.my_leav_msg, "field 'mTvleav'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.msg_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'viewPager'", ViewPager.class);
    // Throws, with a message naming onViewClicked, if the layout has no tv_back.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops a tap that follows another too closely, so a double tap does
    // not pop twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageDelegate target = this.target;
    // Unbinding twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvleav = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listener stops the view from holding a reference to the delegate after unbind.
    backView.setOnClickListener(null);
    backView = null;
  }
}
