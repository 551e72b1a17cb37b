package com.allara.latte.ec.data.eventbus;

/**
 * @Description: 跳转注册事件
 */
public class SkipSignupEvent {
}
