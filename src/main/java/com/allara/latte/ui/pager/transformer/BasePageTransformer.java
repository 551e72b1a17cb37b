/*
 * Base ViewPager transformer that runs the shared default transform on each page, then the
 * subclass's applyTransformation with the same view and position. Setting pageTransformer to null
 * skips the first step.
 */
package com.allara.latte.ui.pager.transformer;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * viewPager的每一个Item的抽象实现
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    protected ViewPager.PageTransformer pageTransformer = DefaultPageTransformer.DEFAULT_TRANSFORMER;

    protected abstract void applyTransformation(View view, float position);

    @TargetApi(11)
    @Override
    public void transformPage(View view, float position) {
        if (pageTransformer != null) {
            pageTransformer.transformPage(view, position);
        }
        this.applyTransformation(view, position);
    }
}
