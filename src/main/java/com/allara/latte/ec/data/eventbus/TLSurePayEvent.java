/*
 * Carries one string code, set at construction, as a public field.
 */
package com.allara.latte.ec.data.eventbus;

/**
 * @Description: 通联支付
 */
public class TLSurePayEvent {
  public String code;

  public TLSurePayEvent(String code){
    this.code =code;
  }
}
