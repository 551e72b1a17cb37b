// Stand-in for AVLoadingIndicatorView (com.wang.avi.indicators.BallBeatIndicator): three dots in a row.
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.wang.avi.Indicator;

public class BallBeatIndicator extends Indicator {

    @Override
    protected void draw(Canvas canvas, Paint paint) {
        final Rect bounds = getBounds();
        final float radius = Math.min(bounds.width() / 6f, bounds.height() / 2f) * 0.8f;
        // The dots stay still here; the library animates their size and alpha.
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(bounds.left + bounds.width() * (2 * i + 1) / 6f, bounds.exactCenterY(), radius, paint);
        }
    }
}
