package com.allara.latte.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allara.latte.delegates.LatteDelegate;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The single activity: its screens are delegates in one container, starting with getRootDelegate(). Over them it
 * keeps the "no data" placeholder that list screens show when a list comes back empty.
 */
public abstract class BaseActivity extends SupportActivity {

    private static final int DELEGATE_CONTAINER_ID = View.generateViewId();

    private TextView mNoDataView = null;
    private int mStatusBarColor = Color.BLACK;

    public abstract LatteDelegate getRootDelegate();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout rootView = new FrameLayout(this);
        final FrameLayout container = new FrameLayout(this);
        container.setId(DELEGATE_CONTAINER_ID);
        rootView.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mNoDataView = new TextView(this);
        mNoDataView.setText("暂无数据");
        mNoDataView.setTextColor(Color.GRAY);
        mNoDataView.setVisibility(View.GONE);
        rootView.addView(mNoDataView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(rootView);
        mStatusBarColor = getWindow().getStatusBarColor();
        if (savedInstanceState == null) {
            getSupportDelegate().loadRootFragment(DELEGATE_CONTAINER_ID, getRootDelegate());
        }
    }

    public void setNoDataVisible(boolean visible) {
        mNoDataView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDelegateVisible(boolean visible) {
        setNoDataVisible(visible);
    }

    /**
     * @param visible true: the status bar has its background and the screen starts below it; false: the bar is
     *                transparent and the screen is drawn under it
     */
    public void setStatusBarVisible(boolean visible) {
        final Window window = getWindow();
        final View decorView = window.getDecorView();
        final int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (visible) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~layoutFlags);
            window.setStatusBarColor(mStatusBarColor);
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | layoutFlags);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * @param dark dark status bar icons (for light screens) or light ones
     */
    public void setDarkStatusIcon(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final View decorView = getWindow().getDecorView();
            final int flags = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(dark
                    ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
