/*
 * Counts down a resend delay on a text view. Each tick blocks clicks and shows the seconds left;
 * on finish it re-enables clicks and shows a retry prompt.
 */
package com.allara.latte.ec.sign;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;

class VerifyCodeTimer extends CountDownTimer {

    AppCompatTextView textView;
    Activity activity;

    public VerifyCodeTimer(long millisInFuture, long countDownInterval,
                           AppCompatTextView textView, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText("点击重新获取");
                textView.setClickable(true);
            }
        });
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 4,800 ms left shows as 4 seconds.
        textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }
}
