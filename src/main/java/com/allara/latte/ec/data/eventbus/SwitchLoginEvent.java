/*
 * Carries one int index, set at construction, as a public field.
 */
package com.allara.latte.ec.data.eventbus;

/**
 * @Description: 切换登录
 */
public class SwitchLoginEvent {
    public int index;

    public SwitchLoginEvent(int index) {
        this.index = index;
    }
}
