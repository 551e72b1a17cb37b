/*
 * Binds AuthenticationSubmitDelegate's view fields to views found by id in a source view. Five of
 * those views get a debouncing listener that forwards clicks to onViewClicked. The constructor
 * fills every field and throws through Utils if a required view is missing or has the wrong type.
 * It also keeps the five clickable views so that unbind can detach their listeners. unbind clears
 * the target's fields and those listeners once; a second call throws.
 */
package com.allara.latte.ec.main.personal.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.Header;

public class AuthenticationSubmitDelegate_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so it also shows whether the bindings are still
   * live.
   */
  private AuthenticationSubmitDelegate target;

  /**
   * These five references exist only so unbind can remove the click listeners. The matching fields
   * on the target are cleared separately.
   */
  private View businessLicenseView;

  private View idFrontView;

  private View idBackView;

  private View closeFloatView;

  private View floatLayoutView;

  @UiThread
  public AuthenticationSubmitDelegate_ViewBinding(final AuthenticationSubmitDelegate target,
      View source) {
    this.target = target;

    View view;
    // A view that needs both a field and a click listener is looked up with findRequiredView and
    // then castView. The raw View is kept for the listener, and the cast one is stored on the
    // target. The description string names the field and method in any failure reported.
    view = Utils.findRequiredView(source, R.id.person_upload_business_license, "field 'mPersonUploadBusinessLicense' and method 'onViewClicked'");
    target.mPersonUploadBusinessLicense = Utils.castView(view, R.id.person_upload_business_license, "field 'mPersonUploadBusinessLicense'", ImageView.class);
    businessLicenseView = view;
    // doClick forwards the click to onViewClicked. The same handler serves all five views and
    // tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Fields with no click handler use findRequiredViewAsType, which looks up and casts the view
    // in one step.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    view = Utils.findRequiredView(source, R.id.person_upload_id_front, "field 'mPersonUploadIdFront' and method 'onViewClicked'");
    target.mPersonUploadIdFront = Utils.castView(view, R.id.person_upload_id_front, "field 'mPersonUploadIdFront'", ImageView.class);
    idFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_upload_id_back, "field 'mPersonUploadIdBack' and method 'onViewClicked'");
    target.mPersonUploadIdBack = Utils.castView(view, R.id.person_upload_id_back, "field 'mPersonUploadIdBack'", ImageView.class);
    idBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The twelve form inputs are bound as AppCompatEditText. If a layout uses another view type
    // for any of these ids, binding fails here instead of at first use.
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompanyName'", AppCompatEditText.class);
    target.mCompanyAddress = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'mCompanyAddress'", AppCompatEditText.class);
    target.mCompanyOrganizingCode = Utils.findRequiredViewAsType(source, R.id.company_organizing_code, "field 'mCompanyOrganizingCode'", AppCompatEditText.class);
    target.mCompanyBusinessLicense = Utils.findRequiredViewAsType(source, R.id.company_business_license, "field 'mCompanyBusinessLicense'", AppCompatEditText.class);
    target.mCompanyLegalPerson = Utils.findRequiredViewAsType(source, R.id.company_legal_person, "field 'mCompanyLegalPerson'", AppCompatEditText.class);
    target.mCompanyLegalIdNum = Utils.findRequiredViewAsType(source, R.id.company_legal_id_num, "field 'mCompanyLegalIdNum'", AppCompatEditText.class);
    target.mContactsName = Utils.findRequiredViewAsType(source, R.id.contacts_name, "field 'mContactsName'", AppCompatEditText.class);
    target.mContactsPosition = Utils.findRequiredViewAsType(source, R.id.contacts_position, "field 'mContactsPosition'", AppCompatEditText.class);
    target.mBankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankName'", AppCompatEditText.class);
    target.mBankNumber = Utils.findRequiredViewAsType(source, R.id.bank_number, "field 'mBankNumber'", AppCompatEditText.class);
    target.mContactsPhone = Utils.findRequiredViewAsType(source, R.id.contacts_phone, "field 'mContactsPhone'", AppCompatEditText.class);
    target.mOpenBank = Utils.findRequiredViewAsType(source, R.id.open_bank, "field 'mOpenBank'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.close_float_view, "field 'mCloseFloatView' and method 'onViewClicked'");
    target.mCloseFloatView = Utils.castView(view, R.id.close_float_view, "field 'mCloseFloatView'", IconTextView.class);
    closeFloatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.float_layout, "field 'mFloatLayout' and method 'onViewClicked'");
    target.mFloatLayout = Utils.castView(view, R.id.float_layout, "field 'mFloatLayout'", LinearLayoutCompat.class);
    floatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mApproveNote = Utils.findRequiredViewAsType(source, R.id.approve_note, "field 'mApproveNote'", TextView.class);
    target.mApproveNoteLayout = Utils.findRequiredViewAsType(source, R.id.approve_note_layout, "field 'mApproveNoteLayout'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationSubmitDelegate target = this.target;
    // Checked before anything is cleared, so a second unbind fails with a clear message instead of
    // dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the binding counts as cleared even if a later step
    // throws.
    this.target = null;

    target.mPersonUploadBusinessLicense = null;
    target.mHeader = null;
    target.mPersonUploadIdFront = null;
    target.mPersonUploadIdBack = null;
    target.mCompanyName = null;
    target.mCompanyAddress = null;
    target.mCompanyOrganizingCode = null;
    target.mCompanyBusinessLicense = null;
    target.mCompanyLegalPerson = null;
    target.mCompanyLegalIdNum = null;
    target.mContactsName = null;
    target.mContactsPosition = null;
    target.mBankName = null;
    target.mBankNumber = null;
    target.mContactsPhone = null;
    target.mOpenBank = null;
    target.mCloseFloatView = null;
    target.mFloatLayout = null;
    target.mApproveNote = null;
    target.mApproveNoteLayout = null;

    // Listeners are detached through the stored views rather than through the target, because the
    // target's fields are already null at this point.
    businessLicenseView.setOnClickListener(null);
    businessLicenseView = null;
    idFrontView.setOnClickListener(null);
    idFrontView = null;
    idBackView.setOnClickListener(null);
    idBackView = null;
    closeFloatView.setOnClickListener(null);
    closeFloatView = null;
    floatLayoutView.setOnClickListener(null);
    floatLayoutView = null;
  }
}
