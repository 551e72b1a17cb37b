/*
 * A delegate for the last step of adding a goods listing: it collects a description, uploaded
 * pictures and a listing switch, then posts the whole listing. The category model and parameter
 * list come in as arguments from newInstance and are read in onCreate. Each picture chosen through
 * the grid's trailing cell is uploaded at once, and the returned server path is appended to the
 * comma-separated imagePaths. On the next button, checkInput requires at least one uploaded path,
 * then onClickNext builds a signed query string and saveGoods posts it. The grid adapter sends
 * refresh and removal requests back through a Handler.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.GoodsCategoryModel;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.main.personal.mygoods.image.adapter.GridImageAdapter;
import com.allara.latte.ec.main.personal.mygoods.image.view.MyGridView;
import com.allara.latte.ec.main.personal.profile.ProfileApiUrls;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.event.EventCenter;
import com.allara.latte.event.EventListener;
import com.allara.latte.event.EventTag;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.IFailure;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.loader.LoaderStyle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddGoogsFourDelegate extends LatteDelegate {

    /**
     * Set from the "goodsInfo" argument; onClickNext reads most of the request fields from it, and
     * checkInput writes descriptionContent into it.
     */
    private GoodsCategoryModel goodsModel;
    private ArrayList<ParamItem> paramList;
    private UserProfile userProfile;
    private String userId;
    /**
     * Sent as isGrounding. changeSwitch sets it to "0" when the switch is checked and to "1"
     * otherwise, so the starting value matches an unchecked switch.
     */
    private String isDefault = "1";

    @BindView(R2.id.addgoods_four_icon_close)
    IconTextView mIconClose;
    @BindView(R2.id.edit_addgoods_in_detail)
    EditText mAddGoodsDetail;
    @BindView(R2.id.guize_content_1)
    TextView mAddGoodsSh;
    @BindView(R2.id.btn_addgoods_four_prev)
    AppCompatButton mPrevBtn;
    @BindView(R2.id.btn_addgoods_four_next)
    AppCompatButton mNextBtn;
    @BindView(R2.id.moren_tijiao)
    Switch morenTijiao;

    @BindView(R2.id.four_noScrollgridview)
    MyGridView noScrollgridview;

    private GridImageAdapter imageAdapter;

    Unbinder binding;
    private Handler handler = null;

    /**
     * Server paths of uploaded pictures joined by commas, in upload order, for example
     * "a.jpg,b.jpg". removeImage indexes into this list by grid position, so its order must match
     * the adapter's images.
     */
    private String imagePaths = "";

    /**
     * Both values travel in the fragment's argument Bundle, so onCreate can read them back under
     * the same "goodsInfo" and "param" keys.
     */
    public static AddGoogsFourDelegate newInstance(GoodsCategoryModel goodsCategoryModel, ArrayList<ParamItem> paramItems) {
        Bundle args = new Bundle();
        args.putSerializable("goodsInfo", goodsCategoryModel);
        args.putParcelableArrayList("param", paramItems);
        AddGoogsFourDelegate fragment = new AddGoogsFourDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_addgood_step_four;
    }

    //相当于Activity的onCreate(Bundle savedInstanceState)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            goodsModel = (GoodsCategoryModel) args.getSerializable("goodsInfo");
            paramList = args.getParcelableArrayList("param");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views; unbind needs this
        // bind to have run first.
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    //初始化九宫格
    private void initGridView() {
        // Each column is 100dp wide with 1dp spacing, and the grid width is (100 + 1) * 4 dp,
        // which fits four fixed-width columns without stretching.
        int screenWidth = DensityUtil.dpToPx(getContext(), 100.0F);
        int screenSpace = DensityUtil.dpToPx(getContext(), 1.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (screenWidth + screenSpace) * 4, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.topMargin = 30;
        noScrollgridview.setLayoutParams(params);
        noScrollgridview.setColumnWidth(screenWidth);// 设置列表项宽
        noScrollgridview.setHorizontalSpacing(screenSpace); // 设置列表项水平间距
        noScrollgridview.setStretchMode(GridView.NO_STRETCH);
        noScrollgridview.setNumColumns(4); // 设置列数量

        //选择gridvIew item时的背景色
        noScrollgridview.setSelector(new ColorDrawable(getResources().getColor(R.color.sell_upload_press)));

        // The adapter gets this handler. Message what 1 only refreshes the grid. Message what 2
        // carries an Integer grid position in obj, which is dropped from imagePaths before the
        // refresh.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {

                    case 1:

                        imageAdapter.notifyDataSetChanged();
                        break;
                    case 2:

                        int removePosition = (int) msg.obj;
                        removeImage(removePosition);
                        imageAdapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        imageAdapter = new GridImageAdapter(getContext(), images, handler);
        noScrollgridview.setAdapter(imageAdapter);
    }

    //上传图片
    private void uploadImage(Uri uri) {

        // Uploads the file behind the cropped Uri. A ret of "1" appends the returned path, so
        // "a.jpg" plus "b.jpg" gives "a.jpg,b.jpg". A ret of "0" only shows the server message,
        // and any other ret returns silently.
        RestClient.builder()
                .url(ProfileApiUrls.feedBackUploadUrl)
                .loader(getContext())
                .file(uri.getPath())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {


                        Log.d("ON_CROP_UPLOAD", response);
                        final JSONObject jsonObject = JSON.parseObject(response);
                        String ret = jsonObject.getString("ret");
                        String msg = jsonObject.getString("msg");

                        if (ret.equals("1")) {

                            final String path = jsonObject.getString("path");

                            // A comma goes in only when a path is already stored, so the string
                            // never begins with a separator.
                            if (!TextUtils.isEmpty(imagePaths)) {
                                imagePaths += ",";
                            }

                            imagePaths += path;
                            Log.d("图片上传---》2", "===" + imagePaths);

                        } else if (!ret.equals("0")) {
                            return;
                        }

                        Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
                    }
                })
                .delegate(this)
                .build()
                .upload();
    }

    //消除图片
    public void removeImage(int removePosition) {
        List<String> list = new ArrayList<>();
        String tmpPath = "";

        if (!TextUtils.isEmpty(imagePaths)) {

            if (imagePaths.indexOf(",") != -1) {

                String[] paths = imagePaths.split(",");

                for (int i = 0; i < paths.length; i++) {

                    list.add(paths[i]);

                }

                list.remove(removePosition);

                // The comma goes only between entries, so no separator trails the rebuilt string.
                for (int i = 0; i < list.size(); i++) {
                    tmpPath += list.get(i);
                    if (i < list.size() - 1) {
                        tmpPath += ",";
                    }
                }
                imagePaths = tmpPath;

            } else {

                imagePaths = "";
            }

        }


    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Takes the single stored user profile; when there is none, userId stays null and is sent
        // that way with the listing.
        userProfile = (UserProfile) DatabaseManager
                .getInstance()
                .getUserProfileDao()
                .queryBuilder()
                .build()
                .unique();

        if (userProfile != null) {
            userId = userProfile.getUserId();
            Log.d("MySendComment", "获取个人id = " + userProfile.getUserId());
        }

        // The shared image list is emptied before the adapter is built, so the grid opens with no
        // pictures, in line with the empty imagePaths.
        images.clear();
        //初始化九宫格
        initGridView();

        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position after the last picture is the add cell; with three pictures,
                // position 3 picks a new one. An ON_CROP listener is registered before pickPhoto
                // so the cropped Uri is uploaded when it arrives.
                if (position == images.size()) {

                    EventCenter
                            .getInstance()
                            .addListener(EventTag.ON_CROP, new EventListener<Uri>() {
                                @Override
                                public void onEvent(Uri data) {
                                    imageAdapter.startDispatch();

                                    uploadImage(data);


                                }
                            });
                     pickPhoto();

                } else {

                    // Any other position opens the picture viewer at that index. It passes the
                    // grid's screen location and size, along with the image list.
                    Intent intent = new Intent(getContext(), ImagePagerActivity.class);
                    intent.putParcelableArrayListExtra("images", images);
                    intent.putExtra("position", position);
                    int[] location = new int[2];
                    noScrollgridview.getLocationOnScreen(location);
                    intent.putExtra("locationX", location[0]);
                    intent.putExtra("locationY", location[1]);
                    intent.putExtra("width", noScrollgridview.getWidth());
                    intent.putExtra("height", noScrollgridview.getHeight());
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * The listener is bound to the moren_tijiao switch, as set in the view binding.
     */
    @OnCheckedChanged
    public void changeSwitch() {

        if (morenTijiao.isChecked()) {
            isDefault = "0";
        } else {
            isDefault = "1";
        }

        Log.d("AddGoogsFourDelegate", "isDefault=" + isDefault);
    }

    @OnClick(R2.id.addgoods_four_icon_close) public void onClickBack() {
        // Hides the keyboard from the description field before leaving, which the prev button does
        // not do.
        CommonUtils.hideKeyboard(getActivity(), mAddGoodsDetail);
        getSupportDelegate().getActivity().onBackPressed();

    }

    @OnClick(R2.id.btn_addgoods_four_prev) public void onClickPrev() {

        getSupportDelegate().getActivity().onBackPressed();
    }

    //发布商品
    public void saveGoods(String param) {


        RestClient.builder()
                .url("api/supGoods/saveAppGoods")
                .params("para", param)
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        final JSONObject jsonObject = JSON.parseObject(response);
                        String ret = jsonObject.getString("ret");
                        final String msg = jsonObject.getString("msg");

                        if (ret.equals("1")) {

                            Toast.makeText(getContext(),"商品发布成功",Toast.LENGTH_SHORT).show();
                            getSupportDelegate().popTo(GoodsManageDelegate.class, false);

                        } else if (ret.equals("0")) {

                            Toast.makeText(getContext(),"商品发布失败",Toast.LENGTH_SHORT).show();

                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        Toast.makeText(getContext(),"商品发布失败",Toast.LENGTH_SHORT).show();
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(getContext(),"商品发布失败",Toast.LENGTH_SHORT).show();
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {

                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    @OnClick(R2.id.btn_addgoods_four_next) public void onClickNext() {

        // checkInput also copies the description text into goodsModel, which the
        // descriptionContent field below depends on.
        if (checkInput()) {

            // The category id is the last id in the comma-separated parents, so "3,17,42" gives
            // "42".
            String[] idArray = goodsModel.categoryParents.split(",");
            String categoryId = idArray[idArray.length - 1];

            List<String> chs = new ArrayList<>();
            // Each parameter's value goes into a JSON array for productParameter, such as
            // ["red","XL"].
            for (int i = 0; i < paramList.size(); i++) {
                chs.add(paramList.get(i).getValue());

            }

            // A LinkedHashMap keeps insertion order, so the query string that is signed and the
            // one that is sent list the fields in the same order.
            final Map<String, String> param = new LinkedHashMap<>();
            param.put("userId", userId);
            param.put("goodsName", goodsModel.goodsName);
            param.put("artNo", goodsModel.artNo);
            param.put("sectionOnePrice", goodsModel.sectionOnePrice);
            param.put("sectionTwoPrice", goodsModel.sectionTwoPrice);
            param.put("sectionThreePrice",goodsModel.sectionThreePrice);
            param.put("sectionQuantityOneLow",goodsModel.sectionQuantityOneLow);
            param.put("sectionQuantityTwoLow",goodsModel.sectionQuantityTwoLow);
            param.put("sectionQuantityThreeLow",goodsModel.sectionQuantityThreeLow);
            param.put("sectionQuantityOneHigh",goodsModel.sectionQuantityOneHigh);
            param.put("sectionQuantityTwoHigh",goodsModel.sectionQuantityTwoHigh);
            param.put("address", goodsModel.address);
            param.put("weight", goodsModel.weight);
            param.put("unitId", goodsModel.unitId);
            param.put("categoryId", categoryId);
            param.put("trademark", goodsModel.trademark1);
            param.put("productParameter",new Gson().toJson(chs));
            param.put("img", goodsModel.img);
            param.put("descriptionContent", goodsModel.descriptionContent);
            param.put("freightId", goodsModel.freightId);
            param.put("specificationId", goodsModel.specificationId);
            param.put("goodsTsubheading", goodsModel.goodsTsubheading);
            param.put("isGrounding", isDefault);
            param.put("categoryParents", goodsModel.categoryParents);
            param.put("categoryNames", goodsModel.categoryName);
            param.put("appImg", imagePaths);
            // The sign is the uppercased MD5 of the query string built from every field except
            // sign. It is added last, and the string is built again so the request carries it.
            final String finalParam = QueryStringBuilder.buildQueryString(param);

            final String md5Param = Md5Utils.md5Upper(finalParam);

            param.put("sign", md5Param.toUpperCase());

            final String saveParams = QueryStringBuilder.buildQueryString(param);
            saveGoods(saveParams);
        }
    }

    /**
     * Passes only when at least one picture path has been uploaded; the description may be empty.
     */
    private boolean checkInput() {

        final String descriptionContent = mAddGoodsDetail.getText().toString();
        goodsModel.descriptionContent = descriptionContent;

        if (TextUtils.isEmpty(imagePaths)) {

            Toast.makeText(getContext(), "请上传图片", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }
}
