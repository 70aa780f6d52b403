/*
 * String checks for phone input: emptiness, the mainland mobile pattern, and 3-4-4 grouping for
 * display.
 */
package com.evvilio.market.utils;

import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Mainland mobile numbers: 11 digits, starting with 13 to 19.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Null and "" are empty. Whitespace is not trimmed, so " " is not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isValidPhoneNumber(String phone) {
        // The empty check comes first, so null gives false instead of reaching the matcher.
        return !isEmpty(phone) && PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * Groups an 11-digit number as 3-4-4 for display, e.g. "13812345678" becomes
     * "138 1234 5678". Anything else comes back unchanged.
     */
    public static String formatPhone(String phone) {
        // Only the length decides: any 11-character string is split, digits or not, and null comes
        // back as null.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
