/*
 * Checks QueryStringBuilder and HashUtils, the two pieces that a request signature is made from.
 */
package com.allara.latte.ec.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The query string and digest that every signed request is built from. */
public class SignRulesTest {

    @Test
    public void queryStringSortsKeysAndDropsTheLastSeparator() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "7");
        params.put("pageNo", "1");
        params.put("goodsId", "abc");
        // Keys come out in ascending order whatever the HashMap order is, joined by & with nothing
        // after the last pair.
        assertEquals("goodsId=abc&pageNo=1&userId=7", QueryStringBuilder.buildQueryString(params));
        // A null map gives an empty string rather than an exception.
        assertEquals("", QueryStringBuilder.buildQueryString(null));
    }

    @Test
    public void digestIsMd5InBothCases() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtils.hexDigest("abc"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", HashUtils.hexDigestUpper("abc"));
    }
}
