/*
 * Shows the company verification record for the stored company. When the view is bound, it sets up
 * the header and posts a signed request. A successful reply that carries a company record is saved
 * as a status preference and written into the text fields, the status badge and three images. Any
 * other reply shows its message in a toast. The params map is shared state that
 * checkAuthentication clears and rebuilds on every call.
 */
package com.allara.latte.ec.main.personal.profile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.util.storage.AppPreferences;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.CompanyIdentificationModel;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.widget.Header;

import java.util.Map;
import java.util.TreeMap;

public class AuthenticationCompleteDelegate extends LatteDelegate {


    /**
     * The matching _ViewBinding constructor assigns these view fields and its unbind sets them to
     * null again, so they can only be used while the view is bound.
     */
    @BindView(R.id.header)
    Header mHeader;
    //公司名称
    @BindView(R.id.company_name)
    TextView mCompanyName;
    //公司地址
    @BindView(R.id.company_address)
    TextView mCompanyAddress;
    //组织机构代码
    @BindView(R.id.company_organizing_code)
    TextView mCompanyOrganizingCode;
    //营业执照代码
    @BindView(R.id.company_business_license_code)
    TextView mCompanyBusinessLicenseCode;
    //营业执照
    @BindView(R.id.company_business_license)
    ImageView mCompanyBusinessLicense;
    //法人
    @BindView(R.id.company_legal_person)
    TextView mCompanyLegalPerson;
    //法人身份证号码
    @BindView(R.id.company_legal_id_num)
    TextView mCompanyLegalIdNum;
    //法人身份证正面
    @BindView(R.id.person_id_front)
    ImageView mPersonIdFront;
    //法人身份证背面
    @BindView(R.id.person_id_back)
    ImageView mPersonIdBack;
    //联系人
    @BindView(R.id.contacts_name)
    TextView mContactsName;
    //职务
    @BindView(R.id.contacts_position)
    TextView mContactsPosition;
    //手机号
    @BindView(R.id.contacts_phone)
    TextView mContactsPhone;
    //开户行
    @BindView(R.id.open_bank)
    TextView mOpenBank;
    //户主
    @BindView(R.id.bank_name)
    TextView mBankName;
    //卡号
    @BindView(R.id.bank_number)
    TextView mBankNumber;
    /**
     * This badge is made visible only in fillCompanyInfo, which also chooses its background from
     * the verification status.
     */
    @BindView(R.id.company_imageview_status)
    ImageView mCompanyImageviewStatus;
    /**
     * A TreeMap keeps its keys sorted, so the query string that gets signed always lists
     * parameters in the same order. The map is reused across calls.
     */
    private Map<String, String> params = new TreeMap<>();

    /**
     * Takes no arguments, so the fragment reads its company id from preferences instead of from
     * arguments.
     */
    public static AuthenticationCompleteDelegate create() {
        return new AuthenticationCompleteDelegate();
    }


    @Override
    public Object getLayoutId() {
        return R.layout.delegate_user_authentication_complete;
    }

    /**
     * The header is set up first, then the network check starts. The fields are filled later, from
     * the success callback.
     */
    @Override
    public void onBindView(@Nullable Bundle bundle, @NonNull View view) {
        setupHeader(mHeader);
        checkAuthentication();
    }

    /**
     * Copies each text field of the record into its TextView. Each image URL is
     * ApiConfig.IMAGE_BASE_URL with the record's relative photo path appended, and
     * square_placeholder is passed to the image loader.
     */
    private void fillCompanyInfo(CompanyIdentificationModel.SupCompanyBean supCompanyBean) {

        //认证状态
        mCompanyImageviewStatus.setVisibility(View.VISIBLE);
        //公司名称
        mCompanyName.setText(supCompanyBean.getName());
        //公司地址
        mCompanyAddress.setText(supCompanyBean.getAddress());
        //组织机构代码
        mCompanyOrganizingCode.setText(supCompanyBean.getOrgCode());
        //营业执照代码
        mCompanyBusinessLicenseCode.setText(supCompanyBean.getLicenseCode());
        //法人
        mCompanyLegalPerson.setText(supCompanyBean.getLegalRepresent());
        //法人身份证号码
        mCompanyLegalIdNum.setText(supCompanyBean.getIdNum());
        //联系人
        mContactsName.setText(supCompanyBean.getContact());
        //职务
        mContactsPosition.setText(supCompanyBean.getPosition());
        //手机号
        mContactsPhone.setText(supCompanyBean.getPhone());
        //开户行
        mOpenBank.setText(supCompanyBean.getBank());
        //户主
        mBankName.setText(supCompanyBean.getBankName());
        //卡号
        mBankNumber.setText(supCompanyBean.getBankAccount());


        // "0": verified, "2": verification in progress
        switch (supCompanyBean.getIdentficateStatus()) {
            // Status "0" uses the verified drawable as the badge background.
            case "0":
                mCompanyImageviewStatus.setBackground(getHostActivity().getResources().getDrawable(R.drawable.ic_company_verified));
                break;
            // Status "2" uses the in-progress drawable.
            case "2":
                mCompanyImageviewStatus.setBackground(getHostActivity().getResources().getDrawable(R.drawable.enterprise_certification_ing));

                break;
            // Any other status leaves the badge visible with the background it already has.
            default:
                break;
        }

        //营业执照
        CommonUtils.loadImage(getHostActivity(), mCompanyBusinessLicense, ApiConfig.IMAGE_BASE_URL + supCompanyBean.getLicensePhoto(), R.drawable.square_placeholder);
        //法人身份证正面
        CommonUtils.loadImage(getHostActivity(), mPersonIdFront, ApiConfig.IMAGE_BASE_URL + supCompanyBean.getIdCardFront(), R.drawable.square_placeholder);
        //法人身份证背面
        CommonUtils.loadImage(getHostActivity(), mPersonIdBack, ApiConfig.IMAGE_BASE_URL + supCompanyBean.getIdCardBack(), R.drawable.square_placeholder);
    }

    /**
     * Sets the centre title, and makes the left icon trigger the host activity's back navigation.
     */
    private void setupHeader(Header header) {

        header.addCenterText("我的企业认证", R.color.holo_title_dark, null);
        header.setLeftIconText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().onBackPressed();
            }
        });
    }


    /**
     * Builds the request in two passes. The first signs a query string that holds only companyId.
     * The second builds the query string again, now including the sign entry, and sends it as the
     * single "para" parameter.
     */
    private void checkAuthentication() {
        // Clearing first stops a sign entry left from an earlier call from being included in the
        // new signature.
        params.clear();
        params.put("companyId", AppPreferences.getString("company_id"));
        // sign the sorted parameters
        String para = QueryStringBuilder.buildQueryString(params);
        // The signature is an upper-case MD5 of the query string that held companyId alone.
        // Because TreeMap sorts the keys, companyId comes before sign in the string that is sent.
        params.put("sign", Md5Utils.md5Upper(para).toUpperCase());
        RestClient
                .builder()
                .url("api/checkCompanyAuthApi")
                .context(getContext())
                .params("para", QueryStringBuilder.buildQueryString(params))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String s) {

                        Gson gson = new Gson();
                        // The reply body is parsed as a whole into CompanyIdentificationModel.
                        CompanyIdentificationModel companyIdentificationModel = gson.fromJson(s, CompanyIdentificationModel.class);
                        // The status preference is written and the fields are filled only when the
                        // reply reports success and includes a company record. A successful reply
                        // without a record falls to the toast branch.
                        if (companyIdentificationModel.isSuccess() && companyIdentificationModel.getSupCompany() != null) {
                            AppPreferences.putString("company_identification_status", companyIdentificationModel.getSupCompany().getIdentficateStatus());

                            fillCompanyInfo(companyIdentificationModel.getSupCompany());
                        } else {
                            // The server's msg is shown as the error text.
                            ToastUtils.showShort(companyIdentificationModel.msg);
                        }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }

}
