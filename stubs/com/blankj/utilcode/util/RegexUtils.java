// Stand-in for AndroidUtilCode (com.blankj.utilcode.util.RegexUtils): the 18-digit ID card number pattern.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {

    /**
     * Area code (6 digits, not starting with 0), birth date 18xx-20xx yyyyMMdd, sequence (3 digits),
     * check character (digit or X).
     */
    private static final String REGEX_ID_CARD18 =
            "[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]";

    private RegexUtils() {
    }

    public static boolean isIDCard18(final CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(REGEX_ID_CARD18, input);
    }
}
