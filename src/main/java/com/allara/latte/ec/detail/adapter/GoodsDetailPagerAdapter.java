/*
 * Supplies the pages of the goods detail screen to a ViewPager. The titles list decides the page
 * count and tab labels. Each position creates a fragment for the same goods id: position 0 is the
 * info page, 1 is the detail page, and every later position is the evaluation page.
 */
package com.allara.latte.ec.detail.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.allara.latte.ec.detail.delegate.GoodEvaluateDelegate;
import com.allara.latte.ec.detail.delegate.GoodsDetailDelegate;
import com.allara.latte.ec.detail.delegate.GoodsInfoDelegate;

import java.util.ArrayList;

/**
 * @desc 商品详情
 */
public class GoodsDetailPagerAdapter extends FragmentPagerAdapter {

    protected Context context;
    private ArrayList<String> titles;
    private String goodsId;

    public GoodsDetailPagerAdapter(Context context, FragmentManager fm, ArrayList<String> titles, String goodsId) {
        super(fm);
        this.context = context;
        this.titles = titles;
        this.goodsId = goodsId;
    }

    @Override
    public int getCount() {
        // The count follows titles, so three titles give three pages. A fourth title would add a
        // second evaluation page, since every position past 1 maps there.
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for
        // that position yet, so this runs once per position rather than on every swipe.
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = GoodsInfoDelegate.newInstance(goodsId);
                break;
            case 1:
                fragment = GoodsDetailDelegate.newInstance(goodsId);
                break;
            default:
                fragment = GoodEvaluateDelegate.newInstance(goodsId);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
