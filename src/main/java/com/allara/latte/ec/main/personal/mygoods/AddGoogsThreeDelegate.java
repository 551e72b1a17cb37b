/*
 * Runs the picture step of a stepped goods-entry flow. It receives goods data and a parameter list
 * from the previous step, lets the user add pictures in a four-column grid, uploads each cropped
 * picture and passes the collected server paths to AddGoogsFourDelegate. Uploaded paths are kept
 * in imagePaths as one comma-separated string: a successful upload appends to it, and the grid
 * handler's remove message deletes from it by position. The grid's last tile starts a photo pick
 * whose result arrives through EventCenter's ON_CROP event, and any other tile opens
 * ImagePagerActivity. Arguments must be set through newInstance so that onCreate can read them
 * back.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.content.Context;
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.GoodsCategoryModel;
import com.allara.latte.ec.main.personal.mygoods.image.adapter.GridImageAdapter;
import com.allara.latte.ec.main.personal.mygoods.image.view.MyGridView;
import com.allara.latte.ec.main.personal.profile.ProfileApiUrls;
import com.allara.latte.event.EventCenter;
import com.allara.latte.event.EventListener;
import com.allara.latte.event.EventTag;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.List;

public class AddGoogsThreeDelegate extends LatteDelegate {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.addgoods_three_icon_close)
    IconTextView mIconClose;
    @BindView(R.id.btn_addgoods_three_prev)
    AppCompatButton mPrevBtn;
    @BindView(R.id.btn_addgoods_three_next)
    AppCompatButton mNextBtn;
    @BindView(R.id.noScrollgridview)
    MyGridView noScrollgridview;

    private String pendingText = "";
    /**
     * goodsInfo and paramList are read from the arguments in onCreate. onClickNext fills
     * goodsInfo.img before moving on.
     */
    private GoodsCategoryModel goodsInfo;
    private ArrayList<ParamItem> paramList;

    private GridImageAdapter imageAdapter;
    public static int requestCode;
    private Handler handler = null;
    /**
     * Stored in onAttach, which the fragment lifecycle runs before any view is created, so
     * initGridView and the grid's click listener can rely on it.
     */
    private Context context;

    //已上传图片路径，逗号分隔
    private String imagePaths = "";

    /**
     * The keys "goodsInfo" and "param" must match the keys read in onCreate. The Bundle calls
     * require goodsInfo to be Serializable and the list items to be Parcelable.
     */
    public static AddGoogsThreeDelegate newInstance(GoodsCategoryModel goodsInfo, ArrayList<ParamItem> paramList) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("goodsInfo", goodsInfo);
        mBundle.putParcelableArrayList("param", paramList);
        AddGoogsThreeDelegate delegate = new AddGoogsThreeDelegate();
        delegate.setArguments(mBundle);
        return delegate;
    }

    private void initGridView() {
        // The grid width is fixed at four columns, each with its spacing. For example, if dpToPx
        // returned 100 and 1, parentWidth would be (100 + 1) * 4 = 404 px.
        int itemWidth = DensityUtil.dpToPx(getContext(), 100f);
        int itemSpace = DensityUtil.dpToPx(getContext(), 1f);
        int parentWidth = (itemWidth + itemSpace) * 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                parentWidth, LinearLayout.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER_VERTICAL;
        // LayoutParams margins are in pixels, so this 30 does not scale with screen density.
        params.topMargin = 30;
        noScrollgridview.setLayoutParams(params);
        noScrollgridview.setColumnWidth(itemWidth);
        noScrollgridview.setHorizontalSpacing(itemSpace);
        // NO_STRETCH keeps each column at itemWidth, which together with the fixed parent width
        // gives four columns of that size.
        noScrollgridview.setStretchMode(GridView.NO_STRETCH);
        noScrollgridview.setNumColumns(4);
        noScrollgridview.setSelector(new ColorDrawable(getResources().getColor(R.color.sell_upload_press)));

        // This handler is passed to the adapter below. A message with what 1 only refreshes the
        // grid, and what 2 also removes an uploaded path first.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        imageAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // For what 2, obj must hold the tile position as an Integer, and the cast
                        // unboxes it.
                        int index = (int) msg.obj;
                        removeImage(index);
                        imageAdapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        // The adapter gets the same images list that onItemClick compares against and hands to
        // ImagePagerActivity.
        imageAdapter = new GridImageAdapter(context, images, handler);
        noScrollgridview.setAdapter(imageAdapter);
    }

    /**
     * Uploads the file at mUri's path and reads the JSON reply. If ret is "1", the returned path
     * is appended to imagePaths and msg is shown. If ret is "0", msg is shown without changing
     * imagePaths. Any other ret value returns with nothing shown.
     */
    private void uploadImage(Uri mUri){
        RestClient.builder()
                .url(ProfileApiUrls.feedBackUploadUrl)
                .loader(getContext())
                .file(mUri.getPath())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d("ON_CROP_UPLOAD", response);
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                        String ret = jsonObject.getString("ret");
                        String msg = jsonObject.getString("msg");
                        if (ret.equals("1")) {
                            String newImagePath = jsonObject.getString("path");
                            // A separator is added only when imagePaths already holds a path.
                            // With one path the result is "p1"; with two it becomes "p1,p2".
                            if (!TextUtils.isEmpty(imagePaths)) {
                                imagePaths = imagePaths + "," ;
                            }
                            imagePaths = imagePaths + newImagePath;
                        } else if (!ret.equals("0")) {
                            return;
                        }
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                })
                .delegate(AddGoogsThreeDelegate.this)
                .build()
                .upload();
    }

    /**
     * Rebuilds imagePaths without the entry at position, so "a,b,c" with position 1 becomes "a,c".
     * With a single path (no comma), the string is emptied whatever the position, and an empty
     * string stays empty. A position at or beyond the number of paths makes imgArr.remove throw
     * IndexOutOfBoundsException.
     */
    public void removeImage(int position) {
        String imgStr = "";
        List<String> imgArr = new ArrayList<>();
        if (!TextUtils.isEmpty(imagePaths)) {
            if (imagePaths.indexOf(",") != -1) {
                String imgArr0[] = imagePaths.split(",");
                for (int i = 0; i < imgArr0.length; i++) {
                    imgArr.add(imgArr0[i]);
                }
                imgArr.remove(position);
                // Commas are added only between entries, so no trailing comma is left: removing
                // position 1 from "a,b" gives "a". This keeps the string in the form that
                // uploadImage appends to.
                for (int i = 0; i < imgArr.size(); i++) {
                    imgStr = imgStr + imgArr.get(i);
                    if (i < imgArr.size() - 1) {
                        imgStr = imgStr + ",";
                    }
                }
                imagePaths = imgStr;
            } else {
                imagePaths = "";
            }
        }
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        initGridView();
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                //最后一格添加图片，其他格子查看大图
                if (position == images.size()) {
                    // The ON_CROP listener is registered when the add tile is tapped, before
                    // pickPhoto runs. When the event delivers a Uri, the adapter's startDispatch
                    // runs and then the file is uploaded.
                    EventCenter.getInstance().addListener(EventTag.ON_CROP, new EventListener<Uri>() {
                        @Override
                        public void onEvent(Uri mUri) {
                            AddGoogsThreeDelegate.this.imageAdapter.startDispatch();
                            uploadImage(mUri);
                        }
                    });
                    pickPhoto();
                } else {
                    // Any other tile opens ImagePagerActivity with the full image list, the tapped
                    // position, and the grid's on-screen position and size.
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    intent.putParcelableArrayListExtra("images", images);
                    intent.putExtra("position", position);
                    // getLocationOnScreen fills location with the grid's x and y in screen pixels.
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

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_addgood_step_three;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The close icon and the previous button both go back through the activity's onBackPressed.
     */
    @OnClick(R.id.addgoods_three_icon_close) public void onClickBack() {
        getSupportDelegate().getActivity().onBackPressed();
    }

    @OnClick(R.id.btn_addgoods_three_next) public void onClickNext() {
        // Moving on requires goodsInfo from the arguments and at least one uploaded path.
        // Otherwise a toast asks for an image upload and the user stays on this step.
        if(goodsInfo != null && !TextUtils.isEmpty(imagePaths)){
            goodsInfo.img = imagePaths;
            Log.d("图片上传---》", "===" + goodsInfo.img);
            // The paramList received from the previous step is passed on unchanged, together with
            // the updated goodsInfo.
            AddGoogsFourDelegate delegate = AddGoogsFourDelegate.newInstance(goodsInfo, paramList);
            getSupportDelegate().start(delegate);
        }else{
            Toast.makeText(getContext(),"请上传图片",Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_addgoods_three_prev) public void onClickPrev() {
        getSupportDelegate().getActivity().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, goodsInfo and paramList stay null, and onClickNext then never
        // advances.
        if (getArguments() != null) {
            Bundle mBundle = getArguments();
            goodsInfo = (GoodsCategoryModel) mBundle.getSerializable("goodsInfo");
            paramList = mBundle.getParcelableArrayList("param");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super.onCreateView gives ButterKnife the inflated root, and the returned
        // unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields. A second unbind call on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
