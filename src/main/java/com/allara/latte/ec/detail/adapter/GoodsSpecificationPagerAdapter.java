/*
 * Supplies the two views of the goods detail section to a ViewPager. Position 0 creates the
 * text-and-image fragment and every other position creates the specification fragment, both for
 * the same goods id. The page count and tab labels come from the titles list.
 */
package com.allara.latte.ec.detail.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.allara.latte.ec.detail.delegate.GoodsDetailSpecificationDelegate;
import com.allara.latte.ec.detail.delegate.GoodsDetailTextImageDelegate;

import java.util.ArrayList;

/**
 * @dese:商品详情显示
 */
public class GoodsSpecificationPagerAdapter extends FragmentPagerAdapter {

    protected Context context;
    private ArrayList<String> titles;
    private String goodsId;

    public GoodsSpecificationPagerAdapter(Context context, FragmentManager fm, ArrayList<String> titles, String goodsId) {
        super(fm);

        this.context = context;
        this.titles = titles;
        this.goodsId = goodsId;
    }

    /**
     * Though not annotated, this and getItem override FragmentPagerAdapter because their
     * signatures match.
     */
    public int getCount() {
        return titles.size();
    }

    /**
     * With two titles, page 0 is text-and-image and page 1 is specification; any extra title
     * repeats the specification page.
     */
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = GoodsDetailTextImageDelegate.newInstance(goodsId);
                break;
            default:
                fragment = GoodsDetailSpecificationDelegate.newInstance(goodsId);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
