package com.allara.latte.ui.widget.pullupview;

/**
 * Shared between the pages of the lower part and PullUpToLoadMore: whether the page showing in
 * the lower part sits at its top, so a pull down may bring the upper part back.
 */
public final class PullUpState {
    public static boolean atTop = true;
}
