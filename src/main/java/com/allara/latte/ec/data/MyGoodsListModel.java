/*
 * Holds a paged list of money records in three nested levels. The outer model keeps one ListBean,
 * the ListBean keeps paging numbers and a list of MyMoneyInfo records, and each record keeps
 * amounts and text fields. There is no logic beyond getters and setters, so every value is
 * whatever a caller or mapper last stored. To reach a record, a caller calls getList() and then
 * getList() again, and either level can be null.
 */
package com.allara.latte.ec.data;

import java.util.List;

/**
 * <p>
 * Description:我的产品列表
 */
public class MyGoodsListModel extends BaseModel {

    /**
     * Null until setList is called, and the getter returns it as stored, with no empty default.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Static, so a ListBean can be created on its own without a MyGoodsListModel instance. Its int
     * fields read 0 until they are set.
     */
    public static class ListBean {

        private int pageNo;
        private int pageSize;
        /**
         * count is stored apart from list, and nothing here keeps it equal to list.size(), so a
         * page of 10 records can sit beside any count.
         */
        private int count;
        /**
         * setList stores the given reference itself, so later changes the caller makes to that
         * list show up here, and a null list stays null.
         */
        private List<MyMoneyInfo> list;

        public int getCount() {
            return count;
        }

        public List<MyMoneyInfo> getList() {
            return list;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setList(List<MyMoneyInfo> list) {
            this.list = list;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * One record of the page. It shares its simple name with MyMoneyModel.MyMoneyInfo but is a
         * different type with a different set of fields (mete1 to mete3 here, bond and name
         * there), so one cannot be used in place of the other.
         */
        public static class MyMoneyInfo {

            private String reason;
            /**
             * balance, deduction and totalBond are primitive doubles, so they start at 0.0 and
             * cannot be null, and an unset amount reads the same as a real zero.
             */
            private double balance;
            private double deduction;
            private String mete1;
            private String mete2;
            private String mete3;
            private String remarks;
            private String dealer;
            private String payStatus;
            private String id;
            private String orderNum;
            /**
             * Dates are kept as plain strings and never parsed here, so their format is whatever
             * the setter was given.
             */
            private String createDate;
            private String createBy;
            private String updateDate;
            private String updateBy;
            private String status;
            private double totalBond;


            public double getBalance() {
                return balance;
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

            public String getId() {
                return id;
            }

            public String getMete1() {
                return mete1;
            }

            public String getMete2() {
                return mete2;
            }

            public String getMete3() {
                return mete3;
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

            public String getUpdateBy() {
                return updateBy;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setBalance(double balance) {
                this.balance = balance;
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

            public void setId(String id) {
                this.id = id;
            }

            public void setMete1(String mete1) {
                this.mete1 = mete1;
            }

            public void setMete2(String mete2) {
                this.mete2 = mete2;
            }

            public void setMete3(String mete3) {
                this.mete3 = mete3;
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

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }
        }
    }
}
