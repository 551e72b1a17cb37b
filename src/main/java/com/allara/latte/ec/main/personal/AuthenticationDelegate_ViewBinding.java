/*
 * Wires AuthenticationDelegate to its layout: the constructor looks up every bound view, stores
 * them in the delegate's fields and forwards clicks on the back, code and submit buttons to their
 * handlers. Each clicked view is also kept here so unbind can clear its listener. Unbind also
 * nulls the delegate's fields so it holds no views after release.
 */
package com.allara.latte.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class AuthenticationDelegate_ViewBinding implements Unbinder {
  private AuthenticationDelegate target;

  private View tvBackView;

  private View codesView;

  private View btnView;

  @UiThread
  public AuthenticationDelegate_ViewBinding(final AuthenticationDelegate target, View source) {
    this.target = target;

    View view;
    // For views that are both a field and a click target, the view is found once, cast to the
    // field's type and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClickedS'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", IconTextView.class);
    tvBackView = view;
    // Debounced listener, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedS();
      }
    });
    target.nameEdt = Utils.findRequiredViewAsType(source, R.id.name_edt, "field 'nameEdt'", AppCompatEditText.class);
    target.idcardEdt = Utils.findRequiredViewAsType(source, R.id.idcard_edt, "field 'idcardEdt'", AppCompatEditText.class);
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.codes, "field 'codes' and method 'onViewClickedC'");
    target.codes = Utils.castView(view, R.id.codes, "field 'codes'", AppCompatTextView.class);
    codesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedC();
      }
    });
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", AppCompatEditText.class);
    target.codeRl = Utils.findRequiredViewAsType(source, R.id.code_rl, "field 'codeRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationDelegate target = this.target;
    // Calling unbind twice fails here; afterwards target is cleared so this binding no longer
    // holds the delegate.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.nameEdt = null;
    target.idcardEdt = null;
    target.phoneEdt = null;
    target.codes = null;
    target.codeEdt = null;
    target.codeRl = null;

    // Listeners are removed from the kept views so they no longer reference the delegate.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    codesView.setOnClickListener(null);
    codesView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
