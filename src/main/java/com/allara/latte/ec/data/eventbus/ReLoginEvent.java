package com.allara.latte.ec.data.eventbus;

/**
 * @Description:重新登录
 */
public class ReLoginEvent {
}
