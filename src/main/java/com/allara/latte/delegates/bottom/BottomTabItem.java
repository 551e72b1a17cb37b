package com.allara.latte.delegates.bottom;

/**
 * One tab of the bottom bar: its icon and title.
 */
public final class BottomTabItem {

    private final int icon;
    private final String title;

    public BottomTabItem(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
