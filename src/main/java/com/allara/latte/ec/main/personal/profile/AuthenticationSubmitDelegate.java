/*
 * Shows a company authentication form in one of two modes, chosen by the company_type argument: 0
 * shows an empty form with the float layout, and 1 hides that layout and fetches the saved
 * authentication to fill the fields and photos. A photo slot is filled by picking and cropping an
 * image. The cropped result comes back through onActivityResult, is copied to a cache temp file
 * and uploaded, and the returned server path is stored for the slot chosen when the pick started.
 * The header's submit action runs checkFormInput, which rebuilds the shared params map from the
 * fields and paths. Only when that passes does submitCompanyInfo sign and post the map. Loading
 * and submitting share params, so each request clears or refills it before signing.
 */
package com.allara.latte.ec.main.personal.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.CompanyIdentificationModel;
import com.allara.latte.ec.data.UploadModel;
import com.allara.latte.ec.data.eventbus.ResigterActivityModel;
import com.allara.latte.ec.main.personal.discounts.ResigterDiscountsDelegate;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.util.UserInfo;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.widget.Header;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.util.file.FileUtil;
import com.allara.latte.util.storage.AppPreferences;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthenticationSubmitDelegate extends LatteDelegate {

    @BindView(R2.id.person_upload_business_license)
    ImageView mPersonUploadBusinessLicense;
    @BindView(R2.id.header)
    Header mHeader;
    @BindView(R2.id.person_upload_id_front)
    ImageView mPersonUploadIdFront;

    /**
     * Each upload replaces this field; its callbacks keep their own reference to the temp file
     * that upload sent, so they delete only that file.
     */
    private File tempFile;

    /**
     * Read from the arguments in onCreate, which runs before onBindView uses it. It stays 0 when
     * no arguments were set, which selects the empty-form mode.
     */
    private int companyType;

    @BindView(R2.id.company_name)
    AppCompatEditText mCompanyName;
    @BindView(R2.id.company_address)
    AppCompatEditText mCompanyAddress;
    @BindView(R2.id.company_organizing_code)
    AppCompatEditText mCompanyOrganizingCode;
    @BindView(R2.id.company_business_license)
    AppCompatEditText mCompanyBusinessLicense;
    @BindView(R2.id.company_legal_person)
    AppCompatEditText mCompanyLegalPerson;
    @BindView(R2.id.company_legal_id_num)
    AppCompatEditText mCompanyLegalIdNum;
    @BindView(R2.id.contacts_name)
    AppCompatEditText mContactsName;
    @BindView(R2.id.contacts_position)
    AppCompatEditText mContactsPosition;
    @BindView(R2.id.bank_name)
    AppCompatEditText mBankName;
    @BindView(R2.id.bank_number)
    AppCompatEditText mBankNumber;
    @BindView(R2.id.contacts_phone)
    AppCompatEditText mContactsPhone;
    @BindView(R2.id.open_bank)
    AppCompatEditText mOpenBank;

    @BindView(R2.id.person_upload_id_back)
    ImageView mPersonUploadIdBack;
    @BindView(R2.id.close_float_view)
    IconTextView mCloseFloatView;
    @BindView(R2.id.float_layout)
    LinearLayoutCompat mFloatLayout;
    @BindView(R2.id.approve_note)
    TextView mApproveNote;
    @BindView(R2.id.approve_note_layout)
    LinearLayoutCompat mApproveNoteLayout;

    /**
     * Server paths returned by uploads. Each stays null until its upload succeeds, and
     * checkFormInput refuses to submit while any of them is empty.
     */
    private String businessLicensePath;
    private String idFrontPath;
    private String idBackPath;
    // 0: business license, 1: ID card front, 2: ID card back
    private int uploadType;

    /**
     * As a TreeMap it keeps its keys sorted, so iterating it gives the same order whatever order
     * entries were put in. That keeps the signed query string stable.
     */
    Map<String, String> params = new TreeMap<>();

    /**
     * Stores companyType under the key that onCreate reads back. A value other than 0 or 1 makes
     * onBindView change no visibility.
     */
    public static AuthenticationSubmitDelegate newInstance(int companyType) {
        Bundle args = new Bundle();
        args.putInt("company_type", companyType);
        AuthenticationSubmitDelegate fragment = new AuthenticationSubmitDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_user_authentication_submit;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initHeader(mHeader);

        // Case 0 leaves the form empty and shows the float layout. Case 1 hides the float layout,
        // shows the approval note area and fetches the existing record.
        switch (companyType) {
            case 0:
                mFloatLayout.setVisibility(View.VISIBLE);
                mApproveNoteLayout.setVisibility(View.GONE);

                break;

            case 1:
                // an existing authentication: show it
                mFloatLayout.setVisibility(View.GONE);
                mApproveNoteLayout.setVisibility(View.VISIBLE);

                loadCompanyInfo();
                break;

            default:
                break;
        }
    }


    private void loadCompanyInfo() {
        // Cleared first so that only companyId is signed. Entries left over from an earlier
        // checkFormInput would otherwise be added to the signature.
        params.clear();
        params.put("companyId", AppPreferences.getString("company_id"));

        // The signature covers every entry present before sign is added. The sign entry itself is
        // then included in the posted para string.
        final String signContent = QueryStringBuilder.buildQueryString(params);
        params.put("sign", Md5Utils.md5Upper(signContent).toUpperCase());

        RestClient.builder()
                .url("api/checkCompanyAuthApi")
                .context(getContext())
                .params("para", QueryStringBuilder.buildQueryString(params))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        CompanyIdentificationModel model = new Gson().fromJson(response,
                                CompanyIdentificationModel.class);
                        // On failure no field is filled and the stored identification status is
                        // left as it was.
                        if (model.isSuccess()) {
                            fillCompanyInfo(model.getSupCompany());
                            AppPreferences.put("company_identification_status",
                                    model.getSupCompany().getIdentficateStatus());
                        }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }


    /**
     * Fills each text field from the record, then loads the three photos by prefixing their stored
     * paths with ApiConfig.RES_HOST, with a placeholder shown while they load. The photo path
     * fields are not set here, so checkFormInput still requires new uploads before a submit.
     */
    private void fillCompanyInfo(CompanyIdentificationModel.SupCompanyBean companyBean) {
        mCompanyName.setText(companyBean.getName());
        mCompanyAddress.setText(companyBean.getAddress());
        mCompanyOrganizingCode.setText(companyBean.getOrgCode());
        mCompanyBusinessLicense.setText(companyBean.getLicenseCode());
        mCompanyLegalPerson.setText(companyBean.getLegalRepresent());
        mCompanyLegalIdNum.setText(companyBean.getIdNum());
        mContactsName.setText(companyBean.getContact());
        mContactsPosition.setText(companyBean.getPosition());
        mContactsPhone.setText(companyBean.getPhone());
        mOpenBank.setText(companyBean.getBank());
        mBankName.setText(companyBean.getBankName());
        mBankNumber.setText(companyBean.getBankAccount());

        CommonUtils.loadImage(getHostActivity(), mPersonUploadBusinessLicense,
                ApiConfig.RES_HOST + companyBean.getLicensePhoto(), R.drawable.square_placeholder);
        CommonUtils.loadImage(getHostActivity(), mPersonUploadIdFront,
                ApiConfig.RES_HOST + companyBean.getIdCardFront(), R.drawable.square_placeholder);
        CommonUtils.loadImage(getHostActivity(), mPersonUploadIdBack,
                ApiConfig.RES_HOST + companyBean.getIdCardBack(), R.drawable.square_placeholder);
    }

    /**
     * Dispatches on view id. The three photo views record the target slot and start a pick, the
     * close icon hides the float layout, and tapping the float layout opens the discounts screen.
     */
    @OnClick({R2.id.person_upload_business_license, R2.id.person_upload_id_front, R2.id.person_upload_id_back,
            R2.id.close_float_view, R2.id.float_layout})
    public void onViewClicked(View view) {

        if (view.getId() ==  R.id.person_upload_business_license) {
            // uploadType is set before picking, and the upload captures it when it starts, so a
            // later pick does not change which slot an earlier photo fills.
            uploadType = 0;
            pickPhoto();

        } else if (view.getId() == R.id.person_upload_id_front) {
            uploadType = 1;
            pickPhoto();

        } else if (view.getId() == R.id.person_upload_id_back) {
            uploadType = 2;
            pickPhoto();

        } else if (view.getId() == R.id.close_float_view) {
            mFloatLayout.setVisibility(View.GONE);

        } else if (view.getId() == R.id.float_layout) {
            ResigterDiscountsDelegate delegate = ResigterDiscountsDelegate.newInstance();
            getSupportDelegate().start(delegate);
        }
    }

    /**
     * The left icon hands off to the host activity's back handling. The action text submits only
     * when checkFormInput passes, because submitCompanyInfo signs whatever params holds at that
     * moment.
     */
    private void initHeader(Header header) {

        header.setTitle("我的企业认证", R.color.holo_title_dark, null);

        header.setLeftIconText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().onBackPressed();
            }
        });

        header.setActionText("提交", R.color.hole_title_lignt, 14, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkFormInput()) {
                    submitCompanyInfo();
                }
            }
        });
    }


    /**
     * Must run right after checkFormInput has returned true, because it signs the params that call
     * just rebuilt. On success it stores the returned company id and status. Only a stored status
     * of "2" leaves this screen and starts the completion screen; any other status keeps the user
     * on the form.
     */
    private void submitCompanyInfo() {
        String signContent = QueryStringBuilder.buildQueryString(params);
        params.put("sign", Md5Utils.md5Upper(signContent).toUpperCase());

        RestClient.builder()
                .url("api/saveCompanyAuthApi")
                .context(getContext())
                .params("para", QueryStringBuilder.buildQueryString(params))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        CompanyIdentificationModel model = new Gson().fromJson(response,
                                CompanyIdentificationModel.class);

                        if (model.isSuccess()) {
                            ToastUtils.showShort("提交成功");
                            AppPreferences.put("company_id", model.getSupCompany().getCompanyId());
                            AppPreferences.put("company_identification_status",
                                    model.getSupCompany().getIdentficateStatus());
                            if (AppPreferences.getString("company_identification_status").equals("2")) {
                                getHostActivity().onBackPressed();

                                AuthenticationCompleteDelegate delegate =
                                        AuthenticationCompleteDelegate.create();
                                getSupportDelegate().start(delegate);
                            }
                        }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }


    /**
     * Checks fields in a fixed order and reports only the first problem. For example, if both name
     * and address are empty, only the name message is shown. params is cleared at the start, so a
     * failed check leaves it empty. A passing check leaves exactly sixteen entries: userId, the
     * twelve text fields and the three photo paths.
     */
    private boolean checkFormInput() {
        String message = null;
        params.clear();

        final String companyName = mCompanyName.getText().toString();
        final String companyAddress = mCompanyAddress.getText().toString();
        final String companyOrgCode = mCompanyOrganizingCode.getText().toString();
        final String companyLicense = mCompanyBusinessLicense.getText().toString();
        final String legalPerson = mCompanyLegalPerson.getText().toString();
        final String legalIdNum = mCompanyLegalIdNum.getText().toString();
        final String contactsName = mContactsName.getText().toString();
        final String contactsPosition = mContactsPosition.getText().toString();
        final String contactsPhone = mContactsPhone.getText().toString();
        final String openBank = mOpenBank.getText().toString();
        final String bankName = mBankName.getText().toString();
        final String bankNumber = mBankNumber.getText().toString();


        if (TextUtils.isEmpty(companyName)) {
            message = "请输入企业名称";

        } else if (TextUtils.isEmpty(companyAddress)) {
            message = "请输入企业地址";

        } else if (TextUtils.isEmpty(companyOrgCode)) {
            message = "请输入企业组织机构代码";

        } else if (TextUtils.isEmpty(companyLicense)) {
            message = "请输入企业营业执照";

        } else if (TextUtils.isEmpty(legalPerson) || legalPerson.length() >= 10) {
            message = "请输入合法的企业法人名称";

        } else if (TextUtils.isEmpty(legalIdNum)) {
            message = "请输入企业法人身份证号";

        } else if (TextUtils.isEmpty(contactsName)) {
            message = "请输入联系人姓名";

        } else if (TextUtils.isEmpty(contactsPosition)) {
            message = "请输入联系人职位";

        } else if (TextUtils.isEmpty(contactsPhone)) {
            message = "请输入联系人手机";

        } else if (TextUtils.isEmpty(bankName)) {
            message = "请输入开户银行名称";

        } else if (TextUtils.isEmpty(bankNumber)) {
            message = "请输入开户银行卡号";

        } else if (TextUtils.isEmpty(openBank)) {
            message = "请输入开户银行";

        } else if (TextUtils.isEmpty(businessLicensePath)) {
            message = "请输上传营业执照照片";

        } else if (TextUtils.isEmpty(idFrontPath)) {
            message = "请上传身份证正面照片";

        } else if (TextUtils.isEmpty(idBackPath)) {
            message = "请上传身份证反面照片";
        }

        // message stays null only when every check passes, and that is what routes to the else
        // branch.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
            return false;

        } else {
            params.put("userId", UserInfo.getUserId());
            params.put("name", companyName);
            params.put("address", companyAddress);
            params.put("orgCode", companyOrgCode);
            params.put("licenseCode", companyLicense);
            params.put("legalRepresent", legalPerson);
            params.put("idNum", legalIdNum);
            params.put("contact", contactsName);
            params.put("position", contactsPosition);
            params.put("phone", contactsPhone);
            params.put("bank", openBank);
            params.put("bankName", bankName);
            params.put("bankAccount", bankNumber);
            params.put("licensePhoto", businessLicensePath);
            params.put("idCardFront", idFrontPath);
            params.put("idCardBack", idBackPath);

            return true;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful crop hands its output URI to uploadImage. requireNonNull throws if the crop
        // reported no output, so a null URI is never uploaded.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            uploadImage(Objects.requireNonNull(UCrop.getOutput(data)));

        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                ToastUtils.showShort(cropError.getMessage());
            }

        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mFloatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the URI to a file path, copies that file into a new cache temp file named from the
     * current time, and uploads the copy. On a successful reply, the returned server path goes
     * into the field for the captured slot and that view shows the local URI. A slot outside 0 to
     * 2 is ignored.
     */
    private void uploadImage(Uri uri) {
        try {
            String resultPath = FileUtil.getRealFilePath(getHostActivity(), uri);
            String imageName = "IMAGE_" + TimeUtils.date2String(new Date());
            tempFile = File.createTempFile(imageName, ".jpeg", getHostActivity().getCacheDir());
            final File uploadFile = tempFile;
            final int type = uploadType;
            FileUtil.copyFile(FileUtils.getFileByPath(resultPath), tempFile);

            RestClient.builder()
                    .url("api/centerUpload")
                    .context(getContext())
                    .file(tempFile)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            UploadModel model = new Gson().fromJson(response, UploadModel.class);
                            if (model.isSuccess()) {
                                switch (type) {
                                    case 0:
                                        businessLicensePath = model.getPath();
                                        mPersonUploadBusinessLicense.setImageURI(uri);
                                        break;

                                    case 1:
                                        idFrontPath = model.getPath();
                                        mPersonUploadIdFront.setImageURI(uri);
                                        break;

                                    case 2:
                                        idBackPath = model.getPath();
                                        mPersonUploadIdBack.setImageURI(uri);
                                        break;

                                    default:
                                        break;
                                }

                            } else {
                                ToastUtils.showShort("上传文件失败");
                            }

                            // Deletion is repeated in the success, error and complete callbacks.
                            // The exists check turns whichever of them runs later into a no-op.
                            if (uploadFile.exists()) {
                                uploadFile.delete();
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            if (uploadFile.exists()) {
                                uploadFile.delete();
                            }
                        }
                    })
                    .complete(new CompleteCallback() {
                        @Override
                        public void onComplete() {
                            if (uploadFile.exists()) {
                                uploadFile.delete();
                            }
                        }
                    })
                    .delegate(this)
                    .build()
                    .upload();

        } catch (IOException e) {
            // If creating or copying the temp file throws, no upload starts and the temp file is
            // removed if it exists. No message is shown to the user.
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
        }
    }


    /**
     * Reads companyType before the view is bound. It also registers with EventBus so
     * onMessageEvent can hide the float layout; unregistering happens in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            companyType = getArguments().getInt("company_type");
        }

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can change views directly. An event with
     * isClickAcitivity false changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResigterActivityModel model) {
        if (model.isClickAcitivity) {
            mFloatLayout.setVisibility(View.GONE);
        }
    }
}
