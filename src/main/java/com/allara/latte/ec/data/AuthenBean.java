/*
 * Carries the personal authentication reply as a text status plus one nested data record. Callers
 * test the status before reading the person's real name, identity number and bound phone from that
 * record.
 */
package com.allara.latte.ec.data;

/**
 * Reply of the personal authentication query: status "1" on success; authStatus "103" means the
 * person is already authenticated.
 */
public class AuthenBean {

    private String status;

    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as the text the reply sends; nothing in this class parses or checks it.
         */
        private String authStatus;

        private String userRealName;

        private String userIdentityNo;

        private String yunBindPhone;

        public String getAuthStatus() {
            return authStatus;
        }

        public String getUserRealName() {
            return userRealName;
        }

        public String getUserIdentityNo() {
            return userIdentityNo;
        }

        public String getYunBindPhone() {
            return yunBindPhone;
        }
    }
}
