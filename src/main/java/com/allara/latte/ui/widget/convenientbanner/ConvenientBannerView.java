/*
 * Adds only the two constructors; the AttributeSet one is what lets layouts inflate it.
 */
package com.allara.latte.ui.widget.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * The banner as declared in layouts.
 */
public class ConvenientBannerView<T> extends ConvenientBanner<T> {

    public ConvenientBannerView(Context context) {
        super(context);
    }

    public ConvenientBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
