/*
 * Binds the four tag TextViews of a SellDelegate.FiltrateHolder row into its mTabTvs array, in the
 * order tag1 to tag4, when constructed, and clears that array on unbind. Unbind works once: a
 * second call finds target null and throws IllegalStateException.
 */
package com.allara.latte.ec.main.sell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class SellDelegate$FiltrateHolder_ViewBinding implements Unbinder {
  private SellDelegate.FiltrateHolder target;

  @UiThread
  public SellDelegate$FiltrateHolder_ViewBinding(SellDelegate.FiltrateHolder target, View source) {
    this.target = target;

    // Array slot i is the view with id tag(i+1), and bindTags in the tag adapters depends on that
    // order; each lookup fails if the layout lacks the id or it is not a TextView.
    target.mTabTvs = Utils.arrayOf(new TextView[]{Utils.findRequiredViewAsType(source, R.id.tag1, "field 'mTabTvs'", TextView.class),Utils.findRequiredViewAsType(source, R.id.tag2, "field 'mTabTvs'", TextView.class),Utils.findRequiredViewAsType(source, R.id.tag3, "field 'mTabTvs'", TextView.class),Utils.findRequiredViewAsType(source, R.id.tag4, "field 'mTabTvs'", TextView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    SellDelegate.FiltrateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabTvs = null;
  }
}
