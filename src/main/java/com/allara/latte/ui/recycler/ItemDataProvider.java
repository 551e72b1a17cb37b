/*
 * Base class for turning a stored data string into MultipleItem rows: callers set the string, and
 * subclasses read it through getData inside getItems.
 */
package com.allara.latte.ui.recycler;

import java.util.ArrayList;

/**
 * 数据提供者
 */

public abstract class ItemDataProvider {

    protected final ArrayList<MultipleItem> items = new ArrayList<>();

    private String data = null;

    public ItemDataProvider setData(String data) {
        this.data = data;
        return this;
    }

    /**
     * setData and getItems under the names most converters' callers use.
     */
    public ItemDataProvider setJsonData(String data) {
        return setData(data);
    }

    public ArrayList<MultipleItem> convert() {
        return getItems();
    }

    /**
     * Null and empty data both throw NullPointerException, so setData must be called before
     * getItems.
     */
    protected String getData() {
        if (data == null || data.isEmpty()) {
            throw new NullPointerException("DATA IS NULL!");
        }
        return data;
    }

    public abstract ArrayList<MultipleItem> getItems();

}
