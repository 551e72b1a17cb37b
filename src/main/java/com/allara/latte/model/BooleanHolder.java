package com.allara.latte.model;

/**
 * EventBus event carrying one boolean (posted after login as BooleanHolder(true)).
 */
public class BooleanHolder {
    private final boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
