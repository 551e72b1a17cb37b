/*
 * Configures a ConvenientBanner of image URLs: each page is an ImageHolder that Glide fills from
 * that page's URL, and clicks go to the given listener. autoTurning both sets looping and starts
 * or stops page turning, so calling setupBanner again on the same banner switches it either way.
 * Glide caches both the download and the cropped result on disk.
 */
package com.allara.latte.ui.banner;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Fills a banner with pages of image URLs.
 */
public final class BannerUtil {

    /**
     * Milliseconds between automatic page turns, passed to startTurning.
     */
    private static final long TURNING_TIME = 3000;

    /**
     * One shared options object for all holders; dontAnimate shows each image without a
     * transition.
     */
    private static final RequestOptions BANNER_OPTIONS = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .centerCrop();

    /**
     * @param autoTurning turn the pages by themselves, round and round
     */
    public static void setupBanner(ConvenientBanner<String> banner, ArrayList<String> imageUrls,
                                   OnItemClickListener listener, boolean autoTurning) {
        // The banner calls createHolder whenever it needs a view for a page, so each page gets its
        // own ImageHolder.
        banner.setPages(new CBViewHolderCreator<ImageHolder>() {
            @Override
            public ImageHolder createHolder() {
                return new ImageHolder();
            }
        }, imageUrls)
                .setOnItemClickListener(listener)
                .setCanLoop(autoTurning);
        if (autoTurning) {
            banner.startTurning(TURNING_TIME);
        } else {
            banner.stopTurning();
        }
    }

    /**
     * createView must run before UpdateUI, since UpdateUI loads into the imageView that createView
     * sets.
     */
    private static final class ImageHolder implements Holder<String> {
        private AppCompatImageView imageView = null;

        @Override
        public View createView(Context context) {
            imageView = new AppCompatImageView(context);
            // CENTER_CROP on the view matches centerCrop in the Glide options, so the image fills
            // the page.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String url) {
            // Glide.with(context) ties the load to that context's lifecycle.
            Glide.with(context)
                    .load(url)
                    .apply(BANNER_OPTIONS)
                    .into(imageView);
        }
    }
}
