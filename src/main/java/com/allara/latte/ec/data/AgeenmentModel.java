package com.allara.latte.ec.data;

/**
 * Reply of the personal authentication submit: status "1" on success, data is the agreement page
 * URL, msg the server's message otherwise.
 */
public class AgeenmentModel {

    private String status;

    private String data;

    private String msg;

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
