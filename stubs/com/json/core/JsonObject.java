// Stand-in for an unidentified helper (com.json.core.JsonObject): a fastjson JSONObject.
package com.json.core;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class JsonObject extends JSONObject {

    JsonObject(Map<String, Object> map) {
        super(map);
    }
}
