/*
 * Sets every page's horizontal scale to 0.999 regardless of position. BasePageTransformer applies
 * it first through the shared DEFAULT_TRANSFORMER instance.
 */
package com.allara.latte.ui.pager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 默认变换：只将横向缩放设为0.999
 */
public class DefaultPageTransformer implements ViewPager.PageTransformer {
    public static final ViewPager.PageTransformer DEFAULT_TRANSFORMER = new DefaultPageTransformer();

    @Override
    public void transformPage(View view, float position) {
        view.setScaleX(0.999f);
    }
}
