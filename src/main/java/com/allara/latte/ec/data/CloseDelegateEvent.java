package com.allara.latte.ec.data;

/**
 * Asks the order screens to close.
 */
public class CloseDelegateEvent {
}
