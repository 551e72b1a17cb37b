/*
 * Connects CheckEditMsgDelegate's view fields and its click handler to the views of its inflated
 * layout. The constructor looks up each view by id, casts it to the field's type and assigns it.
 * It also gives the back, editor, question and submit views a debouncing listener that forwards to
 * target.onViewClicked. unbind reverses all of this and may run only once per binding.
 */
package com.allara.latte.ec.main.personal.onlinemsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

/**
 * Keeps the target and the four clickable views so unbind can detach their listeners later.
 */
public class CheckEditMsgDelegate_ViewBinding implements Unbinder {
  private CheckEditMsgDelegate target;

  private View editorBtnView;
  private View questionTvView;
  private View goBackTvView;
  private View submitBtnView;

  /**
   * Each required lookup fails with an exception whose message names the field or method when the
   * id is not in the layout or the view has the wrong type.
   */
  @UiThread
  public CheckEditMsgDelegate_ViewBinding(final CheckEditMsgDelegate target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editor_btn, "field 'mEditorBtn' and method 'onViewClicked'");
    target.mEditorBtn = Utils.castView(view, R.id.editor_btn, "field 'mEditorBtn'", TextView.class);
    editorBtnView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mContactEdt = Utils.findRequiredViewAsType(source, R.id.contact_edt, "field 'mContactEdt'", EditText.class);
    target.mMobileEdt = Utils.findRequiredViewAsType(source, R.id.mobile_edt, "field 'mMobileEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.question_tv, "field 'mQuestionTv' and method 'onViewClicked'");
    target.mQuestionTv = Utils.castView(view, R.id.question_tv, "field 'mQuestionTv'", TextView.class);
    questionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDescEdt = Utils.findRequiredViewAsType(source, R.id.desc_edt, "field 'mDescEdt'", EditText.class);
    target.mMsgStateLableTv = Utils.findRequiredViewAsType(source, R.id.msg_state_lable_tv, "field 'mMsgStateLableTv'", TextView.class);
    target.mMsgStateTv = Utils.findRequiredViewAsType(source, R.id.msg_state_tv, "field 'mMsgStateTv'", TextView.class);
    target.mDivider4 = Utils.findRequiredView(source, R.id.divider4, "field 'mDivider4'");
    target.mMsgTimeLableTv = Utils.findRequiredViewAsType(source, R.id.msg_time_lable_tv, "field 'mMsgTimeLableTv'", TextView.class);
    target.mMsgTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'mMsgTimeTv'", TextView.class);
    target.mMsgStateCl = Utils.findRequiredViewAsType(source, R.id.msg_state_cl, "field 'mMsgStateCl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onViewClicked'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view has no field in the delegate; it is only kept here so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.go_back_tv, "method 'onViewClicked'");
    goBackTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckEditMsgDelegate target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the delegate no longer holds a destroyed view
    // hierarchy.
    target.mTitleTv = null;
    target.mEditorBtn = null;
    target.mContactEdt = null;
    target.mMobileEdt = null;
    target.mQuestionTv = null;
    target.mDescEdt = null;
    target.mMsgStateLableTv = null;
    target.mMsgStateTv = null;
    target.mDivider4 = null;
    target.mMsgTimeLableTv = null;
    target.mMsgTimeTv = null;
    target.mMsgStateCl = null;
    target.mSubmitBtn = null;

    // Removing the listeners stops the views from keeping a reference to the delegate through
    // their click handlers.
    editorBtnView.setOnClickListener(null);
    editorBtnView = null;
    questionTvView.setOnClickListener(null);
    questionTvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    goBackTvView.setOnClickListener(null);
    goBackTvView = null;
  }
}
