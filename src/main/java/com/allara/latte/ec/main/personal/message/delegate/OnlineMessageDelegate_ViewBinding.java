/*
 * Looks up the link text, tab layout and pager by id in the inflated view and assigns them to
 * OnlineMessageDelegate's fields. unbind sets them back to null.
 */
package com.allara.latte.ec.main.personal.message.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class OnlineMessageDelegate_ViewBinding implements Unbinder {
  private OnlineMessageDelegate target;

  @UiThread
  public OnlineMessageDelegate_ViewBinding(OnlineMessageDelegate target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so a mismatched layout
    // fails at bind time.
    target.mTvleav = Utils.findRequiredViewAsType(source, R.id.my_leav_msg, "field 'mTvleav'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.msg_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineMessageDelegate target = this.target;
    // Guards against a second unbind. target is nulled before the fields are cleared, so a repeat
    // call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvleav = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
