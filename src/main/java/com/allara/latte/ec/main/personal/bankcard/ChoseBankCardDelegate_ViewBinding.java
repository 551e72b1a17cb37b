/*
 * Connects a ChoseBankCardDelegate to its layout. The constructor fills the delegate's view fields
 * from source and sends clicks on the public row, the private row and the add-card row to the one
 * onViewClicked, which tells them apart by id. unbind clears those fields and the three listeners,
 * and it may be called only once.
 */
package com.allara.latte.ec.main.personal.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.Header;

public class ChoseBankCardDelegate_ViewBinding implements Unbinder {
  private ChoseBankCardDelegate target;

  /**
   * The three clickable views are held here rather than read from the target, so unbind can detach
   * their listeners after the target's fields have been cleared.
   */
  private View enterprisePublicBankView;

  private View enterprisePrivateBankView;

  private View addBankCardView;

  @UiThread
  public ChoseBankCardDelegate_ViewBinding(final ChoseBankCardDelegate target, View source) {
    this.target = target;

    View view;
    // Every view is required: a missing id or a wrong class throws, and the error names the field
    // from the quoted text.
    target.mPublicBankIv = Utils.findRequiredViewAsType(source, R.id.public_bank_iv, "field 'mPublicBankIv'", ImageView.class);
    target.mPublicBankNameTv = Utils.findRequiredViewAsType(source, R.id.public_bank_name_tv, "field 'mPublicBankNameTv'", TextView.class);
    target.mPublicBankTypeTv = Utils.findRequiredViewAsType(source, R.id.public_bank_type_tv, "field 'mPublicBankTypeTv'", TextView.class);
    target.mPublicBankCardNoTv = Utils.findRequiredViewAsType(source, R.id.public_bank_card_no_tv, "field 'mPublicBankCardNoTv'", TextView.class);
    // The id keeps the layout's spelling. It must match the id that onViewClicked compares
    // against, or the tap falls through every branch.
    view = Utils.findRequiredView(source, R.id.enterpirse_public_bank, "field 'mEnterpirsePublicBank' and method 'onViewClicked'");
    target.mEnterpirsePublicBank = Utils.castView(view,
        R.id.enterpirse_public_bank, "field 'mEnterpirsePublicBank'", ConstraintLayout.class);
    enterprisePublicBankView = view;
    // Each of the three listeners passes the clicked view on unchanged and is debounced, so a
    // rapid second tap is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mPrvaiteBankIv = Utils.findRequiredViewAsType(source, R.id.prvaite_bank_iv, "field 'mPrvaiteBankIv'", ImageView.class);
    target.mPrvaiteBankNameTv = Utils.findRequiredViewAsType(source, R.id.prvaite_bank_name_tv, "field 'mPrvaiteBankNameTv'", TextView.class);
    target.mPrvaiteBankTypeTv = Utils.findRequiredViewAsType(source, R.id.prvaite_bank_type_tv, "field 'mPrvaiteBankTypeTv'", TextView.class);
    target.mPrvaiteBankCardNoTv = Utils.findRequiredViewAsType(source, R.id.prvaite_bank_card_no_tv, "field 'mPrvaiteBankCardNoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enterprise_private_bank, "field 'mEnterprisePrivateBank' and method 'onViewClicked'");
    target.mEnterprisePrivateBank = Utils.castView(view,
        R.id.enterprise_private_bank, "field 'mEnterprisePrivateBank'", ConstraintLayout.class);
    enterprisePrivateBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    view = Utils.findRequiredView(source, R.id.add_bank_card, "field 'mAddBankCard' and method 'onViewClicked'");
    target.mAddBankCard = Utils.castView(view,
        R.id.add_bank_card, "field 'mAddBankCard'", LinearLayoutCompat.class);
    addBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoseBankCardDelegate target = this.target;
    // target doubles as the bound flag. Nulling it before clearing the fields makes a second call
    // throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mAddBankCard = null;

    // Detaching each listener releases the reference to the delegate that the anonymous listener
    // class holds.
    enterprisePublicBankView.setOnClickListener(null);
    enterprisePublicBankView = null;
    enterprisePrivateBankView.setOnClickListener(null);
    enterprisePrivateBankView = null;
    addBankCardView.setOnClickListener(null);
    addBankCardView = null;
  }
}
