/*
 * Title bar that inflates a header layout into itself and keeps its left, center and right frames.
 * Each setter builds a new view and clears its target frame first, so repeated calls replace the
 * content rather than stacking it. Click listeners go on the frame rather than on the text view.
 * setTitle, setActionText and setRightText only forward to the add methods, and the getters expose
 * the frames and the root so callers can place their own content.
 */
package com.allara.latte.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ui.R;

public class Header extends LinearLayout {

    private FrameLayout leftLayout;
    private FrameLayout centerLayout;
    private FrameLayout rightLayout;
    private View rootView;

    public Header(Context context) {
        super(context);
        init(context);
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 将头部布局文件加入
     */
    public void init(Context context) {
        //得到布局文件
        View header = LayoutInflater.from(context).inflate(R.layout.header, this, true);

        //得到头部componentS
        this.rootView = header.findViewById(R.id.header_root);
        // Inflating with attachToRoot returns this Header, so these lookups search the newly
        // inflated children; a cast fails if the layout uses another view type for one of these
        // ids.
        this.leftLayout = (FrameLayout) header.findViewById(R.id.header_left);
        this.centerLayout = (FrameLayout) header.findViewById(R.id.header_center);
        this.rightLayout = (FrameLayout) header.findViewById(R.id.header_right);
    }

    /**
     * No listener is set here, so a listener left on the right frame by an earlier
     * addRightTextWithClick still fires.
     */
    public void addRightText(String text, @ColorRes int textColor) {
        AutoSizeTextView textView = new AutoSizeTextView(getContext());
        textView.setSingleLine();
        textView.setTextColor(getResources().getColor(textColor));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        rightLayout.removeAllViews();
        this.rightLayout.addView(textView);
    }

    public void addRightTextWithClick(String text, @ColorRes int textColor,
                                      int textsize, View.OnClickListener onClickListener) {
        AutoSizeTextView textView = new AutoSizeTextView(getContext());
        textView.setSingleLine();
        textView.setTextColor(getResources().getColor(textColor));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        // textsize is in dp, converted to px. The view has already taken its default size as the
        // fit ceiling, so once it is laid out, fitText recomputes between that ceiling and its
        // floor rather than keeping this value.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(textsize));
        textView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        rightLayout.removeAllViews();
        this.rightLayout.addView(textView);
        // The whole right frame is clickable, not only the text.
        this.rightLayout.setOnClickListener(onClickListener);
    }

    public void addCenterText(String text, @ColorRes int textColor, OnClickListener listener) {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        // A fixed 17sp title; a title too long for one line is shortened in the middle with an
        // ellipsis.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F);
        textView.setTextColor(getResources().getColor(textColor));
        textView.setGravity(Gravity.CENTER);
        textView.setShadowLayer(1, 1, 1, Color.TRANSPARENT);
        textView.setText(text);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);//省略前后中
        centerLayout.removeAllViews();
        centerLayout.addView(textView);
        centerLayout.setOnClickListener(listener);
    }

    /**
     * Other names of addCenterText and addRightTextWithClick that the company-auth form calls.
     */
    public void setTitle(String text, @ColorRes int textColor, OnClickListener listener) {
        addCenterText(text, textColor, listener);
    }

    public void setActionText(String text, @ColorRes int textColor, int textsize, View.OnClickListener onClickListener) {
        addRightTextWithClick(text, textColor, textsize, onClickListener);
    }

    /**
     * Views added through these frames are removed by the next matching set or add call.
     */
    public FrameLayout getmCenter() {
        return centerLayout;
    }

    public FrameLayout getmLeft() {
        return leftLayout;
    }

    public FrameLayout getmRight() {
        return rightLayout;
    }

    public View getmRoot() {
        return rootView;
    }

    public void setLeftIconText(OnClickListener listener) {
        IconTextView iconTextView = new IconTextView(getContext());
        iconTextView.setText("{icon-back}");
        iconTextView.setTextSize(18);
        iconTextView.setTextColor(Color.parseColor("#333333"));
        iconTextView.setGravity(Gravity.CENTER);
        // The back icon sits in a fixed 20 by 30 dp box centred in the left frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SizeUtils.dp2px(20.0F), SizeUtils.dp2px(30.0F));
        params.gravity = Gravity.CENTER;
        leftLayout.removeAllViews();
        leftLayout.addView(iconTextView, params);
        leftLayout.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        // The text takes the main_color_active color and gets no click listener.
        this.addRightText(text, R.color.main_color_active);
    }
}
