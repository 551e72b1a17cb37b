package com.allara.latte.ui.recycler;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.allara.latte.ui.R;
import com.allara.latte.ui.banner.BannerUtil;

import java.util.ArrayList;
import java.util.List;

public class MultipleRecyclerAdapter extends com.c.a.a.a.a_2
        implements com.bigkoo.convenientbanner.c.b_2, com.c.a.a.a.b_2.d_2 {

    private static final com.bumptech.glide.g.d_2 requestOptions = new com.bumptech.glide.g.d_2()
            .f()
            .b(com.bumptech.glide.c.b.h.a)
            .k();

    //不能重载布局
    private boolean bannerLoaded = false;
    private boolean hidden = false;

    /**
     * Layouts are registered in the constructor so they exist before the first bind.
     */
    protected MultipleRecyclerAdapter(List data) {
        super(data);
        bindItemLayouts();
    }

    private void bindItemLayouts() {
        // View types 1 to 4 map to the text, image, image-with-text and banner layouts. Items must
        // carry a matching ITEM_TYPE.
        a(1, R.layout.item_multiple_text);
        a(2, R.layout.item_multiple_image);
        a(3, R.layout.item_multiple_image_text);
        a(4, R.layout.item_multiple_banner);
        a(this);
        o();
        b(false);
    }

    private boolean isHidden() {
        return hidden;
    }

    /**
     * Every item needs an Integer SPAN_SIZE, and a missing one fails on unboxing.
     */
    @Override
    public int a(GridLayoutManager gridLayoutManager, int position) {
        final MultipleItem item = (MultipleItem) h().get(position);
        return (Integer) item.getField(ItemField.SPAN_SIZE);
    }

    @Override
    protected com.c.a.a.a.c_2 a(View view) {
        return createMultipleHolder(view);
    }

    @Override
    public void a(int position) {
    }

    @Override
    protected void a(com.c.a.a.a.c_2 baseViewHolder, Object entity) {
        final MultipleViewHolder holder = (MultipleViewHolder) baseViewHolder;
        final MultipleItem item = (MultipleItem) entity;
        convertMultiple(holder, item);
    }

    /**
     * Type 1 reads MultipleFields keys and types 2 to 4 read ItemField keys. DEDUCTION must be a
     * Double.
     */
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        switch (holder.getItemViewType()) {
            case 1:
                String reason = item.getField(MultipleFields.REASON);
                double deduction = (Double) item.getField(MultipleFields.DEDUCTION);
                String orderNum = item.getField(MultipleFields.ORDERNUM);
                String create_date = item.getField(MultipleFields.CREATEDATE);
                holder.a(R.id.adapter_text_title,reason);
                // Shown through string concatenation, so 12.5 becomes "12.5" and 3.0 stays "3.0".
                holder.a(R.id.adapter_text_money,""+deduction);
                holder.a(R.id.adapter_text_ordernum,orderNum);
                holder.a(R.id.adapter_text_time,create_date);
                break;
            case 2:
                // The field is appended to the fixed host prefix, and a missing field appends the
                // text "null".
                final String imageUrl = "http://203.0.113.10:8086" + String.valueOf((Object) item.getField(ItemField.IMAGE_URL));
                com.bumptech.glide.c_2.b(b)
                        .a(imageUrl)
                        .a(requestOptions)
                        .a((ImageView) holder.a(R.id.img_single));
                break;
            case 3:
                final String text = item.getField(ItemField.TEXT);
                final String imageUrl2 = "http://203.0.113.10:8086" + String.valueOf((Object) item.getField(ItemField.IMAGE_URL));
                com.bumptech.glide.c_2.b(b)
                        .a(imageUrl2)
                        .a(requestOptions)
                        .a((ImageView) holder.a(R.id.img_multiple));
                holder.a(R.id.tv_multiple, text);
                break;
            case 4:
                // The banner is set up once per adapter. Later binds reuse it, even if BANNERS
                // holds a new list.
                if (!bannerLoaded) {
                    final ArrayList banners = (ArrayList) item.getField(ItemField.BANNERS);
                    final ConvenientBanner convenientBanner = (ConvenientBanner) holder.a(R.id.banner_recycler_item);
                    BannerUtil.initBanner(convenientBanner, banners, this);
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

    /**
     * Reports zero while hidden, otherwise the base value.
     */
    @Override
    public int d() {
        if (isHidden()) {
            return 0;
        } else {
            return super.d();
        }
    }
}
