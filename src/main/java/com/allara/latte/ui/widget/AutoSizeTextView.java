/*
 * Text view that shrinks its font so one line of text fits the width inside its paddings,
 * recomputing whenever the text or the width changes. The text size read at construction is the
 * upper bound, and a settable floor, 10 by default, is the lower bound. Both hooks call one binary
 * search that measures trial sizes on a copy of the view's paint, then applies the chosen size in
 * pixels.
 */
package com.allara.latte.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * description: 设置可以自动适应长度的textview
 */
public class AutoSizeTextView extends TextView {


    private Paint paint;
    /**
     * textSize大小
     */
    private float maxTextSize;
    /**
     * 字体的最小值
     */
    private float minTextSize = 10;


    public AutoSizeTextView(Context context) {
        this(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        //获得默认的textSize大小
        maxTextSize = getTextSize();
    }

    /**
     * 缩放字体的方法
     */
    private void fitText(String str, int width) {
        // Before layout the width is 0, so nothing is fitted until onSizeChanged supplies a real
        // width.
        if (width <= 0 || str == null || str.length() == 0) {
            return;
        }

        int targetWidth = width - this.getPaddingLeft() - this.getPaddingRight();
        // Measuring on a copy keeps trial sizes off the paint that actually draws the text.
        paint.set(this.getPaint());

        // 二分查找合适的字号，不改动上下限字段，以便下次重新计算
        float highSize = maxTextSize;
        float lowSize = minTextSize;
        // highSize only ever takes sizes measured as too wide, and the loop stops once the gap is
        // under half a pixel; for example, bounds of 42 and 10 try 26 first.
        while (highSize - lowSize > 0.5f) {
            float middleTextSize = (highSize + lowSize) / 2;
            paint.setTextSize(middleTextSize);
            if (paint.measureText(str) >= targetWidth) {
                highSize = middleTextSize;
            } else
                lowSize = middleTextSize;
        }
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lowSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A change in height alone never triggers refitting.
        if (w != oldw) {
            fitText(this.getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        //设置完文字后计算
        fitText(text.toString(), this.getWidth());
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }
}
