package com.allara.latte.ui.dialog;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Declares no methods, so subclasses implement onRefresh and every method of both interfaces.
 */
public abstract class BaseRefresh implements SwipeRefreshLayout.OnRefreshListener, com.c.a.a.a.b_2.c_2 {

    private static final String TAG = "b";
}
