/*
 * Carries one int result code, set at construction, as a public field.
 */
package com.allara.latte.ec.data.eventbus;

/**
 * @Description: 微信支付回调
 */
public class WechatPayEvent {

  public int code;

  public WechatPayEvent(int code){
    this.code = code;
  }
}
