/*
 * Wraps one BankCardModel.BankCard as a public field for whoever receives it.
 */
package com.allara.latte.ec.data.eventbus;

import com.allara.latte.ec.data.BankCardModel;

public class QuickCodeEvent {
  public BankCardModel.BankCard bankCard;// 银行卡
  public QuickCodeEvent(BankCardModel.BankCard bankCard){
    this.bankCard = bankCard;
  }
}
