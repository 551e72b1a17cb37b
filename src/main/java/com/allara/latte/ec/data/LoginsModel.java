/*
 * Parses a JSON string with Gson into public msg and status strings plus a nested Data object
 * holding its own msg and status.
 */
package com.allara.latte.ec.data;

import com.google.gson.Gson;

public class LoginsModel {

    public Data data;
    public String status;
    public String msg;

    public static LoginsModel objectFromData(String str) {

        return new Gson().fromJson(str, LoginsModel.class);
    }

    public static class Data {

        public String status;
        public String msg;

        public static Data objectFromData(String str) {

            return new Gson().fromJson(str, Data.class);
        }

    }
}
