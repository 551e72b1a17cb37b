/*
 * Renders a vertical list of question-type labels as a wheel-style picker with one highlighted
 * slot framed by two lines. setData stores the list and builds the rows, each padded to twice the
 * row height, with a blank row at each end. onScrollChanged maps the scroll offset to a list index
 * and recolours the matching row, and getCurrType reads that index. After a finger lift, a polling
 * task waits for scrolling to stop and snaps to the nearest row. setPosition scrolls to a given
 * index through a posted task.
 */
package com.allara.latte.ec.main.personal.onlinemsg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allara.latte.ec.R;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.data.MsgQuestionType;

import java.util.List;

public class MsgTypePickerView extends ScrollView {

    /**
     * This is the index into questions of the highlighted row, one less than its child index
     * because of the leading blank row.
     */
    private int position;
    /**
     * Starts at -1 so the first scroll event always recolours the rows.
     */
    private int lastPosition;

    /**
     * Text size plus 6dp; with its margins, each row spans itemHeight * 2 of scroll distance.
     */
    private int itemHeight;
    private float defaultHeight;
    private int width;
    private int height;
    private Paint paint;
    /**
     * The snap task uses this offset to tell whether scrolling has stopped.
     */
    private int lastScrollY;
    private LinearLayout container;
    private Context context;
    private float textSize;
    private List<MsgQuestionType> questions;

    public MsgTypePickerView(Context context) {
        this(context, null);
    }

    public MsgTypePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void fling(int velocityY) {
        // Passing a third of the velocity shortens every fling.
        super.fling(velocityY / 3);
    }

    public MsgTypePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        lastPosition = -1;
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MsgTypePickerView, defStyleAttr, 0);

        try {
            textSize = a.getDimension(R.styleable.MsgTypePickerView_textSize, CommonUtils.dpToPx(getContext(), 14));

            // Example: at 14px text, which is 14dp at density 1, itemHeight is 14 + 6 = 20 and
            // defaultHeight is 120, room for three 40px row slots.
            itemHeight = (int) textSize + CommonUtils.dpToPx(getContext(), 6);
            defaultHeight = itemHeight * 6;
        } finally {
            a.recycle();
        }

    }

    /**
     * Returns defaultHeight when the mode is AT_MOST or UNSPECIFIED and the exact spec size
     * otherwise; onMeasure uses it for the width.
     */
    private int resolveMeasuredSize(int size) {
        int defaultSize = (int) defaultHeight;
        int specType = MeasureSpec.getMode(size);

        return (specType == MeasureSpec.AT_MOST) ||
                (specType == MeasureSpec.UNSPECIFIED)
                ? defaultSize : MeasureSpec.getSize(size);
    }

    private TextView createItemView(String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.sell_tab_txt_normal));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LinearLayout.LayoutParams lm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
        // Half a row of margin above and below gives each row a slot of itemHeight * 2, the step
        // used by all the scroll arithmetic.
        lm.bottomMargin = (itemHeight / 2);
        lm.topMargin = (itemHeight / 2);
        textView.setLayoutParams(lm);
        return textView;
    }

    private void populateItems() {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        addView(container);
        // blank items above and below let the first and last entries reach the middle
        TextView topBlank = createItemView("");
        container.addView(topBlank);

        for (int i = 0; i < questions.size(); i++) {
            container.addView(createItemView("" + questions.get(i).mLable));
        }

        TextView bottomBlank = createItemView("");
        container.addView(bottomBlank);

        setBackground(new Drawable() {

            int padding = CommonUtils.dpToPx(getContext(), 15);

            @Override
            public void draw(@NonNull Canvas canvas) {
                // With height 120 and itemHeight 20 the lines sit at 40 and 80, framing the row
                // whose text spans 50 to 70 whenever the offset is a multiple of 40.
                canvas.drawLine(padding, height / 2 - itemHeight, width - padding, height / 2 - itemHeight, paint);
                canvas.drawLine(padding, height / 2 + itemHeight, width - padding, height / 2 + itemHeight, paint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(@Nullable ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return 0;
            }
        });
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 0.5f));
        paint.setColor(getResources().getColor(R.color.history_search_divider));
        // Initially highlights questions[1], the second entry.
        setPosition(1);
    }

    public MsgQuestionType getCurrType() {
        // Reads the index last written by onScrollChanged or setPosition.
        return questions.get(position);
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = resolveMeasuredSize(widthMeasureSpec);
        // The height is fixed at six row heights whatever the parent allows, replacing the result
        // of super.
        height = (int) defaultHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // each item takes itemHeight plus margins, i.e. itemHeight * 2
        int p = (t + itemHeight) / (itemHeight * 2);
        // Example with itemHeight 20: offsets 0 to 19 give 0 and offsets 20 to 59 give 1, so a row
        // counts as selected from half a slot before its centred offset of 40.
        this.position = p;
        // Rows are recoloured only when the index changes, not on every pixel of scroll.
        if (lastPosition != p) {
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                TextView tv = (TextView) container.getChildAt(i);
                // child 0 is the leading blank item
                tv.setTextColor(p + 1 == i ? getResources().getColor(R.color.sell_item_brand_tag_selected) : getResources().getColor(R.color.sell_tab_txt_normal));
            }
        }
        lastPosition = p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {//松手矫正
            //上次偏移量
            lastScrollY = getScrollY();
            // After 30ms the offset is compared with the one taken at lift; a fling started by the
            // lift will have moved it.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (lastScrollY == getScrollY()) {//没在滚动
                        int i = lastScrollY % (itemHeight * 2);//当前位置
                        // Example with itemHeight 20: stopping at 65 leaves 25, past half a slot,
                        // so it scrolls on to 80; stopping at 50 leaves 10, so it scrolls back to
                        // 40.
                        if (i > itemHeight) {
                            MsgTypePickerView.this.smoothScrollTo(0, lastScrollY - i + itemHeight * 2);
                        } else {
                            MsgTypePickerView.this.smoothScrollTo(0, lastScrollY - i);
                        }
                    } else {//没停稳继续检测
                        lastScrollY = getScrollY();
                        // Reposting itself keeps the check running until two consecutive reads
                        // match.
                        MsgTypePickerView.this.post(this);
                    }
                }
            }, 30);
        }
        // The event still goes to ScrollView, which does the dragging and flinging.
        return super.onTouchEvent(ev);
    }

    public void setData(List<MsgQuestionType> questions) {

        // The list is kept as given; getCurrType indexes into it.
        this.questions = questions;
        populateItems();
    }

    public void setPosition(int position) {
        this.position = position;
        // Offset 1 still maps to index 0, but because it differs from offset 0 it makes
        // onScrollChanged run and recolour the rows; scrolling to the current offset reports no
        // change.
        if (position == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    MsgTypePickerView.this.scrollTo(0, 1);
                }
            });
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    // An offset of position * itemHeight * 2 puts that row between the divider
                    // lines; for example, index 1 with itemHeight 20 scrolls to 40.
                    MsgTypePickerView.this.scrollTo(0, MsgTypePickerView.this.position * (itemHeight * 2));
                }
            });
        }
    }
}
