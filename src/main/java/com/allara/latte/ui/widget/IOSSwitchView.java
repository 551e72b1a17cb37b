/*
 * Paints the whole switch in onDraw from one boolean: a rounded track in the on or off color, and
 * a white thumb at its right end when on or its left end when off. The view registers itself as
 * its own click listener. A later setOnClickListener from outside therefore replaces the toggle.
 * Measured size defaults to 51 by 31 dp.
 */
package com.allara.latte.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An iOS-style on/off switch: a rounded track with a round thumb. A tap flips it and tells the
 * listener; setOn only changes what is shown.
 */
public class IOSSwitchView extends View implements View.OnClickListener {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean on);
    }

    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * Changed only by setOn and onClick; starts off.
     */
    private boolean on = false;
    private OnSwitchStateChangeListener listener = null;

    public IOSSwitchView(Context context) {
        this(context, null);
    }

    public IOSSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(this);
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The flag flips before the listener runs, so a tap on an off switch reports
        // onSwitchStateChange(true).
        setOn(!on);
        if (listener != null) {
            listener.onSwitchStateChange(on);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Converts 51×31 dp to pixels; resolveSize keeps that size under UNSPECIFIED, takes the
        // spec under EXACTLY and the smaller value under AT_MOST. At density 3 this gives 153×93
        // px.
        final float density = getResources().getDisplayMetrics().density;
        final int width = resolveSize((int) (51 * density), widthMeasureSpec);
        final int height = resolveSize((int) (31 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float height = getHeight();
        // Caps the track at 5/3 of the height; a wider view leaves blank space on the right. At 93
        // px high the cap is 155 px.
        final float width = Math.min(getWidth(), height * 5 / 3);
        // Half the height, so the track ends are semicircles and the thumb spans the full height.
        final float radius = height / 2;
        track.set(0, 0, width, height);
        paint.setColor(on ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // With width 155 and height 93, the radius is 46.5; the thumb centre is 108.5 when on and
        // 46.5 when off. Its radius is 44.5, leaving a 2 px ring of track colour.
        final float cx = on ? width - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }
}
