/*
 * Carries one int type code, set at construction, as a public field.
 */
package com.allara.latte.ec.data.eventbus;

/**
 * @Description: 更新筛选事件
 */
public class UpdateFilterDataEvent {

  public int      type;

  public UpdateFilterDataEvent(int type){
    this.type = type;
  }
}
