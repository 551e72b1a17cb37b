/*
 * Holds the bind application reply as a DataBean under data, exposed only through getters, so the
 * values are whatever the reply filled in.
 */
package com.allara.latte.ec.data;

/**
 * Reply of the bank-card bind application; data is sent back unchanged with the SMS code to bind
 * the card.
 */
public class ApplyBindModel extends BaseModel {

    /**
     * Stays null unless the reply fills it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String tranceNum;

        private String transDate;

        private String cardNo;

        private String bankName;

        private String cardCheck;

        private String bankCode;

        private String cardType;

        /**
         * A primitive, so it reads false when the reply leaves it out.
         */
        private boolean isSafeCard;

        private String phone;

        public String getTranceNum() {
            return tranceNum;
        }

        public String getTransDate() {
            return transDate;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardCheck() {
            return cardCheck;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getCardType() {
            return cardType;
        }

        public boolean isIsSafeCard() {
            return isSafeCard;
        }

        public String getPhone() {
            return phone;
        }
    }
}
