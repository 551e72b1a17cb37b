package com.allara.latte.ec.data.eventbus;

/**
 * @Description: 短信验证
 */
public class SmsVerifyEvent {
}
