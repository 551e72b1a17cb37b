/*
 * Holds one bank card's type flag, name, card tail, logo and phone. The constructor overwrites
 * every field default, so null arguments stay null.
 */
package com.allara.latte.ec.data.eventbus;

public class EventBankInfo {

  public String mPutBankType;// 提交银行类型标识
  public String mBankName;// 银行名称
  public String mBankCardNoEnd;//银行卡号尾号
  public String mBankLogo ="default";//银行logo
  public String mPhoneNum="";//银行预留手机号

  public EventBankInfo(String PutBankType,String BankName,String BankCardNoEnd,String bankLogo,String PhoneNum){
    this.mPutBankType = PutBankType;
    this.mBankName = BankName;
    this.mBankCardNoEnd = BankCardNoEnd;
    this.mBankLogo = bankLogo;
    this.mPhoneNum = PhoneNum;
  }
}
