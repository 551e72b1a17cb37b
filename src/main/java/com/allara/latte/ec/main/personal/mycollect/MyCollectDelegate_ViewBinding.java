/*
 * Binds MyCollectDelegate's six view fields and its three click handlers to views under the given
 * root, and undoes all of it in unbind. Views that are both fields and click targets are found
 * once, cast to the field's type and stored so their listeners can be removed later. Clicks reach
 * onClickBack, onClickEdit and deleteCollect through DebouncingOnClickListener, which drops rapid
 * repeat clicks. Every lookup is required, so a missing id or a wrong view type fails in the
 * constructor rather than later.
 */
package com.allara.latte.ec.main.personal.mycollect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class MyCollectDelegate_ViewBinding implements Unbinder {
  private MyCollectDelegate target;

  /**
   * closeView, editView and cancelView are kept only so unbind can detach their listeners after
   * target is cleared.
   */
  private View closeView;

  private View editView;

  private View cancelView;

  @UiThread
  public MyCollectDelegate_ViewBinding(final MyCollectDelegate target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a failed lookup reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.mymoney_icon_close, "field 'mymoneyIconClose' and method 'onClickBack'");
    target.mymoneyIconClose = Utils.castView(view, R.id.mymoney_icon_close, "field 'mymoneyIconClose'", IconTextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // Plain field bindings use findRequiredViewAsType, which finds and casts in one step because
    // no listener has to be kept.
    target.myCollectList = Utils.findRequiredViewAsType(source, R.id.mycollect_list, "field 'myCollectList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.my_collect_edit, "field 'myCollectEdit' and method 'onClickEdit'");
    target.myCollectEdit = Utils.castView(view, R.id.my_collect_edit, "field 'myCollectEdit'", AppCompatTextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEdit();
      }
    });
    target.myCollectBottom = Utils.findRequiredViewAsType(source, R.id.my_collect_bottom, "field 'myCollectBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.my_collect_cancel_btn, "field 'myCollectCancelBtn' and method 'deleteCollect'");
    target.myCollectCancelBtn = Utils.castView(view, R.id.my_collect_cancel_btn, "field 'myCollectCancelBtn'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteCollect();
      }
    });
    target.mycollectContainer = Utils.findRequiredViewAsType(source, R.id.mycollect_container, "field 'mycollectContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectDelegate target = this.target;
    // unbind may run only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The six field assignments mirror the constructor's, so every view the delegate held is
    // released.
    target.mymoneyIconClose = null;
    target.myCollectList = null;
    target.myCollectEdit = null;
    target.myCollectBottom = null;
    target.myCollectCancelBtn = null;
    target.mycollectContainer = null;

    // Removing the three listeners drops their references to target, so the views no longer keep
    // the delegate reachable.
    closeView.setOnClickListener(null);
    closeView = null;
    editView.setOnClickListener(null);
    editView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
