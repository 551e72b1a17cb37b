/*
 * Parses the company authentication reply into a single record of the company as saved. The record
 * covers identity and licence codes, legal representative, contact person, bank account, three
 * document images and the authentication status. The class has only getters and no setters, so the
 * values come only from whatever fills the fields from the reply. Success is checked through the
 * BaseModel fields.
 */
package com.allara.latte.ec.data;

/**
 * Company authentication reply: the company record as saved. identficateStatus "2" means the
 * authentication is complete.
 */
public class CompanyIdentificationModel extends BaseModel {

    private SupCompanyBean supCompany;

    public SupCompanyBean getSupCompany() {
        return supCompany;
    }

    public static class SupCompanyBean {

        private String name;

        private String address;

        private String orgCode;

        private String licenseCode;

        private String legalRepresent;

        private String idNum;

        private String companyId;

        private String contact;

        private String position;

        private String phone;

        private String bank;

        private String bankName;

        private String bankAccount;

        /**
         * licensePhoto, idCardFront and idCardBack hold the reply's references to the uploaded
         * licence and to both sides of the identity card.
         */
        private String licensePhoto;

        private String idCardFront;

        private String idCardBack;

        /**
         * Held as text, so compare it with "2" using equals rather than parsing it as a number.
         */
        private String identficateStatus;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public String getLicenseCode() {
            return licenseCode;
        }

        public String getLegalRepresent() {
            return legalRepresent;
        }

        public String getIdNum() {
            return idNum;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getContact() {
            return contact;
        }

        public String getPosition() {
            return position;
        }

        public String getPhone() {
            return phone;
        }

        public String getBank() {
            return bank;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public String getLicensePhoto() {
            return licensePhoto;
        }

        public String getIdCardFront() {
            return idCardFront;
        }

        public String getIdCardBack() {
            return idCardBack;
        }

        public String getIdentficateStatus() {
            return identficateStatus;
        }
    }
}
