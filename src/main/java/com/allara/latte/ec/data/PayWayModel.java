/*
 * Parses a payment-method response with Gson into msg, ret and a data list of PayBean entries,
 * each with a nested ConfigBean. Each objectFromData builds a fresh Gson and maps keys onto public
 * fields of the same name.
 */
package com.allara.latte.ec.data;

import com.google.gson.Gson;

import java.util.List;

public class PayWayModel {

    /**
     * data : [{"payName":"微信支付","paySort":1,"config":{"paykey":""},"payType":"wxpay"}]
     * msg : 获取数据成功!
     * ret : 200
     */

    public String msg;
    public String ret;
    public List<PayBean> data;

    public static PayWayModel objectFromData(String str) {

        return new Gson().fromJson(str, PayWayModel.class);
    }

    public static class PayBean {
        /**
         * payName : 微信支付
         * paySort : 1
         * config : {"paykey":""}
         * payType : wxpay
         */

        public String payName;
        public int paySort;
        public ConfigBean config;
        public String payType;
        /**
         * No key in the sample sets isSelected, so parsed entries start false, and only code that
         * uses the list changes it.
         */
        public boolean isSelected;

        public static PayBean objectFromData(String str) {

            return new Gson().fromJson(str, PayBean.class);
        }

        public static class ConfigBean {
            /**
             * paykey :
             */

            public String paykey;

            public static ConfigBean objectFromData(String str) {

                return new Gson().fromJson(str, ConfigBean.class);
            }
        }
    }
}
