/*
 * Creates a new ImageHolderView each time the convenientbanner library calls createHolder.
 */
package com.allara.latte.ui.launcher;

public class BannerHolderCreator implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {
    @Override
    public Object createHolder() {
        return newImageHolder();
    }

    public ImageHolderView newImageHolder() {
        return new ImageHolderView();
    }
}
