package com.allara.latte.ec.data;

/**
 * Event asking the Mine tab to refresh its authentication state: code 1 after an authentication,
 * flag true after a login.
 */
public class AuthModel {

    private int code;

    private boolean flag;

    public AuthModel(int code) {
        this.code = code;
    }

    public AuthModel(boolean flag) {
        this.flag = flag;
    }

    public int getCode() {
        return code;
    }

    public boolean isFlag() {
        return flag;
    }
}
