package com.allara.latte.ui.launcher;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

/**
 * Banner page holder; each instance keeps the single view that its createView(Context) created.
 */
public class ImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<Integer> {
    private AppCompatImageView imageView = null;

    @Override
    public View createView(Context context) {
        imageView = new AppCompatImageView(context);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer imgUrl) {
        // imgUrl is used as a drawable resource id, not a URL, so createView(Context) must already have
        // created the view.
        imageView.setBackgroundResource(imgUrl);
    }

}
