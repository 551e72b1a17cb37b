/*
 * Shows the specifications page of a product. It requests the product's parameters with a signed
 * query and fills a list with the converted result. It also reports the scroll position of the
 * surrounding scroll view through a shared static flag. onCreate reads the product id, onBindView
 * starts the request and wires up the list and scroll listener, and the reply callback installs
 * the adapter.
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
import com.allara.latte.ec.detail.adapter.GoodsParameterAdapter;
import com.allara.latte.ec.detail.item.DescribeConverter;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.widget.pullupview.MyScrollView;
import com.allara.latte.ui.widget.pullupview.PullUpState;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描      述: 详情与规格
 */
public class GoodsDetailSpecificationDelegate extends LatteDelegate {
    @BindView(R.id.text_iamge_scrollview) MyScrollView mTextIamgeScrollview;
    @BindView(R.id.good_detail_specification_recycleview) RecyclerView mGoodDetailSpecificationRecycleview;
    /**
     * Created in onCreate, before onBindView starts the request whose reply it converts.
     */
    private DescribeConverter dataConverter;
    private GoodsParameterAdapter specificationAdapter;
    /**
     * Only loadParams fills it, with goodsId and then sign.
     */
    private Map<String,String> requestParams = new HashMap<>();
    /**
     * Read from the good_id argument in onCreate and sent as goodsId.
     */
    private String goodId = "";

    public static GoodsDetailSpecificationDelegate newInstance(String goodId){
        final Bundle args = new Bundle();
        args.putString("good_id",goodId);
        final GoodsDetailSpecificationDelegate delegate = new GoodsDetailSpecificationDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_goods_detail_specification;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            goodId = getArguments().getString("good_id");
        }
        dataConverter = new DescribeConverter();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        loadParams();
        final LinearLayoutManager manager = new LinearLayoutManager(getHostContext());
        mGoodDetailSpecificationRecycleview.setLayoutManager(manager);
        // Only scroll changes matter here; the other callbacks are left empty.
        mTextIamgeScrollview.setScrollListener(new MyScrollView.ScrollListener() {
            @Override
            public void onScrollStarted() {}

            // PullUpState.atTop is static, so it holds the value from whichever scroll view
            // reported last, and any offset other than exactly 0 clears it.
            @Override
            public void onScrollChanged(int scrollY) {
                // remembers whether the scroll view sits at its top
                PullUpState.atTop = scrollY == 0;
            }

            @Override
            public void onScrollToBottom() {}

            @Override
            public void onScrollStopped() {}
        });
    }

    /**
     * goodsId is put first and the query string is signed; then sign is added and the whole
     * string, sign included, is sent as the single para parameter.
     */
    private void loadParams() {
        requestParams.put("goodsId",goodId);
        String para = QueryStringBuilder.buildQueryString(requestParams);
        String sign = Md5Utils.md5Upper(para);
        requestParams.put("sign",sign.toUpperCase());
        RestClient.builder()
                .url("api/good/appGoodsDetailsImgParam")
                .params("para",QueryStringBuilder.buildQueryString(requestParams))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        GoodParaModel model = new Gson().fromJson(response,GoodParaModel.class);
                        if (model.isSuccess()){
                            // The reply may arrive after the view was destroyed and the binding
                            // nulled the list, so the handler stops here.
                            if (mGoodDetailSpecificationRecycleview == null){
                                return;
                            }
                            // Each successful reply builds a new adapter from the goods'
                            // productParameter data and replaces any adapter already on the list.
                            specificationAdapter = new GoodsParameterAdapter(dataConverter.convertParameters(model.getGoods().getProductParameter()));
                            mGoodDetailSpecificationRecycleview.setAdapter(specificationAdapter);
                        }
                    }
                })
                .delegate(GoodsDetailSpecificationDelegate.this)
                .build()
                .send();
    }
}
