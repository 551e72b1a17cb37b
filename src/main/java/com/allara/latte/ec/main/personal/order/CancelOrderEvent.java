/*
 * Event with no data, posted on EventBus after an order is cancelled.
 */
package com.allara.latte.ec.main.personal.order;

public class CancelOrderEvent {

    public CancelOrderEvent() {

    }
}
