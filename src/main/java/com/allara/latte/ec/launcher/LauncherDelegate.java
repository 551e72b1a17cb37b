/*
 * Splash screen that waits 600 ms after its view is bound, then routes the user. The delayed
 * Runnable calls navigateNext, which either opens the guide pages on first launch or asks SignUtil
 * whether the user is signed in and passes the answer to the host activity through SignCallback.
 * onAttach must have captured that callback before the delay ends for the result to reach anyone.
 * onDestroyView cancels the pending Runnable, so navigation does not run against a destroyed view.
 */
package com.allara.latte.ec.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.config.AuthCallback;
import com.allara.latte.config.SignUtil;
import com.allara.latte.util.storage.AppPreferences;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ui.launcher.LauncherFlag;
import com.allara.latte.ui.launcher.SignCallback;
import com.allara.latte.ui.launcher.SignState;

public class LauncherDelegate extends LatteDelegate {

    @BindView(R.id.tv_launcher_timer)
    AppCompatTextView mTvTimer = null;

    private int countdown = 5;
    /**
     * Set to the host activity when it implements SignCallback; otherwise it stays null and sign
     * results are dropped.
     */
    private SignCallback launcherListener = null;
    private Handler mHandler = null;

    private void navigateNext() {
        // First launch shows the guide pages, later launches go straight to the sign check
        if (!AppPreferences.getBoolean(LauncherFlag.HAS_FIRST_LAUNCHER_APP.name())) {
            // The flag is set only by LauncherGuideDelegate on its last page, so every launch
            // before that lands here.
            getSupportDelegate().start(new LauncherGuideDelegate(),
                    SINGLETASK);
        } else {
            SignUtil.whenSigned(new AuthCallback() {
                @Override
                public void onSignIn() {
                    if (launcherListener != null) {
                        launcherListener.onSignResult(SignState.SIGNED);
                    }
                }

                @Override
                public void onNotSignIn() {
                    if (launcherListener != null) {
                        launcherListener.onSignResult(SignState.NOT_SIGNED);
                    }
                }
            });
        }

    }

    @OnClick(R.id.tv_launcher_timer)
    void onClickTimerView() {
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        }, 600);

    }

    @Override
    public void onDestroyView() {
        if (mHandler != null) {
            // Passing null removes every pending Runnable and message, including the navigateNext
            // post, so leaving within 600 ms triggers no navigation.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_launcher;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SignCallback) {
            launcherListener = (SignCallback) activity;
        }
    }
}
