// Stand-in for the app's backend server: small helpers for the reply shapes the app reads.
package com.allara.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;

final class Json {

    private Json() {
    }

    /** An ordered object from key, value, key, value... ; null values become "". */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put(String.valueOf(kv[i]), kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return o;
    }

    static JSONArray arr(Collection<?> items) {
        JSONArray a = new JSONArray();
        a.addAll(items);
        return a;
    }

    /** The api/* success shape: ret 1, the message under both msg and mess. */
    static JSONObject ok(String msg) {
        return obj("ret", 1, "msg", msg, "mess", msg, "_rc", "ok");
    }

    /** The api/* failure shape: ret 0. */
    static JSONObject fail(String msg) {
        return obj("ret", 0, "msg", msg, "mess", msg, "_rc", "fail");
    }

    /** The account-platform (osp-plat) shape: status "0000" on success. */
    static JSONObject plat(boolean success, String msg) {
        return obj("status", success ? "0000" : "9999", "msg", msg);
    }

    /** Money as the app shows it, two decimals. */
    static String money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static double round(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
