package com.allara.latte.ec.data;

/**
 * Event for the red dot on the home screen's message icon: flag true shows it (posted by
 * WsManager when the server pushes a message).
 */
public class EventBean {

    private boolean flag;

    public EventBean(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
