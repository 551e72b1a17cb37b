/*
 * Receives one event of type T posted to its tag.
 */
package com.allara.latte.event;

public interface EventListener<T> {

    void onEvent(T event);
}
