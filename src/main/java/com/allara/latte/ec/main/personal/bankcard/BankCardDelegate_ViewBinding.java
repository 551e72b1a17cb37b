/*
 * Wires a BankCardDelegate to its inflated layout. The constructor looks up each required view
 * under source, stores it in the delegate's fields, and routes clicks on the add-card row to the
 * delegate's onViewClicked. unbind undoes this by clearing those fields and the click listener,
 * and it may run only once per binding.
 */
package com.allara.latte.ec.main.personal.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.Header;

public class BankCardDelegate_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the delegate. It is null once unbind has run, which is how a second
   * call is detected.
   */
  private BankCardDelegate target;

  /**
   * Kept apart from the target's field so that unbind can still detach the click listener after
   * mAddBankCard has been nulled.
   */
  private View addBankCardView;

  @UiThread
  public BankCardDelegate_ViewBinding(final BankCardDelegate target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source has no view with this id or the view is of another class. The
    // quoted text names the field in that error.
    target.mBankCardRv = Utils.findRequiredViewAsType(source,
        R.id.bank_card_rv, "field 'mBankCardRv'", RecyclerView.class);
    // Found as a plain View first because the same view is both cast into mAddBankCard and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.add_bank_card, "field 'mAddBankCard' and method 'onViewClicked'");
    target.mAddBankCard = Utils.castView(view,
        R.id.add_bank_card, "field 'mAddBankCard'", LinearLayoutCompat.class);
    addBankCardView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mPublicBankIv = Utils.findRequiredViewAsType(source, R.id.public_bank_iv, "field 'mPublicBankIv'", ImageView.class);
    target.mPublicBankNameTv = Utils.findRequiredViewAsType(source, R.id.public_bank_name_tv, "field 'mPublicBankNameTv'", TextView.class);
    target.mPublicBankTypeTv = Utils.findRequiredViewAsType(source, R.id.public_bank_type_tv, "field 'mPublicBankTypeTv'", TextView.class);
    target.mPublicBankCardNoTv = Utils.findRequiredViewAsType(source, R.id.public_bank_card_no_tv, "field 'mPublicBankCardNoTv'", TextView.class);
    target.mEnterpirsePublicBank = Utils.findRequiredViewAsType(source, R.id.enterpirse_public_bank, "field 'mEnterpirsePublicBank'", ConstraintLayout.class);
    target.mPrvaiteBankIv = Utils.findRequiredViewAsType(source, R.id.prvaite_bank_iv, "field 'mPrvaiteBankIv'", ImageView.class);
    target.mPrvaiteBankNameTv = Utils.findRequiredViewAsType(source, R.id.prvaite_bank_name_tv, "field 'mPrvaiteBankNameTv'", TextView.class);
    target.mPrvaiteBankTypeTv = Utils.findRequiredViewAsType(source, R.id.prvaite_bank_type_tv, "field 'mPrvaiteBankTypeTv'", TextView.class);
    target.mPrvaiteBankCardNoTv = Utils.findRequiredViewAsType(source, R.id.prvaite_bank_card_no_tv, "field 'mPrvaiteBankCardNoTv'", TextView.class);
    target.mEnterprisePrivateBank = Utils.findRequiredViewAsType(source, R.id.enterprise_private_bank, "field 'mEnterprisePrivateBank'", ConstraintLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardDelegate target = this.target;
    // The target is copied to a local and the field is nulled before any clearing, so a repeat
    // call fails here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBankCardRv = null;
    target.mAddBankCard = null;
    target.mPublicBankIv = null;
    target.mPublicBankNameTv = null;
    target.mPublicBankTypeTv = null;
    target.mPublicBankCardNoTv = null;
    target.mEnterpirsePublicBank = null;
    target.mPrvaiteBankIv = null;
    target.mPrvaiteBankNameTv = null;
    target.mPrvaiteBankTypeTv = null;
    target.mPrvaiteBankCardNoTv = null;
    target.mEnterprisePrivateBank = null;
    target.mHeader = null;

    // Removing the listener drops the anonymous listener's hold on the delegate, so the view no
    // longer keeps it reachable.
    addBankCardView.setOnClickListener(null);
    addBankCardView = null;
  }
}
