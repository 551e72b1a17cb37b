package com.allara.latte.ec.data.eventbus;

/**
 * @Description: 通知支付成功
 */
public class NotifyPaySuccessEvent {
}
