// Stand-in for an unidentified helper (com.json.core.JsonParser): parses JSON text with fastjson.
package com.json.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class JsonParser {

    private JsonParser() {
    }

    /**
     * @return null for blank text, as fastjson gives
     */
    public static JsonObject parseObject(String text) {
        final JSONObject object = JSON.parseObject(text);
        return object == null ? null : new JsonObject(object.getInnerMap());
    }
}
