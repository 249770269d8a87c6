/*
 * Converts timestamp text to epoch milliseconds with one static helper.
 */
package com.solvidex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /**
     * Milliseconds of a "yyyy-MM-dd'T'HH:mm:ssZ" date such as "2024-01-02T03:04:05+0900" or, with a
     * literal Z for GMT, "9999-12-31T2:59:59Z". Returns 0 for null or an unreadable date.
     */
    public static long getMilliSecondMyGMT(String date) {
        if (date == null) {
            return 0;
        }
        String value = date.trim();
        // SimpleDateFormat's Z pattern reads offsets like +0900 but not the letter Z, so
        // "...T03:04:05Z" becomes "...T03:04:05+0000".
        if (value.endsWith("Z")) {
            value = value.substring(0, value.length() - 1) + "+0000";
        }
        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
            // Locale.US makes parsing the same under every device locale.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(value).getTime();
        } catch (ParseException e) {
            LogUtils.e("DateUtils", "unreadable date " + date);
            return 0;
        }
    }
}
