/*
 * Abstract base that is both a swipe-refresh and a load-more listener, leaving both callbacks to
 * subclasses.
 */
package com.allara.latte.ui.dialog;

import android.support.v4.widget.SwipeRefreshLayout;

public abstract class BaseRefresh implements SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "b";
}
