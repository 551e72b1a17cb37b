/*
 * Holds a balance lookup result as one MyMoneyInfo in supCompany and several in supCompanyList,
 * both of the same nested type. The fields are public and also have getters and setters, so code
 * that writes a field directly and code that calls its setter change the same state. The block
 * comment below shows the expected shape, with supCompany as a single object and supCompanyList as
 * an array of such objects.
 */
package com.allara.latte.ec.data;

import java.util.List;

public class MyMoneyModel extends BaseModel {


    /**
     * supCompany : {"balance":0,"deduction":0,"bond":"","name":"","remarks":"","dealer":"","payStatus":"","totalDeduction":"","orderNum":"","createDate":"","createBy":"","updateDate":"","updateBy":"","status":"","totalBond":0}
     * msg : 查看余额
     * supCompanyList : [{"balance":0,"deduction":0,"bond":"","bondid":"","name":"","remarks":"","dealer":"","payStatus":"","companyNum":"","totalDeduction":"","orderNum":"","createDate":"","createBy":"","updateDate":"","updateBy":"","status":"","totalBond":0}]
     */

    public MyMoneyInfo supCompany;
    /**
     * Null until assigned, so an empty list and a null list are different states, and a caller has
     * to handle both.
     */
    public List<MyMoneyInfo> supCompanyList;

    public MyMoneyInfo getSupCompany() {
        return supCompany;
    }

    public List<MyMoneyInfo> getSupCompanyList() {
        return supCompanyList;
    }

    public void setSupCompany(MyMoneyInfo supCompany) {
        this.supCompany = supCompany;
    }

    public void setSupCompanyList(List<MyMoneyInfo> supCompanyList) {
        this.supCompanyList = supCompanyList;
    }

    /**
     * Static nested record type, distinct from the MyMoneyInfo inside MyGoodsListModel. In the
     * sample, bondid and companyNum appear only in list entries, so on supCompany they stay null
     * unless something sets them.
     */
    public static class MyMoneyInfo {
        /**
         * balance : 0
         * deduction : 0
         * bond :
         * name :
         * remarks :
         * dealer :
         * payStatus :
         * totalDeduction :
         * orderNum :
         * createDate :
         * createBy :
         * updateDate :
         * updateBy :
         * status :
         * totalBond : 0
         * bondid :
         * companyNum :
         */


        private double balance;
        /**
         * deduction is numeric while totalDeduction is text, so combining the two needs a parse of
         * totalDeduction first.
         */
        private double deduction;
        /**
         * bond is text while totalBond is a double, and no code here links the two.
         */
        private String bond;
        private String name;
        private String reason;
        private String remarks;
        private String dealer;
        private String payStatus;
        private String totalDeduction;
        private String orderNum;
        private String createDate;
        private String createBy;
        private String updateDate;
        private String updateBy;
        private String status;
        /**
         * Primitive double, so it reads 0.0 until set and can never be null.
         */
        private double totalBond;
        /**
         * The field keeps the lowercase spelling bondid of the sample key, while its accessors are
         * getBondId and setBondId. Anything that maps by field name sees bondid, and anything that
         * maps by property name sees bondId.
         */
        private String bondid;
        private String companyNum;

        /**
         * Getters return fields as stored with no defaults, so the String getters can return null.
         */
        public double getBalance() {
            return balance;
        }

        public String getBond() {
            return bond;
        }

        public String getBondId() {
            return bondid;
        }

        public String getCompanyNum() {
            return companyNum;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDealer() {
            return dealer;
        }

        public double getDeduction() {
            return deduction;
        }

        public String getName() {
            return name;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public String getReason() {
            return reason;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getStatus() {
            return status;
        }

        public double getTotalBond() {
            return totalBond;
        }

        public String getTotalDeduction() {
            return totalDeduction;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public void setBond(String bond) {
            this.bond = bond;
        }

        public void setBondId(String bondid) {
            this.bondid = bondid;
        }

        public void setCompanyNum(String companyNum) {
            this.companyNum = companyNum;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setDealer(String dealer) {
            this.dealer = dealer;
        }

        public void setDeduction(double deduction) {
            this.deduction = deduction;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTotalBond(double totalBond) {
            this.totalBond = totalBond;
        }

        public void setTotalDeduction(String totalDeduction) {
            this.totalDeduction = totalDeduction;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }

}
