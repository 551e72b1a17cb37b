package com.allara.latte.ec.main.personal.mygoods;

import android.content.Context;
import android.widget.ImageView;

/**
 * A full-screen image that can grow out of the thumbnail it was opened from: setOriginalInfo gives
 * the thumbnail's size and position on screen, transformIn animates from there to the view's own
 * bounds once it is laid out.
 */
public class ZoomImageView extends ImageView {

    private int originalWidth;
    private int originalHeight;
    private int originalLocationX;
    private int originalLocationY;
    private boolean pendingTransformIn = false;

    public ZoomImageView(Context context) {
        super(context);
    }

    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        originalWidth = width;
        originalHeight = height;
        originalLocationX = locationX;
        originalLocationY = locationY;
    }

    public void transformIn() {
        pendingTransformIn = true;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!pendingTransformIn || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        pendingTransformIn = false;
        // Without the thumbnail's size the image simply shows at full size.
        if (originalWidth <= 0 || originalHeight <= 0) {
            return;
        }
        final int[] location = new int[2];
        getLocationOnScreen(location);
        setPivotX(0);
        setPivotY(0);
        setScaleX((float) originalWidth / getWidth());
        setScaleY((float) originalHeight / getHeight());
        setTranslationX(originalLocationX - location[0]);
        setTranslationY(originalLocationY - location[1]);
        animate().scaleX(1F).scaleY(1F).translationX(0F).translationY(0F).setDuration(300).start();
    }
}
