package com.allara.latte.ec.util;

/**
 * The MD5 hex digests of HashUtils under the names the screens use.
 */
public class Md5Utils {

    public static String md5(String plainText) {
        return HashUtils.hexDigest(plainText);
    }

    public static String md5Upper(String plainText) {
        return HashUtils.hexDigestUpper(plainText);
    }
}
