package com.allara.latte.delegates.bottom;

import java.util.LinkedHashMap;

/**
 * Collects the tabs of the bottom bar with their delegates, in order.
 */
public final class BottomBarBuilder {

    private final LinkedHashMap<BottomTabItem, BaseBottomDelegate2> items = new LinkedHashMap<>();

    public BottomBarBuilder setItems(LinkedHashMap<BottomTabItem, BaseBottomDelegate2> items) {
        this.items.putAll(items);
        return this;
    }

    public LinkedHashMap<BottomTabItem, BaseBottomDelegate2> build() {
        return items;
    }
}
