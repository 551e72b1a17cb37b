/*
 * Turns a TextView into a countdown button: start disables it, shows the remaining seconds each
 * interval, and restores the original text and enabled colour at zero. A Handler on the creating
 * thread's looper drives the ticks by re-sending one message code to itself, and the view is held
 * only weakly so a discarded view ends the chain. The setters return this for chaining; the total
 * is read by start and the colours while ticking.
 */
package com.allara.latte.ec.util;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 倒计时操作助手类.
 */
public class CountDownHelper
{

    /**
     * Weak so pending tick messages do not keep the view alive.
     */
    private WeakReference<TextView> textView;
    private long totalMillis;
    private long remainingMillis;
    private String suffix;
    /**
     * Captured from the view's text at construction and shown again when the countdown ends.
     */
    private final String label;
    private long intervalMillis;
    private Handler handler;
    private int enabledColor;
    private int disabledColor;
    /**
     * Message code for ticks; the click handler clears pending ticks by this code.
     */
    private final int tickWhat = 10010;


    public CountDownHelper(TextView view)
    {
        this.totalMillis = 60000;
        this.suffix = "";
        this.intervalMillis = 1000;
        this.enabledColor = android.R.color.holo_blue_light;
        this.disabledColor = android.R.color.darker_gray;
        this.handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                if (msg.what == tickWhat)
                {
                    if (remainingMillis > 0)
                    {
                        // The text is shown before the decrement: with the default 60000 ms total
                        // and 1000 ms interval it reads 60, then 59, down to 1, and one interval
                        // after that the label returns.
                        updateText(false);
                        remainingMillis -= intervalMillis;
                        // Stops rescheduling once the view has been collected.
                        if(textView.get() != null)
                        {
                            handler.sendEmptyMessageDelayed(tickWhat, intervalMillis);
                        }
                    } else
                    {
                        updateText(true);
                    }
                }
            }
        };
        this.textView = new WeakReference<>(view);
        this.label = view.getText().toString();
    }

    private void updateText(boolean isEnabled)
    {
        TextView textView = this.textView.get();
        String text;
        if (textView != null)
        {
            if (isEnabled)
            {
                // An already clickable view means the countdown is not running, so its label and
                // colour are left alone.
                if(textView.isClickable())
                {
                    return;
                }
                textView.setClickable(true);
                textView.setTextColor(textView.getResources().getColor(enabledColor));
                text = label;
            } else
            {
                if(textView.isClickable())
                {
                    textView.setClickable(false);
                    textView.setTextColor(textView.getResources().getColor(disabledColor));
                }
                // Whole seconds, truncated: 2500 ms remaining shows as 2.
                text = (remainingMillis / 1000) + "" + suffix;
            }
            textView.setText(text);
        }
    }

    public CountDownHelper start()
    {
        remainingMillis = totalMillis;
        handler.sendEmptyMessage(tickWhat);
        return this;
    }

    public CountDownHelper setColors(@ColorRes int enabledColor, @ColorRes int disabledColor)
    {
        this.enabledColor = enabledColor;
        this.disabledColor = disabledColor;
        return this;
    }


    public CountDownHelper setTotalMillis(long totalMillis)
    {
        this.totalMillis = totalMillis;
        return this;
    }

    public CountDownHelper setOnClickListener(@Nullable final View.OnClickListener listener)
    {
        final TextView textView = this.textView.get();
        if(textView != null)
        {
            textView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Clearing pending ticks first keeps two tick chains from running at once; the
                    // countdown then restarts from the full total before the caller's listener
                    // runs.
                    handler.removeMessages(tickWhat);
                    start();
                    if (listener != null)
                    {
                        listener.onClick(v);
                    }
                }
            });
        }
        return this;
    }
}
