/*
 * Connects UpdateUserDelegate's annotated fields and click handlers to the views of its inflated
 * layout. It looks up the recycler, avatar, clear icon and tip bar by id. Clicks on the clear
 * icon, the avatar area and the back button go to onClickClearContent, onClickHeadImage and
 * onBack. The clickable views are kept so that unbind can detach their listeners and clear the
 * target's fields.
 */
package com.allara.latte.ec.main.personal.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UpdateUserDelegate_ViewBinding implements Unbinder {
  private UpdateUserDelegate target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View clearContentView;

  private View headImageView;

  private View backView;

  @UiThread
  public UpdateUserDelegate_ViewBinding(final UpdateUserDelegate target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, and the message names the field or method involved.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_user_profile, "field 'mRecyclerView'", RecyclerView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.icon_arrow_img, "field 'mHeadImg'", CircleImageView.class);
    // The clear icon is both a bound field and a click target, so it is found once and then cast
    // to IconTextView.
    view = Utils.findRequiredView(source, R.id.show, "field 'mClearTv' and method 'onClickClearContent'");
    target.mClearTv = Utils.castView(view, R.id.show, "field 'mClearTv'", IconTextView.class);
    clearContentView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearContent();
      }
    });
    target.mTishiLy = Utils.findRequiredViewAsType(source, R.id.update_tishi, "field 'mTishiLy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_rl, "method 'onClickHeadImage'");
    headImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHeadImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateUserDelegate target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mHeadImg = null;
    target.mClearTv = null;
    target.mTishiLy = null;

    // Listeners are removed so the views no longer hold references back to the delegate through
    // their handlers.
    clearContentView.setOnClickListener(null);
    clearContentView = null;
    headImageView.setOnClickListener(null);
    headImageView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
