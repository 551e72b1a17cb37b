package com.allara.latte.ui.launcher;

/**
 * Returns a new ImageHolderView on every request, so holders never share a view.
 */
public class BannerHolderCreator implements com.bigkoo.convenientbanner.b.a_2 {
    @Override
    public Object a() {
        return newImageHolder();
    }

    public ImageHolderView newImageHolder() {
        return new ImageHolderView();
    }
}
