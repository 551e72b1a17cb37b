/*
 * Computes the MD5 digest of a string's UTF-8 bytes and renders it as 32 hexadecimal characters,
 * upper case from hexDigestUpper and lower case from hexDigest.
 */
package com.allara.latte.ec.util;

import java.security.MessageDigest;

public class HashUtils {
    public static String hexDigestUpper(String plainText) {
        StringBuilder builder = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes("UTF-8"));
            byte b[] = md.digest();
            int i;
            builder = new StringBuilder();
            for (byte aB : b) {
                i = aB;
                // Bytes are signed, so adding 256 maps -1 to 255; values below 16 get a leading
                // zero so each byte gives two digits, with 10 becoming "0a".
                if (i < 0) i += 256;
                if (i < 16) builder.append("0");
                builder.append(Integer.toHexString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString().toUpperCase();
    }

    public static String hexDigest(String plainText) {
        StringBuilder builder = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes("UTF-8"));
            byte b[] = md.digest();
            int i;
            builder = new StringBuilder();
            for (byte aB : b) {
                i = aB;
                if (i < 0) i += 256;
                if (i < 16) builder.append("0");
                builder.append(Integer.toHexString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
