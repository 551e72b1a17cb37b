package com.allara.latte.model;

/**
 * EventBus event telling the bank-card screens to reload (posted after a card is bound).
 */
public class BoolConfig {
    private final boolean value;

    public BoolConfig(boolean value) {
        this.value = value;
    }
}
