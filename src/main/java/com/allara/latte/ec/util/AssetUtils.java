/*
 * Reads a bundled asset file into a String by copying 1024-byte chunks from a buffered stream into
 * memory.
 */
package com.allara.latte.ec.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
    public static String readAssetAsString(Context context, String fileName) {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        try {
            InputStream is = context.getAssets().open(fileName);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                bao.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decodes with the platform default charset; if the file cannot be opened, nothing was
        // written and an empty string is returned.
        return bao.toString();
    }
}
