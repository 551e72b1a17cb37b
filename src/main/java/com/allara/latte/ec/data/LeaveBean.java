/*
 * Holds the list of messages the user has left. Each message has an id, a contact type, a handled
 * flag and a check time.
 */
package com.allara.latte.ec.data;

import java.util.List;

/**
 * Reply of my left messages. contactCheck is "0" while a message is not yet handled.
 */
public class LeaveBean {

    private List<MyLeaveMsgBean> myLeaveMsg;

    public List<MyLeaveMsgBean> getMyLeaveMsg() {
        return myLeaveMsg;
    }

    public static class MyLeaveMsgBean {

        private String id;

        private String contactType;

        private String contactCheck;

        /**
         * Kept as the text the reply sends; nothing here parses it into a time.
         */
        private String contactCheckTime;

        public String getId() {
            return id;
        }

        public String getContactType() {
            return contactType;
        }

        public String getContactCheck() {
            return contactCheck;
        }

        public String getContactCheckTime() {
            return contactCheckTime;
        }
    }
}
