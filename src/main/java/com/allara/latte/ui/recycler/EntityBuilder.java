/*
 * Collects key-value fields for one MultipleItem in an insertion-ordered map and hands that map to
 * the MultipleItem constructor, which copies it.
 */
package com.allara.latte.ui.recycler;

import java.util.LinkedHashMap;

/**
 * 建造者模式，创建单个的Item
 */

public class EntityBuilder {

    /**
     * Static, so all builders share it, and each constructor clears it. One item must therefore be
     * finished with build before the next builder is created; items already built keep their own
     * copy.
     */
    private static final LinkedHashMap<Object, Object> values = new LinkedHashMap<>();

    public EntityBuilder() {
        //每次都要清除
        values.clear();
    }

    public final EntityBuilder setItemType(int itemType) {
        values.put(ItemField.ITEM_TYPE, itemType);
        return this;
    }


    public final EntityBuilder put(Object key, Object value) {
        values.put(key, value);
        return this;
    }

    /**
     * Other names of put that some converters call.
     */
    public final EntityBuilder setField(Object key, Object value) {
        return put(key, value);
    }

    public final EntityBuilder put2(Object key, Object value) {
        return put(key, value);
    }

    public final MultipleItem build() {
        return new MultipleItem(values);
    }
}
