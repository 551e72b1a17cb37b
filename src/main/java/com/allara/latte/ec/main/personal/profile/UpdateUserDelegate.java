/*
 * Shows the locally stored user profile as an editable list, collects edits and an optional new
 * avatar, and sends everything in one signed request when the user leaves. onBindView reads the
 * single stored UserProfile and builds six rows in a fixed order: name, sex, email, QQ, WeChat,
 * mobile. onResult then replaces rows by that order as edits come back. Picking an avatar
 * compresses the cropped image, writes it to a fixed file and uploads that file, appending the
 * returned path to uploadedPhotos. Going back calls submitProfile, which sends the changes,
 * updates the stored profile on success, then pops the screen and posts a DelegateBean event.
 */
package com.allara.latte.ec.main.personal.profile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.data.DelegateBean;
import com.allara.latte.ec.data.PersonalBean;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.main.personal.list.PersonalAdapter;
import com.allara.latte.ec.main.personal.list.PersonalItem;
import com.allara.latte.ec.main.personal.settings.NameDelegate;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.event.EventCenter;
import com.allara.latte.event.EventListener;
import com.allara.latte.event.EventTag;
import com.allara.latte.util.file.FileUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UpdateUserDelegate extends LatteDelegate implements ProfileResultListener {

    @BindView(R.id.rv_user_profile)
    RecyclerView mRecyclerView = null;

    @BindView(R.id.icon_arrow_img)
    CircleImageView mHeadImg = null;
    @BindView(R.id.show)
    IconTextView mClearTv = null;
    @BindView(R.id.update_tishi)
    LinearLayout mTishiLy;
    /**
     * Initial rows, built in onBindView from the stored profile or from prompt texts where a field
     * is empty.
     */
    private PersonalItem nameItem;
    private PersonalItem sexItem;
    /**
     * Holds either the initial email row or the one rebuilt by onResult. It is the only row field
     * that submitProfile reads directly, skipping it while it still shows the prompt text.
     */
    private PersonalItem emailItem;
    private PersonalItem qqItem;
    private PersonalItem weChatItem;
    private PersonalItem mobileItem;
    /**
     * The single stored profile. After a successful submit, its account, token, nickname, address,
     * role and creation time are carried into the rewritten record.
     */
    private UserProfile userProfile;
    private UserProfileDao userProfileDao;
    private UpdateUserDelegate selfRef;
    /**
     * Rows rebuilt by onResult. Each stays null until its field is edited, and submitProfile sends
     * that field only when its row is non-null.
     */
    private PersonalItem editedNameItem;
    private PersonalItem editedQqItem;
    private PersonalItem editedWeChatItem;
    private PersonalItem editedMobileItem;
    /**
     * String form of the last cropped avatar Uri, sent in the DelegateBean event when the screen
     * closes. It stays null if no avatar was picked during this visit.
     */
    private String photoUri;

    /**
     * Set to this delegate in onAttach and passed to every NameDelegate row, so that edit results
     * come back through onResult.
     */
    ProfileResultListener listener = null;
    //RecyclerView数据
    private List<PersonalItem> itemList = null;
    //recyclerAdapter
    private PersonalAdapter adapter = null;
    //上传成功的头像路径
    private String uploadedPhotos = "";

    /**
     * Glide options shared by every avatar load: cache all variants on disk, skip the fade-in
     * animation and center-crop into the circular view.
     */
    private static final RequestOptions avatarOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop();

    /**
     * Sex code sent with every submit: -1 when unknown, 0 for female, 1 for male. It is seeded
     * from the stored profile and then updated from dialog results in onResult.
     */
    private int sex = -1;

    /**
     * The toolbar back button submits instead of closing. The screen is popped only once the
     * request has answered, whether it succeeds or fails.
     */
    @OnClick(R.id.tv_back)
    public void onBack() {
        submitProfile();
    }

    /**
     * Returning true consumes the back press, so the screen stays open until submitProfile pops it
     * in its success or failure callback.
     */
    @Override
    public boolean onBackPressedSupport() {
        submitProfile();
        return true;
    }

    /**
     * 配置RecyclerView
     *
     * @param dataList 个人中心数据
     */
    private void setupRecycler(List<PersonalItem> dataList) {
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        adapter = new PersonalAdapter(dataList);
        mRecyclerView.setAdapter(adapter);
        // Row taps go through ProfileItemClickListener. It opens the row editors or the sex
        // dialog, and their results arrive in onResult.
        mRecyclerView.addOnItemTouchListener(new ProfileItemClickListener(this));
    }


    /**
     * Writes the compressed avatar bytes to a fixed file at the root of external storage,
     * replacing any earlier file there. uploadAvatar reads this same path, so it must run after
     * this method has returned. Errors while opening, writing or closing the file are only
     * printed.
     */
    private void saveToFile(byte[] result) {
        FileOutputStream outputStream = null;
        try {

            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/aaa.jpeg";

            outputStream = new FileOutputStream(new File(filePath));
            outputStream.write(result, 0, result.length);
            outputStream.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the picked image fully into memory, decodes it at full size and re-encodes it as JPEG.
     * Quality is lowered in steps of 10 until the output is no larger than about 500 KB or quality
     * reaches 0. For example, a 1,200 KB encode at quality 100 is retried at 90, then 80, and so
     * on until it fits.
     */
    private byte[] compressImage(Uri uri) {

        byte[] bytes = com.blankj.utilcode.util.FileIOUtils.readFile2BytesByStream(FileUtil.getRealFilePath(getHostActivity(), uri));

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // Decodes at full resolution with 4 bytes per pixel because inJustDecodeBounds is false,
        // so a large photo needs a large bitmap before any compression happens.
        Bitmap src_bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        //图片压缩至500k以内
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src_bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        int length = baos.toByteArray().length;
        // length / 1024 counts whole kilobytes. An output of 513,023 bytes gives 500 and ends the
        // loop, while 513,024 bytes gives 501 and continues.
        while (length / 1024 > 500) {
            // Clearing the buffer keeps only the newest encode; without it, each attempt would be
            // appended to the previous bytes and the size could never shrink.
            baos.reset();
            quality = quality - 10;

            // Clamps the quality at 0, so the steps run 100, 90, …, 10, 0 and never go negative.
            quality = Math.max(0, quality);

            src_bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            length = baos.toByteArray().length;

            // Stops after the quality-0 encode even if it is still over the limit, so the loop
            // always ends within eleven encodes.
            if (quality == 0) {
                break;
            }
        }

        //转回byte数组

        return baos.toByteArray();
    }

    /**
     * Uploads the file written by saveToFile. On ret "1", the returned server path is appended to
     * uploadedPhotos and a success toast is shown. On ret "0", the server's msg is shown instead.
     */
    private void uploadAvatar() {

        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/aaa.jpeg";

        RestClient.builder()
                .url(ProfileApiUrls.centerUploadUrl)
                .context(getContext())
                .file(filePath)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        Log.d("ON_CROP_UPLOAD", response);

                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(response);
                        String ret = object.getString("ret");
                        String msg = object.getString("msg");

                        // A ret other than "1" or "0" changes nothing and shows nothing.
                        if (ret.equals("1")) {

                            String photoUrl = object.getString("path");

                            // uploadedPhotos keeps every successful path joined by commas. A first
                            // upload returning a.jpg gives "a.jpg", and a second returning b.jpg
                            // gives "a.jpg,b.jpg". The whole string is later sent as photo.
                            if (!TextUtils.isEmpty(uploadedPhotos)) {
                                uploadedPhotos += ",";
                            }
                            uploadedPhotos += photoUrl;

                            Toast.makeText(getContext(), "头像上传成功", Toast.LENGTH_SHORT).show();

                        } else if (ret.equals("0")) {

                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .fragment(this)
                .build()
                .upload();
    }

    /**
     * 提交更改参数
     */
    private void submitProfile() {

        // LinkedHashMap keeps insertion order, so the string that is signed and the string that is
        // sent list their fields in the same order.
        Map<String, String> params = new LinkedHashMap<>();

        // An empty string when no profile is stored, and it is still sent as userId.
        final String userId = getUserId();

        //开始组装参数
        params.put("userId", userId);

        // Name, QQ, WeChat and mobile are sent only when they were edited during this visit.
        // Unedited stored values are left out of the request.
        if (editedNameItem != null) {
            params.put("name", editedNameItem.getValue());
        }

        // sex is always sent, as -1 when it was neither stored nor chosen in the dialog.
        params.put("sex", String.valueOf(sex));

        // The value comes from emailItem, which holds the stored email or the edited one. The row
        // is skipped while it still shows the placeholder prompt.
        if (emailItem != null && !emailItem.getValue().equals("请输入邮箱账号")) {
            params.put("email", emailItem.getValue());
        }

        if (editedQqItem != null) {
            params.put("qq", editedQqItem.getValue());
        }

        if (editedWeChatItem != null) {
            params.put("weChat", editedWeChatItem.getValue());
        }

        if (editedMobileItem != null) {
            params.put("mobile", editedMobileItem.getValue());
        }

        // photo is sent even when no avatar was uploaded, because uploadedPhotos starts as an
        // empty string and is only ever appended to.
        if (uploadedPhotos != null) {
            params.put("photo", uploadedPhotos);
        }

        // The signature covers every field added so far but not sign itself. It therefore has to
        // be computed before sign is put into the map.
        String original = QueryStringBuilder.buildQueryString(params);

        String md5 = Md5Utils.md5Upper(original);

        // Added last, so sign ends the final query string. The whole string, sign included, is
        // sent as the single para form value.
        params.put("sign", md5.toUpperCase());

        String para = QueryStringBuilder.buildQueryString(params);

        // A relative path, unlike the avatar upload, which uses the full address from
        // ProfileApiUrls.
        RestClient.builder()
                .url("api/changeInfoApi")
                .params("para", para)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            PersonalBean bean = new Gson().fromJson(response, PersonalBean.class);

                            // On ret "1", the server's copy of the user replaces the stored row.
                            // Other ret values leave the database unchanged but still close the
                            // screen.
                            if (bean.getRet().equals("1")) {

                                // These values come from the server response rather than from the
                                // list rows, so the stored profile matches what the server
                                // accepted.
                                String newName = bean.getUser().getName();
                                String newSex = bean.getUser().getSex();
                                String newMail = bean.getUser().getEmail();
                                String newQq = bean.getUser().getQq();
                                String newWechat = bean.getUser().getWeChat();
                                String newMobile = bean.getUser().getMobile();

                                // The photo path is read with fastjson from the raw user object
                                // instead of from the Gson bean.
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                                com.alibaba.fastjson.JSONObject json = jsonObject.getJSONObject("user");

                                String userPhoto = json.getString("photo");


                                // Account, token, nickname, address, role and creation time are
                                // kept from the local profile, while the editable fields and photo
                                // take the server's values. The user id is the one that was sent.
                                UserProfile userProfile2 = new UserProfile(userId,
                                        userProfile.getAccount(),
                                        userProfile.getToken(),
                                        userProfile.getNickname(),
                                        userPhoto,
                                        newName,
                                        newSex,
                                        newMail,
                                        newQq,
                                        newWechat,
                                        newMobile,
                                        userProfile.getAddress(),
                                        userProfile.getRole(),
                                        userProfile.getCreateTime());

                                userProfileDao.update(userProfile2);
                            }

                            // The pop happens only after the response, so the database update
                            // above finishes before the previous screen receives the DelegateBean.
                            getSupportDelegate().pop();
                            // Sends photoUri (null if no avatar was picked) and the unchanged
                            // local nickname to event subscribers.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new DelegateBean(photoUri, userProfile.getNickname()));

                        } catch (Exception e) {
                            // An exception anywhere above, including a failed Gson parse or a
                            // missing user object, skips both the pop and the event. The screen
                            // then stays open.
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new CompleteCallback() {
                    @Override
                    public void onComplete() {

                        // A failed request still closes the screen and posts the same event, with
                        // no local changes saved.
                        Log.d("失败", "请求失败");
                        getSupportDelegate().pop();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new DelegateBean(photoUri, userProfile.getNickname()));
                    }
                })
                .fragment(this)
                //使用POST请求
                .build()
                .post();
    }

    /**
     * Returns the stored user's id, or an empty string when no profile is loaded.
     */
    public String getUserId() {
        String userId = "";
        if (userProfile != null) {
            userId = userProfile.getUserId();
        }

        return userId;
    }

    /**
     * 到事件后的回掉
     *
     * @param bundle 返回的结果
     */
    @Override
    public void onResult(Bundle bundle) {
        if (bundle != null) {


            // id selects the row, and the list index is id - 1 in the order built by onBindView.
            // For example, id 4 replaces index 3, the QQ row.
            int id = bundle.getInt("id");
            // Text entered in an editor; the sex dialog's Bundle carries none, so it is null for
            // id 2.
            String content = bundle.getString("content");
            // Keeps the current sex when the Bundle has no "sex" entry, so text edits do not reset
            // it.
            sex = bundle.getInt("sex", sex);

            switch (id) {
                case 1:
                    // The rebuilt row carries a new NameDelegate seeded with the edited text, so
                    // opening the editor again starts from the latest value.
                    editedNameItem = new PersonalItem.Builder()
                            .setItemType(23)
                            .setNotifyType(1)
                            .setText("姓名")
                            .setDelegate(NameDelegate.newInstance(1, listener, content))
                            .setValue(content)
                            .setLineVisible(true)
                            .build();

                    if (id != 0) {
                        // Removing and then adding at the same index keeps every other row at its
                        // position, which later results depend on.
                        itemList.remove(id - 1);
                        itemList.add(id - 1, editedNameItem);
                    }

                    break;

                case 2:
                    // With sex still -1, the row is left unchanged. A value other than 0 or 1
                    // would show the unset label.
                    String gender = "未设置";
                    if (sex != -1) {
                        if (sex == 0) {
                            gender = "女";
                        } else if (sex == 1) {
                            gender = "男";
                        }

                        PersonalItem sexItem1 = new PersonalItem.Builder()
                                .setItemType(28)
                                .setNotifyType(2)
                                .setText("性别")
                                .setLineVisible(false)
                                .setValue(gender)
                                .build();


                        // Index 1 is the sex row. The rebuilt row has no delegate, and taps on it
                        // open the dialog anyway.
                        itemList.set(1, sexItem1);
                    }
                    adapter.notifyDataSetChanged();
                    break;

                case 3:

                    // Email is written to emailItem itself, the field submitProfile reads, rather
                    // than to a separate edited field like the other rows.
                    emailItem = new PersonalItem.Builder()
                            .setItemType(23)
                            .setNotifyType(3)
                            .setText("邮箱")
                            .setDelegate(NameDelegate.newInstance(3, listener, content))
                            .setLineVisible(true)
                            .setValue(content)
                            .build();

                    if (id != 0) {
                        itemList.remove(id - 1);
                        itemList.add(id - 1, emailItem);
                    }
                    break;

                case 4:

                    editedQqItem = new PersonalItem.Builder()
                            .setItemType(23)
                            .setNotifyType(4)
                            .setText("QQ号码")
                            .setDelegate(NameDelegate.newInstance(4, listener, content))
                            .setLineVisible(true)
                            .setValue(content)
                            .build();

                    if (id != 0) {
                        itemList.remove(id - 1);
                        itemList.add(id - 1, editedQqItem);
                    }

                    break;

                case 5:
                    editedWeChatItem = new PersonalItem.Builder()
                            .setItemType(23)
                            .setNotifyType(5)
                            .setText("微信")
                            .setLineVisible(true)
                            .setDelegate(NameDelegate.newInstance(5, listener, content))
                            .setValue(content)
                            .build();
                    if (id != 0) {
                        itemList.remove(id - 1);
                        itemList.add(id - 1, editedWeChatItem);
                    }
                    break;

                case 6:

                    // Rebuilds the mobile row at index 5, and the next submit sends its value as
                    // mobile. ProfileItemClickListener starts nothing for this row's notify type.
                    editedMobileItem = new PersonalItem.Builder()
                            .setItemType(23)
                            .setNotifyType(6)
                            .setText("手机号")
                            .setDelegate(NameDelegate.newInstance(6, listener, content))
                            .setLineVisible(false)
                            .setValue(content)
                            .build();
                    if (id != 0) {
                        itemList.remove(id - 1);
                        itemList.add(id - 1, editedMobileItem);
                    }


                    break;
                default:
                    break;
            }

            // Redraws the list after every result, including ids that match no case.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        try {

            String userPhoto = "";

            // 获取UserProfile
            userProfileDao = DatabaseManager.getInstance().getUserProfileDao();

            // greenDAO's unique() returns the single stored row or null, so this screen relies on
            // at most one profile being stored.
            userProfile = userProfileDao.queryBuilder().build().unique();

            if (userProfile != null) {
                userPhoto = userProfile.getPhoto();
            }

            // The avatar keeps the layout default unless a photo path is stored. The stored path
            // is relative and is prefixed with IMAGE_BASE_URL.
            if (!userPhoto.equals("")) {
                com.bumptech.glide.Glide.with(this)
                        .load(ApiConfig.IMAGE_BASE_URL + userPhoto)
                        .apply(avatarOptions)
                        .into(mHeadImg);
            }

            // With no stored profile, this call throws. The catch below logs the error, and the
            // list is never built.
            if (TextUtils.isEmpty(userProfile.getName())) {

                // An empty name shows a prompt as the value, and the editor opens with empty text.
                nameItem = new PersonalItem.Builder()
                        .setItemType(23)
                        .setNotifyType(1)
                        .setText("姓名")
                        .setDelegate(NameDelegate.newInstance(1, listener, ""))
                        .setValue("请输入姓名")
                        .setLineVisible(true)
                        .build();

            } else {
                nameItem = new PersonalItem.Builder()
                        .setItemType(23)
                        .setNotifyType(1)
                        .setText("姓名")
                        .setDelegate(NameDelegate.newInstance(1, listener, userProfile.getName()))
                        .setValue(userProfile.getName())
                        .setLineVisible(true)
                        .build();
            }

            String sexText = "";

            // A stored "0" means female; any other non-empty value is treated as male and sets sex
            // to 1.
            if (userProfile.getSex() != null && !userProfile.getSex().equals("")) {
                if (userProfile.getSex().equals("0")) {
                    sexText = "女";
                    // 更改sex
                    sex = 0;
                    sexItem = new PersonalItem.Builder()
                            .setItemType(28)
                            .setNotifyType(2)
                            .setText("性别")
                            .setLineVisible(false)
                            .setValue(sexText)
                            .setDelegate(NameDelegate.newInstance(2, listener, ""))
                            .build();

                } else {
                    sexText = "男";
                    // 更改sex
                    sex = 1;
                    sexItem = new PersonalItem.Builder()
                            .setItemType(28)
                            .setNotifyType(2)
                            .setText("性别")
                            .setLineVisible(false)
                            .setValue(sexText)
                            .setDelegate(NameDelegate.newInstance(2, listener, ""))
                            .build();
                }
            } else {
                // Without a stored sex, the row shows a prompt and sex stays -1, so a submit sends
                // -1 unless the dialog is used.
                sexItem = new PersonalItem.Builder()
                        .setItemType(28)
                        .setNotifyType(2)
                        .setText("性别")
                        .setLineVisible(false)
                        .setValue("请输入性别").build();

            }

            // Each remaining field follows the same pattern: a stored value seeds both the row and
            // its editor, otherwise the row shows a prompt and the editor opens empty.
            // submitProfile tests the email prompt text exactly, so both must stay the same.
            if (userProfile.getEmail() != null && !userProfile.getEmail().equals("")) {

                emailItem = new PersonalItem.Builder()
                        .setItemType(23)
                        .setNotifyType(3)
                        .setText("邮箱")
                        .setDelegate(NameDelegate.newInstance(3, listener, userProfile.getEmail()))
                        .setLineVisible(true)
                        .setValue(userProfile.getEmail())
                        .build();
            } else {

                emailItem = new PersonalItem.Builder()
                        .setItemType(23)
                        .setNotifyType(3)
                        .setText("邮箱")
                        .setDelegate(NameDelegate.newInstance(3, listener, ""))
                        .setLineVisible(true)
                        .setValue("请输入邮箱账号")
                        .build();
            }

            if (userProfile.getQq() != null && !userProfile.getQq().equals("")) {
                qqItem = new PersonalItem.Builder()
                        .setItemType(23)
                        .setNotifyType(4)
                        .setText("QQ号码")
                        .setDelegate(NameDelegate.newInstance(4, listener, userProfile.getQq()))
                        .setLineVisible(true)
                        .setValue(userProfile.getQq())
                        .build();
            } else {
                qqItem = new PersonalItem.Builder()
                        .setItemType(23)
                        .setNotifyType(4)
                        .setText("QQ号码")
                        .setDelegate(NameDelegate.newInstance(4, listener, ""))
                        .setLineVisible(true)
                        .setValue("请输入QQ信息")
                        .build();
            }

            if (userProfile.getWeChat() != null && !userProfile.getWeChat().equals("")) {
                weChatItem = new PersonalItem.Builder()
                        .setItemType(23)
                        .setNotifyType(5)
                        .setText("微信")
                        .setLineVisible(true)
                        .setDelegate(NameDelegate.newInstance(5, listener, userProfile.getWeChat()))
                        .setValue(userProfile.getWeChat())
                        .build();
            } else {
                weChatItem = new PersonalItem.Builder()
                        .setItemType(23)
                        .setNotifyType(5)
                        .setText("微信")
                        .setLineVisible(true)
                        .setDelegate(NameDelegate.newInstance(5, listener, ""))
                        .setValue("请输入微信号")
                        .build();
            }


            if (userProfile.getMobile() != null && !userProfile.getMobile().equals("")) {
                mobileItem = new PersonalItem.Builder()
                        .setItemType(23)
                        .setNotifyType(6)
                        .setText("手机号")
                        .setDelegate(NameDelegate.newInstance(6, listener, userProfile.getMobile()))
                        .setLineVisible(true)
                        .setValue(userProfile.getMobile())
                        .build();
            } else {
                mobileItem = new PersonalItem.Builder()
                        .setItemType(23)
                        .setNotifyType(6)
                        .setText("手机号")
                        .setDelegate(NameDelegate.newInstance(6, listener, ""))
                        .setLineVisible(true)
                        .setValue("请输入手机号")
                        .build();
            }

            // This order fixes the indexes that onResult uses: name 0, sex 1, email 2, QQ 3,
            // WeChat 4, mobile 5.
            itemList = new ArrayList<>();
            itemList.add(nameItem);
            itemList.add(sexItem);
            itemList.add(emailItem);
            itemList.add(qqItem);
            itemList.add(weChatItem);
            itemList.add(mobileItem);

            setupRecycler(itemList);


            // The tip bar stays visible while any of sex, mobile, email, WeChat or QQ still shows
            // its prompt. The name row is not checked.
            if (sexItem.getValue().equals("请输入性别")
                    || mobileItem.getValue().equals("请输入手机号")
                    || emailItem.getValue().equals("请输入邮箱账号")
                    || weChatItem.getValue().equals("请输入微信号")
                    || qqItem.getValue().equals("请输入QQ信息")) {

            } else {
                mTishiLy.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure during setup is only logged, and whatever part of the screen was already
            // built stays as it is.
            Log.e("UpdateUser", e + "");
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_user_profile;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // selfRef and listener both point to this delegate and are set when the fragment attaches.
        // The rows built in onBindView pass listener on to each NameDelegate.
        selfRef = this;
        listener = selfRef;
    }

    @OnClick(R.id.show)
    public void onClickClearContent() {
        // Hides the tip bar on request without changing any data.
        mTishiLy.setVisibility(View.GONE);
    }

    @OnClick(R.id.img_rl)
    public void onClickHeadImage() {

        // Each tap adds a listener for ON_CROP. When a cropped image arrives, it is shown at once,
        // then compressed, saved and uploaded in that order, because uploadAvatar reads the file
        // that saveToFile writes.
        EventCenter.getInstance().addListener(EventTag.ON_CROP, new EventListener<Uri>() {
            @Override
            public void onEvent(Uri data) {

                //此处对bitmap进行上传和更换
                com.bumptech.glide.Glide.with(getContext())
                        .load(data)
                        .into(mHeadImg);

                byte[] result = compressImage(data);

                saveToFile(result);

                // The upload runs asynchronously. Leaving the screen before it succeeds sends
                // photo without the new path.
                uploadAvatar();

                photoUri = String.valueOf(data);
            }
        });

        // 开启裁剪
        pickPhoto();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
