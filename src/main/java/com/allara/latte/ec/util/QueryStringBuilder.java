/*
 * Builds a key=value string joined by & with keys in natural String order, which GoodsApi uses as
 * the input for its request signature.
 */
package com.allara.latte.ec.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class QueryStringBuilder {

    public static String buildQueryString(Map<String, ?> params) {
        String mainPart = "";
        if (params == null) {
            // A null map gives an empty string.
            return mainPart;
        }
        // 第一步：把所有参数名和参数值串在一起
        List<String> sortList = new ArrayList<>(params.keySet());
        Collections.sort(sortList);
        // keymap排序
        StringBuffer bufSign = new StringBuffer();
        for (int i = 0; i < sortList.size(); i++) {
            String key = sortList.get(i);
            Object value = params.get(key);
            // Values are appended by string concatenation with no URL encoding, so a null value
            // becomes "null"; {b=2, a=1} gives "a=1&b=2".
            bufSign.append(key + "=" + value);
            bufSign.append("&");
        }
        mainPart = bufSign.toString();
        if (mainPart.endsWith("&")) {
            mainPart = org.apache.commons.lang3.StringUtils.removeEnd(mainPart, "&");
        }
        return mainPart;
    }

    /**
     * Other name of buildQueryString that the help centre calls.
     */
    public static String build(Map<String, ?> params) {
        return buildQueryString(params);
    }

}
