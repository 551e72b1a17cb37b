/*
 * Shows a list of picture URLs full screen in a paging view, opened at a chosen picture:
 * newInstance packs the list and start index into the arguments, onCreate unpacks them, and
 * onBindView hands them to GoodsImagePagerAdapter.
 */
package com.allara.latte.ec.detail.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.detail.adapter.GoodsImagePagerAdapter;
import com.allara.latte.ui.widget.ViewPagerFixed;

import java.util.ArrayList;

// 展示大图
public class ImageDelegate extends LatteDelegate {

    private ArrayList<String> pictures = new ArrayList<>();
    /**
     * Index of the page shown first; stays 0 when the delegate has no arguments.
     */
    private int currentPosition = 0;
    @BindView(R.id.rv_image_container)
    ViewPagerFixed mViewPager = null;


    /**
     * The keys here must match those read in onCreate; for example, a banner tap on the third
     * picture passes position 2.
     */
    public static ImageDelegate newInstance(ArrayList<String> pictures,int currentPosition){
        Bundle args = new Bundle();
        args.putStringArrayList("ARG_PICTURES",pictures);
        args.putInt("current_position",currentPosition);

        ImageDelegate delegate = new ImageDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_image;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        GoodsImagePagerAdapter adapter = new GoodsImagePagerAdapter(getProxyActivity(),pictures);
        mViewPager.setAdapter(adapter);
        // The adapter must be set before the current item, or the pager has no pages to move to.
        mViewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            pictures = getArguments().getStringArrayList("ARG_PICTURES");
            currentPosition = getArguments().getInt("current_position");
        }
    }
}
