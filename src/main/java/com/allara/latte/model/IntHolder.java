package com.allara.latte.model;

/**
 * EventBus event carrying one int: the index of the main tab to switch to.
 */
public class IntHolder {
    private final int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
