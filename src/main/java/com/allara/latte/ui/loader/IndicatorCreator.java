/*
 * Builds AVLoadingIndicatorView instances for a named indicator, creating the Indicator by
 * reflection and caching it by name. createIndicatorView checks the cache first and calls
 * createIndicator only when the entry is absent or null, so a name that fails to load is tried
 * again on every call. Each view made with the same name gets the same cached Indicator object.
 */
package com.allara.latte.ui.loader;

import android.content.Context;

import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.Indicator;

import java.util.WeakHashMap;

final class IndicatorCreator {

    private static final WeakHashMap<String, Indicator> indicatorCache = new WeakHashMap<>();

    static AVLoadingIndicatorView createIndicatorView(String indicatorName, Context context) {
        final AVLoadingIndicatorView avLoadingIndicatorView = new AVLoadingIndicatorView(context);
        if (indicatorCache.get(indicatorName) == null) {
            indicatorCache.put(indicatorName, createIndicator(indicatorName));
        }
        avLoadingIndicatorView.setIndicator(indicatorCache.get(indicatorName));
        return avLoadingIndicatorView;
    }

    private static Indicator createIndicator(String indicatorName) {
        if (indicatorName == null || indicatorName.isEmpty()) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        // A name without a dot is placed in the library's indicators package, e.g.
        // BallClipRotatePulseIndicator becomes the AVLoadingIndicatorView package name plus
        // .indicators.BallClipRotatePulseIndicator, while a dotted name is used as a full class
        // name.
        if (!indicatorName.contains(".")) {
            String defaultPackageName = AVLoadingIndicatorView.class.getPackage().getName();
            sb.append(defaultPackageName)
                    .append(".indicators")
                    .append(".");
        }
        sb.append(indicatorName);
        Class<?> drawableClass;
        try {
            drawableClass = Class.forName(sb.toString());
            // The class needs a public no-argument constructor; any lookup, access, instantiation
            // or cast failure prints the trace and returns null.
            return (Indicator) drawableClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
