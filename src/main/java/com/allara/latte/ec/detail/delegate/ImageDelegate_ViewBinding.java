/*
 * Binds the ViewPagerFixed with id rv_image_container into an ImageDelegate's mViewPager field,
 * and unbind clears that field again; findRequiredViewAsType throws when the view is missing or of
 * another class, and a second unbind throws IllegalStateException.
 */
package com.allara.latte.ec.detail.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.ViewPagerFixed;

public class ImageDelegate_ViewBinding implements Unbinder {
  private ImageDelegate target;

  @UiThread
  public ImageDelegate_ViewBinding(ImageDelegate target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.rv_image_container, "field 'mViewPager'", ViewPagerFixed.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
