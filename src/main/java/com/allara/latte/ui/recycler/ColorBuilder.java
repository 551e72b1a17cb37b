/*
 * A divider decoration whose lookup is a ColorDivider, so every row and header gets the same color
 * and thickness; instances are made through create.
 */
package com.allara.latte.ui.recycler;

import android.support.annotation.ColorInt;

public class ColorBuilder extends com.choices.divider.DividerItemDecoration {
    private ColorBuilder(@ColorInt int color, int width) {
        this.setDividerLookup(new ColorDivider(color, width));
    }

    public static ColorBuilder create(@ColorInt int color, int width) {
        return new ColorBuilder(color, width);
    }
}
