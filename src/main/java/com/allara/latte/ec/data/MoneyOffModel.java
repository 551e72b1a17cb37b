/*
 * Holds two activity records on top of BaseModel. SupActivityBean carries a title, content, an int
 * discount and a start and end time. SupCutActivityBean carries a cutTitle, its own start and end
 * time, and a list of TermBean entries, each a pair of strings. Every method only reads or writes
 * a field, so nothing here checks times, discount or list contents.
 */
package com.allara.latte.ec.data;

import java.util.List;

public class MoneyOffModel extends BaseModel {

    private SupActivityBean supActivity;
    private SupCutActivityBean supCutActivity;

    public SupActivityBean getSupActivity() {
        return supActivity;
    }

    public SupCutActivityBean getSupCutActivity() {
        return supCutActivity;
    }

    public void setSupActivity(SupActivityBean supActivity) {
        this.supActivity = supActivity;
    }

    public void setSupCutActivity(SupCutActivityBean supCutActivity) {
        this.supCutActivity = supCutActivity;
    }

    public static class SupActivityBean {

        private String content;
        /**
         * Held as an int, so only whole numbers can be stored.
         */
        private int discount;
        /**
         * Both times are longs with no unit fixed here, and nothing ensures startTime is not after
         * endTime.
         */
        private long endTime;
        private long startTime;
        private String title;

        public String getContent() {
            return content;
        }

        public int getDiscount() {
            return discount;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class SupCutActivityBean {

        private String cutTitle;
        /**
         * These times belong to the cut activity alone and are independent of the pair in
         * SupActivityBean.
         */
        private long endTime;
        private long startTime;
        /**
         * getTerm hands back this same list, which is null when setTerm was never called.
         */
        private List<TermBean> term;

        public String getCutTitle() {
            return cutTitle;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public List<TermBean> getTerm() {
            return term;
        }

        public void setCutTitle(String cutTitle) {
            this.cutTitle = cutTitle;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTerm(List<TermBean> term) {
            this.term = term;
        }

        public static class TermBean {

            /**
             * Each term has exactly two string slots, and nothing here relates activity1 to
             * activity2.
             */
            private String activity1;
            private String activity2;

            public String getActivity1() {
                return activity1;
            }

            public String getActivity2() {
                return activity2;
            }

            public void setActivity1(String activity1) {
                this.activity1 = activity1;
            }

            public void setActivity2(String activity2) {
                this.activity2 = activity2;
            }
        }
    }
}
