/*
 * A list row for BaseMultiItemQuickAdapter whose data is an insertion-ordered map from arbitrary
 * keys to values, filled by EntityBuilder and read with getField. The map is held both strongly
 * and through a SoftReference. Because the strong field keeps it reachable, softValues.get()
 * returns that same map for as long as the item lives. Only the strong map is serialized, and
 * readObject rebuilds the transient reference once it is restored.
 */
package com.allara.latte.ui.recycler;

import java.io.Serializable;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

/**
 * 创建者模式创建item
 */

public class MultipleItem implements com.chad.library.adapter.base.entity.MultiItemEntity, Serializable {

    private transient ReferenceQueue<LinkedHashMap<Object, Object>> queue = new ReferenceQueue<>();
    private final LinkedHashMap<Object, Object> strongValues = new LinkedHashMap<>();
    private transient SoftReference<LinkedHashMap<Object, Object>> softValues = new SoftReference<>(strongValues, queue);

    /**
     * Transient fields are not re-initialised on deserialization, so without this softValues would
     * be null and every accessor would throw.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        queue = new ReferenceQueue<>();
        softValues = new SoftReference<>(strongValues, queue);
    }

    MultipleItem(LinkedHashMap<Object, Object> fields) {
        softValues.get().putAll(fields);
    }

    public static EntityBuilder newBuilder() {
        return new EntityBuilder();
    }

    @Override
    public int getItemType() {
        // Unboxes ITEM_TYPE, so an item built without setItemType throws NullPointerException
        // here.
        return (Integer) softValues.get().get(ItemField.ITEM_TYPE);
    }

    public final MultipleItem setField(Object key, Object value) {
        softValues.get().put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public final <T> T getField(Object key) {
        return (T) softValues.get().get(key);
    }

    /**
     * Other names of newBuilder, setField and getField that some screens call.
     */
    public static EntityBuilder builder() {
        return newBuilder();
    }

    public final MultipleItem put2(Object key, Object value) {
        return setField(key, value);
    }

    public final <T> T get(Object key) {
        return getField(key);
    }

    public final <T> T get2(Object key) {
        return getField(key);
    }
}
