package com.allara.latte.event;

/**
 * Names of the events that EventCenter dispatches.
 */
public enum EventTag {
    /**
     * A picked photo has been cropped; the event is the Uri of the cropped image.
     */
    ON_CROP
}
