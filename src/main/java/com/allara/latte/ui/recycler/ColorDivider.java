/*
 * Returns a new Divider with the stored color and size on every call, the same for vertical and
 * horizontal lookups.
 */
package com.allara.latte.ui.recycler;

public class ColorDivider implements com.choices.divider.DividerItemDecoration.DividerLookup {
    private final int color;
    private final int width;

    public ColorDivider(int color, int width) {
        this.color = color;
        this.width = width;
    }

    @Override
    public com.choices.divider.Divider getVerticalDivider(int itemPosition) {
        // The position argument is not consulted, so every position gets an identical divider.
        return new com.choices.divider.Divider.Builder().size(width).color(color).build();
    }

    @Override
    public com.choices.divider.Divider getHorizontalDivider(int headerPosition) {
        return new com.choices.divider.Divider.Builder().size(width).color(color).build();
    }
}
