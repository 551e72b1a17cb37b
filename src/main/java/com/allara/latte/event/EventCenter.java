package com.allara.latte.event;

import java.util.HashMap;

/**
 * Keeps one listener per tag: a screen registers just before it starts the action, and the
 * latest registration receives the result.
 */
public final class EventCenter {

    private static final EventCenter INSTANCE = new EventCenter();
    private final HashMap<EventTag, EventListener> listeners = new HashMap<>();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public <T> void addListener(EventTag tag, EventListener<T> listener) {
        listeners.put(tag, listener);
    }

    /**
     * Removes and returns the listener of that tag (null when none is registered).
     */
    @SuppressWarnings("unchecked")
    public <T> EventListener<T> take(EventTag tag) {
        return listeners.remove(tag);
    }

    @SuppressWarnings("unchecked")
    public <T> void post(EventTag tag, T event) {
        final EventListener<T> listener = listeners.get(tag);
        if (listener != null) {
            listener.onEvent(event);
        }
    }
}
