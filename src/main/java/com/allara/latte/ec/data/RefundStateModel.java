/*
 * Parses a refund-status response with Gson into top-level fields plus statusMap, a list of status
 * entries that each carry a time value. ret is an int here, unlike the String ret of PayWayModel.
 */
package com.allara.latte.ec.data;

import com.google.gson.Gson;

import java.util.ArrayList;

public class RefundStateModel {


    /**
     * ret : 200
     * statusMap : [{"orderStatus":"4","handleTime":1489997666000},{"orderStatus":"5","handleTime":1490349992000}]
     * auditStsus : 1
     * subOrderId : 201703201436597358877
     * returnType : 1
     * returnReason : 3
     * rc :
     * goodsPic :
     * mess : 1
     */

    public int ret;
    public String auditStsus;
    public String subOrderId;
    public int returnType;
    public String returnReason;
    public String rc;
    public String goodsPic;
    public String mess;
    /**
     * Declared as ArrayList rather than List, and Gson fills it with an ArrayList.
     */
    public ArrayList<StatusMapBean> statusMap;

    public static RefundStateModel objectFromData(String str) {

        return new Gson().fromJson(str, RefundStateModel.class);
    }

    public static class StatusMapBean {
        /**
         * orderStatus : 4
         * handleTime : 1489997666000
         */

        public String orderStatus;
        /**
         * A long because the sample value 1489997666000 is well above the int maximum of
         * 2147483647.
         */
        public long handleTime;

        public static StatusMapBean objectFromData(String str) {

            return new Gson().fromJson(str, StatusMapBean.class);
        }
    }
}
