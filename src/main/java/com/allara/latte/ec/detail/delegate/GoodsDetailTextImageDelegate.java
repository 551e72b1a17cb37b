/*
 * Shows a product's detail images as a vertical list. The goods id arrives through the fragment
 * arguments and onCreate reads it; onBindView then sets up the list and posts a signed request,
 * and the reply fills the list through GoodsDetailImageAdapter. While the page scrolls, it keeps
 * the static PullUpState.atTop flag in step with whether its scroll view is at the top, so that
 * flag is state shared with every other user of PullUpState.
 */
package com.allara.latte.ec.detail.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.GoodParaModel;
import com.allara.latte.ec.detail.adapter.GoodsDetailImageAdapter;
import com.allara.latte.ec.detail.item.DescribeConverter;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.widget.pullupview.MyScrollView;
import com.allara.latte.ui.widget.pullupview.PullUpState;

import java.util.HashMap;
import java.util.Map;

public class GoodsDetailTextImageDelegate extends LatteDelegate {

    @BindView(R.id.text_iamge_scrollview)
    MyScrollView mTextIamgeScrollview;
    @BindView(R.id.good_detail_image_recycleview)
    RecyclerView mRecyclerView;

    /**
     * Built only when a successful reply arrives; until then the list has no adapter and shows
     * nothing.
     */
    private GoodsDetailImageAdapter adapter;
    private DescribeConverter converter;
    private String goodId;
    /**
     * Request parameters; the sign entry is computed from the entries already in the map, so
     * goodsId must be put first.
     */
    private Map<String,String> params = new HashMap<>();

    /**
     * Stores the id under good_id, the key onCreate reads back; without these arguments goodId
     * stays null.
     */
    public static GoodsDetailTextImageDelegate newInstance(String goodId){
        Bundle args = new Bundle();
        args.putString("good_id",goodId);
        GoodsDetailTextImageDelegate fragmet = new GoodsDetailTextImageDelegate();
        fragmet.setArguments(args);
        return fragmet;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_goods_detail_text_image;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initRecyclerView();
        requestImageParams();
        mTextIamgeScrollview.setScrollListener(new MyScrollView.ScrollListener() {
            @Override
            public void onScrollToBottom() {

            }

            @Override
            public void onScrollStopped() {

            }

            @Override
            public void onScrollToTop() {

            }

            @Override
            public void onScrollChanged(int scrollY) {
                // scrollY 0 means the scroll view is at its top, and every scroll change
                // overwrites the shared static flag: scrolling to 120 sets it false and scrolling
                // back to 0 sets it true.
                PullUpState.atTop = (scrollY == 0);
            }
        });
    }

    private void initRecyclerView(){
        LinearLayoutManager manager = new LinearLayoutManager(getProxyActivity()){
            @Override
            public boolean canScrollVertically() {
                // Refusing vertical scrolling keeps the list from scrolling on its own, so the
                // surrounding MyScrollView scrolls it.
                return false;
            }
        };
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            goodId = getArguments().getString("good_id");
        }

        converter = new DescribeConverter();
    }

    private void requestImageParams(){
        params.put("goodsId",goodId);
        String temp = QueryStringBuilder.buildQueryString(params);
        // The signature covers only goodsId, because sign is added after the string is built; the
        // second buildQueryString then includes both goodsId and sign, and that string goes out as
        // the single para value.
        params.put("sign", Md5Utils.md5Upper(temp).toUpperCase());
        RestClient.builder()
                .url("api/good/appGoodsDetailsImgParam")
                .params("para",QueryStringBuilder.buildQueryString(params))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        GoodParaModel model = new Gson().fromJson(response,GoodParaModel.class);
                        // A failed reply leaves the list empty; mRecyclerView is null once the
                        // view binding has been unbound, so a reply that arrives after the view is
                        // gone is dropped.
                        if(model.isSuccess()){
                            if(mRecyclerView != null){
                                adapter = new GoodsDetailImageAdapter(converter.convertImages(model.getGoods().getAppImgList()));
                                mRecyclerView.setAdapter(adapter);
                            }
                        }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }
}
