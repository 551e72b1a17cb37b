/*
 * Pages through full-size goods images in a ViewPager. The constructor inflates one page per URL
 * up front and starts a Glide load into each page's PhotoView. The pages are kept in a list that
 * instantiateItem and destroyItem add to and remove from the container. Pages are built only once,
 * so each lives as long as the adapter.
 */
package com.allara.latte.ec.detail.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.allara.latte.ec.R;

import java.util.ArrayList;

/**
 * 商品大图浏览
 */
public class GoodsImagePagerAdapter extends PagerAdapter {

    /**
     * 上下文
     */
    private Context context;

    /**
     * One options object is shared by every instance: it caches all image data on disk, crops to
     * fill the view, and shows the square placeholder while loading and on failure.
     */
    private static final RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .placeholder(R.drawable.square_placeholder)
            .error(R.drawable.square_placeholder);

    /**
     * Page index equals the index of its URL; the list is filled only in the constructor.
     */
    private ArrayList<LinearLayoutCompat> views =  new ArrayList<>();

    /**
     * 构造器
     *
     * @param urls 图片链接地址
     */
    public GoodsImagePagerAdapter(Context context, ArrayList<String> urls) {

        this.context = context;

        // Must run after context is set, because loadImages inflates and loads with it.
        loadImages(urls);

    }

    /**
     * 图片加载解析
     *
     * @param urls 图片链接集合
     */
    private void loadImages(ArrayList<String> urls) {

        for (int i = 0; i < urls.size(); i++) {

            final LayoutInflater inflater = LayoutInflater.from(context);

            // Inflated with no parent so the page is not attached here; instantiateItem attaches
            // it when the pager asks for that position.
            final LinearLayoutCompat baseView = (LinearLayoutCompat) inflater.inflate(R.layout.item_image, null, false);

            final PhotoView mPhotoView = (PhotoView) baseView.findViewById(R.id.image_rv_item);

            // Loads start for every URL in the constructor, not when a page becomes visible, so
            // ten URLs start ten requests at once.
            Glide.with(context).load(urls.get(i)).apply(requestOptions).into(mPhotoView);

            views.add(baseView);

        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Only detaches the stored view and keeps it in the list, so instantiateItem can reattach
        // the same view with its image already loaded.
        container.removeView(views.get(position));

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The same stored view is attached and returned as the page key, which isViewFromObject
        // matches by identity.
        container.addView(views.get(position));

        return views.get(position);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
