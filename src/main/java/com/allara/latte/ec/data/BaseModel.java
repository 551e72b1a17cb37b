package com.allara.latte.ec.data;

/**
 * Common reply fields. api/* replies send ret "1" on success; the osp-user replies send
 * retCode "0000". msg carries the server's message either way.
 */
public class BaseModel {

    public String ret;

    public String retCode;

    public String msg;

    public String status;

    public boolean isSuccess() {
        return "1".equals(ret);
    }

    public boolean isOperationSuccess() {
        return "0000".equals(retCode);
    }
}
