/*
 * Carries one string code, set at construction, as a public field.
 */
package com.allara.latte.ec.data.eventbus;

/**
 * @Description: 提现
 */
public class WithdrawEvent {
  public String code;

  public WithdrawEvent(String code){
    this.code = code;
  }
}
