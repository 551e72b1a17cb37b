package com.allara.latte.ec.data;

/**
 * Reply of the account platform: status "0000" on success, msg the server's message.
 */
public class ResponseBean {

    private String status;

    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
