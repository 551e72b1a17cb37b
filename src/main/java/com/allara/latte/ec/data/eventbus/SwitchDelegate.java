/*
 * Carries one int position, set at construction, as a public field.
 */
package com.allara.latte.ec.data.eventbus;

public class SwitchDelegate {
  public int mPosition;
  public SwitchDelegate(int position){
    this.mPosition = position;
  }
}
