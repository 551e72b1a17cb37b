/*
 * Parses a reply of msg and status with Gson, creating a new Gson on each objectFromData call.
 */
package com.allara.latte.ec.data;

import com.google.gson.Gson;

public class ResetModel {

    /**
     * msg : 发送失败，请稍后重试
     * status : fail
     */

    public String msg;
    public String status;

    public static ResetModel objectFromData(String str) {

        return new Gson().fromJson(str, ResetModel.class);
    }
}
