package com.allara.latte.ui.loader;

/**
 * Loading indicators by the simple class name that IndicatorCreator looks up in
 * com.wang.avi.indicators.
 */
public enum LoaderStyle {
    BallBeatIndicator,
    BallClipRotatePulseIndicator
}
