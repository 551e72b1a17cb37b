/*
 * Binds MultipleItem rows to four layouts by item type: 1 is text from MultipleFields keys, 2 an
 * image, 3 an image with text and 4 a banner. createBaseViewHolder returns MultipleViewHolder, so
 * the cast in convert holds. convert then hands off to convertMultiple, and subclasses may
 * override both. Grid span sizes come from each item's SPAN_SIZE field, and the banner is set up
 * only once per adapter.
 */
package com.allara.latte.ui.recycler;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.allara.latte.ui.R;
import com.allara.latte.ui.banner.BannerUtil;

import java.util.ArrayList;
import java.util.List;

public class MultipleRecyclerAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter
        implements com.bigkoo.convenientbanner.listener.OnItemClickListener, com.chad.library.adapter.base.BaseQuickAdapter.SpanSizeLookup {

    /**
     * Center crop, caching of every kind on disk and no transition animation, shared by the two
     * image types.
     */
    private static final com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
            .centerCrop()
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .dontAnimate();

    /**
     * Log tag of the list adapters (address, collect, order) for their request logs.
     */
    protected static final String TAG = MultipleRecyclerAdapter.class.getSimpleName();

    //不能重载布局
    private boolean bannerLoaded = false;
    /**
     * When true, getLoadMoreViewCount reports 0, so no load-more view is counted.
     */
    private boolean hidden = false;

    protected MultipleRecyclerAdapter(List data) {
        super(data);
        bindItemLayouts();
    }

    private void bindItemLayouts() {
        // These type numbers must match the values items store under ITEM_TYPE.
        addItemType(1, R.layout.item_multiple_text);
        addItemType(2, R.layout.item_multiple_image);
        addItemType(3, R.layout.item_multiple_image_text);
        addItemType(4, R.layout.item_multiple_banner);
        setSpanSizeLookup(this);
        // isFirstOnly(false) replays the load animation each time a row comes into view, not only
        // the first time.
        openLoadAnimation();
        isFirstOnly(false);
    }

    private boolean isHidden() {
        return hidden;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        final MultipleItem item = (MultipleItem) getData().get(position);
        // SPAN_SIZE must be an Integer on every item, or unboxing throws NullPointerException.
        // E.g. with a span count of 4, SPAN_SIZE 4 fills a row and 2 takes half of one.
        return (Integer) item.getField(ItemField.SPAN_SIZE);
    }

    @Override
    protected com.chad.library.adapter.base.BaseViewHolder createBaseViewHolder(View view) {
        return createMultipleHolder(view);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder baseViewHolder, Object entity) {
        final MultipleViewHolder holder = (MultipleViewHolder) baseViewHolder;
        final MultipleItem item = (MultipleItem) entity;
        convertMultiple(holder, item);
    }

    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        switch (holder.getItemViewType()) {
            case 1:
                String reason = item.getField(MultipleFields.REASON);
                // DEDUCTION must be a Double; it is shown through string concatenation, e.g. 12.5
                // becomes "12.5".
                double deduction = (Double) item.getField(MultipleFields.DEDUCTION);
                String orderNum = item.getField(MultipleFields.ORDERNUM);
                String create_date = item.getField(MultipleFields.CREATEDATE);
                holder.setText(R.id.adapter_text_title,reason);
                holder.setText(R.id.adapter_text_money,""+deduction);
                holder.setText(R.id.adapter_text_ordernum,orderNum);
                holder.setText(R.id.adapter_text_time,create_date);
                break;
            case 2:
                // The stored IMAGE_URL is appended to a fixed server base; a missing value puts
                // the text null into the URL.
                final String imageUrl = "http://203.0.113.10:8086" + String.valueOf((Object) item.getField(ItemField.IMAGE_URL));
                com.bumptech.glide.Glide.with(mContext)
                        .load(imageUrl)
                        .apply(requestOptions)
                        .into((ImageView) holder.getView(R.id.img_single));
                break;
            case 3:
                final String text = item.getField(ItemField.TEXT);
                final String imageUrl2 = "http://203.0.113.10:8086" + String.valueOf((Object) item.getField(ItemField.IMAGE_URL));
                com.bumptech.glide.Glide.with(mContext)
                        .load(imageUrl2)
                        .apply(requestOptions)
                        .into((ImageView) holder.getView(R.id.img_multiple));
                holder.setText(R.id.tv_multiple, text);
                break;
            case 4:
                // Only the first bind of a type-4 row sets up the banner; later binds skip setup
                // because the flag stays true for the adapter's lifetime.
                if (!bannerLoaded) {
                    final ArrayList banners = (ArrayList) item.getField(ItemField.BANNERS);
                    final ConvenientBanner convenientBanner = (ConvenientBanner) holder.getView(R.id.banner_recycler_item);
                    // This adapter is passed as the banner's click listener, and its onItemClick
                    // takes no action.
                    BannerUtil.setupBanner(convenientBanner, banners, this, true);
                    bannerLoaded = true;
                }
                break;
            default:
                break;
        }
    }

    protected MultipleViewHolder createMultipleHolder(View view) {
        return MultipleViewHolder.create(view);
    }

    @Override
    public int getLoadMoreViewCount() {
        if (isHidden()) {
            return 0;
        } else {
            return super.getLoadMoreViewCount();
        }
    }
}
