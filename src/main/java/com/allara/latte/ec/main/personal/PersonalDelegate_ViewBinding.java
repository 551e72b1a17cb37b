/*
 * Wires PersonalDelegate's bound fields and click handlers to views found under a source view,
 * then releases them. The constructor resolves each required id, stores it in the matching target
 * field and attaches DebouncingOnClickListener instances that forward to the delegate's click
 * methods for the message icon, verification button and header image. The three clickable views
 * are kept so unbind can detach their listeners. unbind nulls every field and listener and may run
 * only once.
 */
package com.allara.latte.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalDelegate_ViewBinding implements Unbinder {
  private PersonalDelegate target;

  private View viewIvIcon;

  private View viewAuthenticationBtn;

  private View viewPersonImgHead;

  @UiThread
  public PersonalDelegate_ViewBinding(final PersonalDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so the layout must contain every one of these ids.
    target.Userimg = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'Userimg'", CircleImageView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.mRvSettings = Utils.findRequiredViewAsType(source, R.id.rv_personal_setting, "field 'mRvSettings'", RecyclerView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.textViews = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'textViews'", TextView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.headLayout, "field 'mHeadLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onViewClicked'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", IconTextView.class);
    viewIvIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.authentication_btn, "field 'authenticationBtn' and method 'onViewClickeds'");
    target.authenticationBtn = Utils.castView(view, R.id.authentication_btn, "field 'authenticationBtn'", Button.class);
    viewAuthenticationBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClickeds();
      }
    });
    // person_img_head is bound only for its click; no field holds it.
    view = Utils.findRequiredView(source, R.id.person_img_head, "method 'onClickLogin'");
    viewPersonImgHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDelegate target = this.target;
    // A second unbind call fails here instead of touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Userimg = null;
    target.titleRl = null;
    target.mRvSettings = null;
    target.tvLogin = null;
    target.textViews = null;
    target.mHeadLayout = null;
    target.ivIcon = null;
    target.authenticationBtn = null;

    // Detaching the listeners drops the anonymous classes that hold target.
    viewIvIcon.setOnClickListener(null);
    viewIvIcon = null;
    viewAuthenticationBtn.setOnClickListener(null);
    viewAuthenticationBtn = null;
    viewPersonImgHead.setOnClickListener(null);
    viewPersonImgHead = null;
  }
}
