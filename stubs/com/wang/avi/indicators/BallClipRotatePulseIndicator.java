// Stand-in for AVLoadingIndicatorView (com.wang.avi.indicators.BallClipRotatePulseIndicator): a dot inside two arcs.
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.wang.avi.Indicator;

public class BallClipRotatePulseIndicator extends Indicator {

    @Override
    protected void draw(Canvas canvas, Paint paint) {
        final Rect bounds = getBounds();
        final float cx = bounds.exactCenterX();
        final float cy = bounds.exactCenterY();
        final float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        // The dot and arcs stay still in this stub; the library pulses the dot and rotates the two
        // arcs.
        canvas.drawCircle(cx, cy, radius / 3f, paint);
        final Paint.Style style = paint.getStyle();
        final float strokeWidth = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, radius / 10f));
        final float inset = paint.getStrokeWidth();
        final RectF arcBounds = new RectF(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        canvas.drawArc(arcBounds, -45, 90, false, paint);
        canvas.drawArc(arcBounds, 135, 90, false, paint);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
    }
}
