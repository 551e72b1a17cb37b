/*
 * Text view drawn on a filled circle. Measuring forces a square on the larger side, and drawing
 * paints the circle behind the text before the normal drawing runs. The fill is white until
 * setCircleBackground changes it.
 */
package com.allara.latte.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CircleTextView extends AppCompatTextView {
    private final Paint paint = new Paint();
    /**
     * Adds anti-aliasing and bitmap filtering to everything drawn on the canvas, text included.
     */
    private final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        // The radius is half the larger side, so a measured 48 by 48 view gets a circle of radius
        // 24 that touches every edge.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.max(getWidth(), getHeight()) / 2, paint);
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the larger measured side for both sides; for example, 80 by 40 becomes 80 by 80.
        int width = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(width, width);
    }

    public final void setCircleBackground(@ColorInt int color) {
        // Nothing here invalidates the view, so the new color shows at the next redraw.
        paint.setColor(color);
    }
}
