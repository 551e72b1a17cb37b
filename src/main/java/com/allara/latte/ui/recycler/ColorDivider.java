package com.allara.latte.ui.recycler;

/**
 * Items and headers get the same divider: the same width and color at every position.
 */
public class ColorDivider implements com.d.a.b_2.b_3 {
    private final int color;
    private final int width;

    public ColorDivider(int color, int width) {
        this.color = color;
        this.width = width;
    }

    @Override
    public com.d.a.a_2 a(int itemPosition) {
        return new com.d.a.a_2.a_3().b(width).a(color).a();
    }

    @Override
    public com.d.a.a_2 b(int headerPosition) {
        return new com.d.a.a_2.a_3().b(width).a(color).a();
    }
}
