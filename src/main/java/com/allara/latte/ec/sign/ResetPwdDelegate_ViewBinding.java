/*
 * Binds the password-reset layout's views to ResetPwdDelegate and forwards their events. One
 * TextWatcher is attached to both the confirmation field and the new-password field, so an edit in
 * either calls code(). Both eye icons share switchEyesIv, which receives the clicked view, and the
 * back and finish views call their own handlers. unbind detaches everything the constructor
 * attached, clears the delegate's fields and throws if called a second time.
 */
package com.allara.latte.ec.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class ResetPwdDelegate_ViewBinding implements Unbinder {
  private ResetPwdDelegate target;

  /**
   * Only the confirmation field is saved here. The new-password field shares the same watcher and
   * is reached through the delegate's field in unbind.
   */
  private View pwdView;

  private TextWatcher pwdWatcher;

  private View openNewPwdView;

  private View openAgainPwdView;

  private View backView;

  private View finishView;

  /**
   * Must run on the main thread. A missing id or a view of another class makes the lookup throw
   * with a description naming the field.
   */
  @UiThread
  public ResetPwdDelegate_ViewBinding(final ResetPwdDelegate target, View source) {
    this.target = target;

    View view;
    target.editResetLoginName = Utils.findRequiredViewAsType(source, R.id.edit_reset_loginName, "field 'editResetLoginName'", TextInputEditText.class);
    target.mInputNewPwdEd = Utils.findRequiredViewAsType(source, R.id.edit_reset_new_pwd, "field 'mInputNewPwdEd'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.edit_reset_password, "field 'mInputPwd' and method 'code'");
    target.mInputPwd = Utils.castView(view, R.id.edit_reset_password, "field 'mInputPwd'", TextInputEditText.class);
    pwdView = view;
    pwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.code();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdWatcher);
    // The same watcher instance is added to a second field, so it must be removed from both fields
    // when unbinding.
    target.mInputNewPwdEd.addTextChangedListener(pwdWatcher);
    view = Utils.findRequiredView(source, R.id.open_new_pwd, "field 'mOpenNewPwd' and method 'switchEyesIv'");
    target.mOpenNewPwd = Utils.castView(view, R.id.open_new_pwd, "field 'mOpenNewPwd'", ImageView.class);
    openNewPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the delegate can tell by its id which icon fired.
        target.switchEyesIv(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_again_pwd, "field 'mOpenAgainPwd' and method 'switchEyesIv'");
    target.mOpenAgainPwd = Utils.castView(view, R.id.open_again_pwd, "field 'mOpenAgainPwd'", ImageView.class);
    openAgainPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchEyesIv(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_reset_pwd_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.icon_reset_pwd_back, "field 'mBack'", IconTextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset_in, "field 'mFinish' and method 'nextStep'");
    target.mFinish = Utils.castView(view, R.id.btn_reset_in, "field 'mFinish'", AppCompatButton.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextStep();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdDelegate target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // This runs before the delegate's fields are nulled, because that field is the only path from
    // here to the new-password view.
    target.mInputNewPwdEd.removeTextChangedListener(pwdWatcher);
    target.editResetLoginName = null;
    target.mInputNewPwdEd = null;
    target.mInputPwd = null;
    target.mOpenNewPwd = null;
    target.mOpenAgainPwd = null;
    target.mBack = null;
    target.mFinish = null;

    ((TextView) pwdView).removeTextChangedListener(pwdWatcher);
    // The confirmation field is detached through the saved view, which still works after the
    // delegate's reference has been cleared.
    pwdWatcher = null;
    pwdView = null;
    // Passing null removes each debounced click listener, so clicks no longer reach the delegate.
    openNewPwdView.setOnClickListener(null);
    openNewPwdView = null;
    openAgainPwdView.setOnClickListener(null);
    openAgainPwdView = null;
    backView.setOnClickListener(null);
    backView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
