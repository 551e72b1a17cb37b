/*
 * Holds a help-centre response: a message, an rc status string, an int return code and a list of
 * questions, each pairing a title with a URL. Accessors only store and return fields.
 */
package com.allara.latte.ec.data;

import java.util.List;

public class HelpCenterBean {

    /**
     * msg :
     * rc : ok
     * ret : 0
     */

    private String msg;
    /**
     * Named rc, without the leading underscore the goods models use for their _rc field.
     */
    private String rc;
    private int ret;
    private List<QuestionListBean> questionList;

    public String getMsg() {
        return msg;
    }

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public String getRc() {
        return rc;
    }

    public int getRet() {
        return ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setQuestionList(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Pairs a question title with a URL, both plain strings.
     */
    public static class QuestionListBean {
        /**
         * questionName : item1
         */

        private String questionName;
        private String url;

        public String getQuestionName() {
            return questionName;
        }

        public String getUrl() {
            return url;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
