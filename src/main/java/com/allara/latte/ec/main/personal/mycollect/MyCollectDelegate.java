/*
 * Shows the signed-in user's collected goods and lets the user remove some of them. onBindView
 * sets up the list divider, reads the user id from the stored UserProfile, adds a hidden empty
 * view and calls fetchCollectList, which either fills MyCollectAdapter or shows the empty view.
 * The edit button toggles editMode, which is shared with the adapter, and shows the bottom bar
 * with the cancel button. The adapter collects the chosen ids in selectedGoodsIds, which
 * cancelCollect sends; on success it leaves edit mode, clears the selection and fetches the list
 * again.
 */
package com.allara.latte.ec.main.personal.mycollect;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.main.cart.CartEmptyPresenter;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.IFailure;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.dialog.BaseRefresh;
import com.allara.latte.ui.loader.LoaderStyle;

import java.util.LinkedHashMap;

/**
 * 个人收藏页面
 *
 */

public class MyCollectDelegate extends LatteDelegate {
    @BindView(R2.id.mymoney_icon_close)
    IconTextView mymoneyIconClose;
    @BindView(R2.id.my_collect_edit)
    AppCompatTextView myCollectEdit;
    @BindView(R2.id.mycollect_list)
    RecyclerView myCollectList;
    @BindView(R2.id.my_collect_bottom)
    RelativeLayout myCollectBottom;
    @BindView(R2.id.mycollect_container)
    FrameLayout mycollectContainer;
    @BindView(R2.id.my_collect_cancel_btn)
    Button myCollectCancelBtn;

    private BaseRefresh loader = null;
    // 购物车空视图
    private CartEmptyPresenter emptyPresenter;
    //判断是否为编辑模式
    boolean editMode = false;
    private UserProfile userInfo;
    /**
     * Stays null when no UserProfile is stored; the null is then put into the request parameters
     * and passed to the empty-view presenter as is.
     */
    private String userId;

    /**
     * Created on the first fetch that returns items, so it is null until then; onClickEdit checks
     * for that.
     */
    private MyCollectAdapter collectAdapter;

    /**
     * Must run before any data arrives so the divider is in place for the first rows.
     */
    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        myCollectList.setLayoutManager(manager);
        final com.choices.divider.DividerItemDecoration decoration = new com.choices.divider.DividerItemDecoration();
        decoration.setDividerLookup(new com.choices.divider.DividerItemDecoration.DividerLookup() {
            @Override
            public com.choices.divider.Divider getVerticalDivider(int position) {
                return null;
            }

            @Override
            public com.choices.divider.Divider getHorizontalDivider(int position) {
                // Every row gets the same gray horizontal divider of size 2 with margins of 20 on
                // both sides; getVerticalDivider returns null, so no vertical divider is drawn.
                return new com.choices.divider.Divider.Builder()
                        .size(2)
                        .margin(20, 20)
                        .color(Color.GRAY)
                        .build();
            }
        });
        myCollectList.addItemDecoration(decoration);
    }

    /**
     * Signs the userId in the same way as cancelCollect: the ordered query string is hashed,
     * upper-cased and appended as "sign", and the whole string is sent as "para".
     */
    public void fetchCollectList() {//收藏列表数据

        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        map.put("userId",userId);
        String md5 = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(map));
        String sign = md5.toUpperCase();
        map.put("sign",sign);
        String para = QueryStringBuilder.buildQueryString(map);

        RestClient.builder()
                .url("collectApi/personCollectApi")
                .loader(myCollectList.getContext(), LoaderStyle.BallBeatIndicator)//加载
                .params("para", para)
                .arg(myCollectList)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Every successful response resets the edit label and hides the bottom bar
                        // before the body is examined.
                        myCollectEdit.setText("编辑");
                        myCollectBottom.setVisibility(View.GONE);
                        com.alibaba.fastjson.JSONObject object=com.alibaba.fastjson.JSON.parseObject(response);
                        String ret =object.getString("ret");
                        String msg =object.getString("msg");
                        // ret is compared as a string. "1" means a "collect" array is read; "0"
                        // changes nothing on screen.
                        if (ret.equals("1")){
                            int length=object.getJSONArray("collect").size();
                            if (length > 0) {
                                myCollectList.setVisibility(View.VISIBLE);
                                // The adapter is built once, with the user id and the cancel
                                // button it needs; later fetches only swap its data through
                                // setNewData.
                                if (collectAdapter == null) {
                                    collectAdapter = new MyCollectAdapter(new MyCollectDataConverter().setJsonData(response).getItems(),userId,myCollectCancelBtn);
                                    myCollectList.setAdapter(collectAdapter);
                                } else {
                                    collectAdapter.setNewData(new MyCollectDataConverter().setJsonData(response).getItems());
                                }
                                collectAdapter.notifyDataSetChanged();
                            } else {
                                // An empty collect array hides the list and shows the empty view
                                // that onBindView added to the container.
                                myCollectList.setVisibility(View.GONE);
                                mycollectContainer.setVisibility(View.VISIBLE);
                            }
                        }else if(ret.equals("0")){

                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A failed connection, like an error code below, hides the list and shows
                        // the same empty view, after a toast.
                        Toast.makeText(getContext(),"网络连接失败，请稍后重试",Toast.LENGTH_SHORT).show();
                        myCollectList.setVisibility(View.GONE);
                        mycollectContainer.setVisibility(View.VISIBLE);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(getContext(),"加载失败，错误码：" + code,Toast.LENGTH_SHORT).show();
                        myCollectList.setVisibility(View.GONE);
                        mycollectContainer.setVisibility(View.VISIBLE);
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {

                    }
                })
                .delegate(this)
                .build()
                .get();
    }


    @Override
    public Object getLayoutId() {
        return R.layout.delegate_my_collect_goods;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initRecycler();
        // unique() expects at most one stored profile. With none, userInfo is null and userId
        // stays null.
        userInfo = DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        if (userInfo != null) {
            userId = userInfo.getUserId();
            Log.d("MySendComment", "获取个人id = " + userInfo.getUserId());
        }
        // The empty view is added to the container once here and stays hidden until a fetch finds
        // no items or fails.
        emptyPresenter = new CartEmptyPresenter(getContext(),this,userId,"2");
        mycollectContainer.addView(emptyPresenter.createEmptyView(mycollectContainer));
        mycollectContainer.setVisibility(View.GONE);
        fetchCollectList();

    }

    @OnClick(R2.id.my_collect_cancel_btn)
    public void deleteCollect(){//取消收藏选中的商品
        // selectedGoodsIds is the adapter's comma-joined selection; an empty string means nothing
        // is chosen, so only a toast is shown.
        if(!collectAdapter.selectedGoodsIds.equals("")){
            cancelCollect();
        }else{

            Toast.makeText(getContext(),"请选择取消收藏的商品",Toast.LENGTH_SHORT).show();
        }
    }

    public void cancelCollect(){//取消收藏功能
        String selectedIds=collectAdapter.selectedGoodsIds;
        // Repeats the empty check, so a direct call to cancelCollect also sends nothing when no id
        // is chosen.
        if (selectedIds.equals("")){
            return;
        }

        String[] ids=selectedIds.split(",");
        String id="";
        Log.d("MyCollectDelegate","id ="+selectedIds);
        Log.d("MyCollectDelegate","id ="+ids.length);
        // Both branches drop the trailing comma from the selection. For example, "12," splits into
        // one id, and indexOf gives "12"; "12,34," splits into two, and lastIndexOf gives "12,34",
        // which is sent as one goodsId value.
        if (ids.length==1){
            id=selectedIds.substring(0,selectedIds.indexOf(","));
        }else{
            id=selectedIds.substring(0,selectedIds.lastIndexOf(","));
        }
        Log.d("MyCollectDelegate","截取后的id="+id);

        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        map.put("goodsId",id);
        map.put("userId",userId);
        // The sign covers goodsId then userId, in insertion order, before "sign" itself is
        // appended.
        String md5 = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(map));
        String sign = md5.toUpperCase();
        map.put("sign",sign);
        String para = QueryStringBuilder.buildQueryString(map);

        // This request is given the full URL, API_HOST plus path, whereas fetchCollectList passes
        // a relative path.
        String host = ApiConfig.API_HOST;
        String url = "collectApi/cancelCollectApi";
        url= host+url;

        RestClient.builder()
                .url(url)
                .params("para", para)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        com.blankj.utilcode.util.LogUtils.d("MyCollectDelegate","-->>"+response);
                        com.alibaba.fastjson.JSONObject object=com.alibaba.fastjson.JSON.parseObject(response);
                        String ret=object.getString("ret");
                        String msg=object.getString("msg");
                        if (ret.equals("1")){
                            Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
                            // Edit mode and the selection are cleared before the refetch, so the
                            // reloaded rows draw in normal mode and the removed ids are not sent
                            // again. fetchCollectList then restores the 编辑 label and hides the
                            // bottom bar.
                            if (collectAdapter !=null) {
                                editMode = false;
                                collectAdapter.setEditMode(editMode);
                                collectAdapter.selectedGoodsIds="";
                            }
                            fetchCollectList();
                        }else if (ret.equals("0")){
                            // On ret "0" the server's msg is shown and the selection and edit mode
                            // are left as they were, so the user can retry.
                            Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .delegate(this)
                .build()
                .get();
    }

    @OnClick(R2.id.mymoney_icon_close)
    public void onClickBack(){
        getSupportDelegate().getActivity().onBackPressed();
    }

    @OnClick(R2.id.my_collect_edit)
    public void onClickEdit(){
        // Does nothing until a fetch has produced an adapter with at least one item.
        if (collectAdapter == null || collectAdapter.getItemCount() == 0) return;

        // The label, the bottom bar and the adapter's mode are switched together, so they always
        // agree after a tap.
        if(editMode){
            editMode = false;
            myCollectEdit.setText("编辑");
            myCollectBottom.setVisibility(View.GONE);
        }else{
            editMode = true;
            myCollectEdit.setText("完成");
            myCollectBottom.setVisibility(View.VISIBLE);
        }
        collectAdapter.setEditMode(editMode);
        // Rebinds every row so each one picks up the new mode.
        collectAdapter.notifyItemRangeChanged(0, collectAdapter.getItemCount());
    }

}
