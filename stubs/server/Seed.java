// Stand-in for the app's backend server: reads the one seed data file (what the app cannot create itself).
package com.allara.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The seed file is JSON: stubs/server/seed.json, or the path in the system property
 * {@code shop.server.seed}, or a class path resource "seed.json" beside this class.
 */
final class Seed {

    private Seed() {
    }

    static JSONObject load() {
        String path = System.getProperty("shop.server.seed");
        File file = path != null ? new File(path) : new File("stubs/server/seed.json");
        try {
            if (file.isFile()) {
                return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
            InputStream in = Seed.class.getResourceAsStream("seed.json");
            if (in == null) {
                in = Seed.class.getResourceAsStream("/seed.json");
            }
            if (in != null) {
                try (InputStream is = in) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = is.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed file " + file, e);
        }
        throw new IllegalStateException("seed file not found: " + file.getAbsolutePath());
    }

    static JSONArray array(JSONObject seed, String key) {
        JSONArray a = seed.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    static JSONObject object(JSONObject seed, String key) {
        JSONObject o = seed.getJSONObject(key);
        return o == null ? new JSONObject() : o;
    }
}
