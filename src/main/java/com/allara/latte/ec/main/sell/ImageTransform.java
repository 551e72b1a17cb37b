/*
 * Glide calls transform with the decoded image and the target size. The image is center-cropped to
 * that size, then painted through a BitmapShader into a pooled bitmap as a rounded rectangle.
 * equals, hashCode and updateDiskCacheKey all derive from radius and position, so Glide caches a
 * separate result for each setting.
 */
package com.allara.latte.ec.main.sell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: crops the image to the target size and rounds its corners by the given
 * radius in dp, either all four corners or only the top two.
 */
public class ImageTransform extends BitmapTransformation {

    public enum TransformPosition {
        ALL,
        TOP
    }

    private static final String ID = "com.allara.latte.ec.main.sell.ImageTransform";

    /**
     * Radius is held in pixels: 8 dp at density 3.0 gives 24.0.
     */
    private final float radius;
    private final TransformPosition position;

    public ImageTransform(Context context, int radiusDp, TransformPosition position) {
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
        this.position = position;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        final Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        final int width = source.getWidth();
        final int height = source.getHeight();
        // A pooled bitmap of the cropped size. Alpha is enabled so the pixels outside the rounded
        // shape stay transparent.
        final Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        final Canvas canvas = new Canvas(result);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // For TOP, a plain rectangle over the bottom band, radius pixels high, covers both rounded
        // bottom corners: height 100 and radius 24 fill y from 76 to 100. Math.max keeps the top
        // edge at 0 when the radius exceeds the height.
        if (position == TransformPosition.TOP) {
            // Square off the bottom corners again.
            canvas.drawRect(new RectF(0, Math.max(0, height - radius), width, height), paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageTransform)) {
            return false;
        }
        final ImageTransform other = (ImageTransform) o;
        // Two instances are equal when built with the same dp on screens of the same density.
        return other.radius == radius && other.position == position;
    }

    @Override
    public int hashCode() {
        return (ID + radius + position).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For 24.0 and TOP, the key string is the ID followed by "24.0TOP", the same text hashCode
        // uses.
        messageDigest.update((ID + radius + position).getBytes(Charset.forName("UTF-8")));
    }
}
