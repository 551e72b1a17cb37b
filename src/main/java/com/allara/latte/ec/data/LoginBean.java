/*
 * Holds msg and status strings; getRet and setRet read and write the status field.
 */
package com.allara.latte.ec.data;

public class LoginBean {

    private String msg;
    private String status;

    public String getMsg() {
        return msg;
    }

    public String getRet() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(String ret) {
        this.status = ret;
    }
}
