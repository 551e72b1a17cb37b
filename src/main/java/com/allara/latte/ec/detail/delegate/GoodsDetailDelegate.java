/*
 * Hosts the product detail screen's two tabs, product introduction and specifications, as pages of
 * a ViewPager linked to a TabLayout. onCreate reads the product id and adds the tab titles.
 * onBindView hands both to the pager adapter. The views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.allara.latte.ec.detail.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.detail.adapter.GoodsSpecificationPagerAdapter;
import com.allara.latte.ui.tab.TabIndicatorHelper;

import java.util.ArrayList;

public class GoodsDetailDelegate extends LatteDelegate{
    @BindView(R.id.good_detail_tab_layout) TabLayout mGoodDetailTabLayout;
    @BindView(R.id.good_detail_viewpager) ViewPager mGoodDetailViewpager;
    private GoodsSpecificationPagerAdapter pagerAdapter;
    /**
     * Filled in onCreate, which runs before onBindView, so the pager adapter receives both titles.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private String goodId = "";

    public static GoodsDetailDelegate newInstance(String goodId){
        final Bundle args = new Bundle();
        args.putString("good_id",goodId);
        final GoodsDetailDelegate delegate = new GoodsDetailDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        pagerAdapter = new GoodsSpecificationPagerAdapter(getHostContext(), getChildFragmentManager(), titles,goodId);
        mGoodDetailViewpager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page and keeps tab selection and the
        // current page in step.
        mGoodDetailTabLayout.setupWithViewPager(mGoodDetailViewpager);
        // Insets the tab indicator by 10dp on each side, converted to pixels for the screen
        // density.
        TabIndicatorHelper.setIndicatorMargins(mGoodDetailTabLayout
                , com.blankj.utilcode.util.SizeUtils.dp2px(10.0F),com.blankj.utilcode.util.SizeUtils.dp2px(10.0F));
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_goods_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            goodId = getArguments().getString("good_id");
        }
        titles.add("商品介绍");
        titles.add("参数规格");
    }

    /**
     * Set in onCreateView and used in onDestroyView, so onCreateView must run first.
     */
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    /**
     * The bound fields are released only after the base class has finished destroying the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
