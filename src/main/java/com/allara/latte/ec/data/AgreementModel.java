package com.allara.latte.ec.data;

/**
 * Reply of the merchant-state query: ret "1" on success, data holds the account flags.
 */
public class AgreementModel {

    private String ret;

    private DataBean data;

    public String getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * "Y" once the personal account is opened.
         */
        private String userOpenAcc;

        private String companyAuth;

        public String getUserOpenAcc() {
            return userOpenAcc;
        }

        public String getCompanyAuth() {
            return companyAuth;
        }
    }
}
