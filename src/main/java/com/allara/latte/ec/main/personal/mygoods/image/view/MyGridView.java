/*
 * A GridView that records which layout pass it is in. onMeasure sets the public isMeasuring flag
 * before calling super, and onLayout clears it before calling super. Other code can read the flag
 * to tell a measure pass from a layout pass.
 */
package com.allara.latte.ec.main.personal.mygoods.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    // Set while measuring, cleared again on layout.
    public boolean isMeasuring;
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The flag is cleared before super.onLayout, so anything that runs during the layout pass
        // already reads false.
        isMeasuring = false;
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The flag is set before super.onMeasure, so code running inside the measure pass sees
        // true.
        isMeasuring = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
