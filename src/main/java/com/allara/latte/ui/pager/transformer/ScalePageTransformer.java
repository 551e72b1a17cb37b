/*
 * Scales pages by their offset: the current page is full size, and neighbours shrink linearly to
 * minScale (0.85) at one page away and beyond. The pivot moves so that shrunk pages contract
 * toward the center page.
 */
package com.allara.latte.ui.pager.transformer;

import android.annotation.TargetApi;
import android.view.View;

/**
 * 两侧页面缩小、当前页面放大的变换
 */
public class ScalePageTransformer extends BasePageTransformer {

    private float minScale = 0.85f;

    @Override
    @TargetApi(11)
    public void applyTransformation(View view, float position) {
        int width = view.getWidth();
        view.setPivotY((float) (view.getHeight() / 2));
        view.setPivotX((float) (width / 2));
        if (position < -1.0F) {
            view.setScaleX(this.minScale);
            view.setScaleY(this.minScale);
            view.setPivotX((float) width);
        } else if (position <= 1.0F) {
            float outputValue;
            if (position < 0.0F) {
                // For example, at position -0.5 the scale is 0.5 × 0.15 + 0.85 = 0.925, and the
                // pivot sits at width × 0.75, so the left page shrinks toward its right edge.
                outputValue = (position + 1.0F) * (1.0F - this.minScale) + this.minScale;
                view.setScaleX(outputValue);
                view.setScaleY(outputValue);
                view.setPivotX((float) width * (0.5F + 0.5F * -position));
            } else {
                outputValue = (1.0F - position) * (1.0F - this.minScale) + this.minScale;
                view.setScaleX(outputValue);
                view.setScaleY(outputValue);
                view.setPivotX((float) width * ((1.0F - position) * 0.5F));
            }
        } else {
            view.setPivotX(0.0F);
            view.setScaleX(this.minScale);
            view.setScaleY(this.minScale);
        }
    }
}
