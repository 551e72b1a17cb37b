/*
 * Connects each view field of AuthenticationCompleteDelegate to a view in the given source tree by
 * resource id, then releases those links on request. The constructor looks up every field as a
 * required view of the expected type. unbind sets every field to null and rejects a second call.
 */
package com.allara.latte.ec.main.personal.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.Header;

public class AuthenticationCompleteDelegate_ViewBinding implements Unbinder {
    /**
     * Holds the bound delegate. It becomes null after unbind, and that null value is how a
     * repeated unbind is detected.
     */
    private AuthenticationCompleteDelegate delegate;

    @UiThread
    public AuthenticationCompleteDelegate_ViewBinding(AuthenticationCompleteDelegate delegate, View source) {
        this.delegate = delegate;
        // A required lookup fails when the id is missing or the view has another type. The quoted
        // field name identifies the field in that error.
        delegate.mHeader = Utils.findRequiredViewAsType(source, R.id.header,
                "field 'mHeader'", Header.class);
        delegate.mCompanyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompanyName'",
                TextView.class);
        delegate.mCompanyAddress = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'mCompanyAddress'",
                TextView.class);
        delegate.mCompanyOrganizingCode = Utils.findRequiredViewAsType(source, R.id.company_organizing_code, "field 'mCompanyOrganizingCode'",
                TextView.class);
        delegate.mCompanyBusinessLicenseCode = Utils.findRequiredViewAsType(source, R.id.company_business_license_code, "field 'mCompanyBusinessLicenseCode'",
                TextView.class);
        delegate.mCompanyBusinessLicense = Utils.findRequiredViewAsType(source, R.id.company_business_license, "field 'mCompanyBusinessLicense'",
                ImageView.class);
        delegate.mCompanyLegalPerson = Utils.findRequiredViewAsType(source, R.id.company_legal_person, "field 'mCompanyLegalPerson'",
                TextView.class);
        delegate.mCompanyLegalIdNum = Utils.findRequiredViewAsType(source, R.id.company_legal_id_num, "field 'mCompanyLegalIdNum'",
                TextView.class);
        delegate.mPersonIdFront = Utils.findRequiredViewAsType(source, R.id.person_id_front, "field 'mPersonIdFront'",
                ImageView.class);
        delegate.mPersonIdBack = Utils.findRequiredViewAsType(source, R.id.person_id_back, "field 'mPersonIdBack'",
                ImageView.class);
        delegate.mContactsName = Utils.findRequiredViewAsType(source, R.id.contacts_name, "field 'mContactsName'",
                TextView.class);
        delegate.mContactsPosition = Utils.findRequiredViewAsType(source, R.id.contacts_position, "field 'mContactsPosition'",
                TextView.class);
        delegate.mContactsPhone = Utils.findRequiredViewAsType(source, R.id.contacts_phone, "field 'mContactsPhone'",
                TextView.class);
        delegate.mOpenBank = Utils.findRequiredViewAsType(source, R.id.open_bank, "field 'mOpenBank'",
                TextView.class);
        delegate.mBankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankName'",
                TextView.class);
        delegate.mBankNumber = Utils.findRequiredViewAsType(source, R.id.bank_number, "field 'mBankNumber'",
                TextView.class);
        delegate.mCompanyImageviewStatus = Utils.findRequiredViewAsType(source, R.id.company_imageview_status,
                "field 'mCompanyImageviewStatus'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AuthenticationCompleteDelegate target = this.delegate;
        // A second unbind throws instead of failing silently. The first call has already set the
        // delegate reference to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so from here on the binding
        // counts as released.
        this.delegate = null;

        // Setting each field to null stops the delegate from holding views after its view tree is
        // released. Any later use of these fields in the delegate will find null.
        target.mHeader = null;
        target.mCompanyName = null;
        target.mCompanyAddress = null;
        target.mCompanyOrganizingCode = null;
        target.mCompanyBusinessLicenseCode = null;
        target.mCompanyBusinessLicense = null;
        target.mCompanyLegalPerson = null;
        target.mCompanyLegalIdNum = null;
        target.mPersonIdFront = null;
        target.mPersonIdBack = null;
        target.mContactsName = null;
        target.mContactsPosition = null;
        target.mContactsPhone = null;
        target.mOpenBank = null;
        target.mBankName = null;
        target.mBankNumber = null;
        target.mCompanyImageviewStatus = null;
    }
}
