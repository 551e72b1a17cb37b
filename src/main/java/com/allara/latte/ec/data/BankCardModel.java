package com.allara.latte.ec.data;

import com.google.gson.Gson;

import java.util.List;

/**
 * Reply of the bound bank cards query: data holds the cards.
 */
public class BankCardModel {

    public List<BankCard> data;

    public static BankCardModel objectFromData(String str) {

        return new Gson().fromJson(str, BankCardModel.class);
    }

    public static class BankCard {

        public String cardId;

        public String bankName;

        /**
         * The full card number; screens show its last four digits.
         */
        public String bankCard;

        public String bankCardType;

        public String mobileBankIcon;

        public String phone;

        /**
         * Chosen in the quick-pay dialog; not part of the reply.
         */
        public boolean isSelected;
    }
}
