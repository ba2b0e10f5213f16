/*
 * Translates between integer levels and their stored text, with a rest mark for negative levels
 * and an alt prefix for levels above 100. It also treats empty finger text and non-positive finger
 * values as absent.
 */
package com.dradario.guitar.database.convert;

import com.dradario.core.util.StringUtils;

public final class RatingCodec {

    public static final String ALT_MARK = "s";
    public static final String REST_MARK = "*";

    // '*' decodes to -1; an 's' prefix adds 100 to the number that follows it
    public static int decodeLevel(String position) {
        final char first = position.charAt(0);
        final int length = position.length();

        int val = 0;
        if (REST_MARK.charAt(0) == first) {
            val = -1;
        } else {
            try {
                // Plain numbers parse here; only text that fails, such as "s5", reaches the prefix
                // branch, where "s5" yields 5 + 100 = 105 and a lone "s" yields 100.
                val = Integer.valueOf(position);
            } catch (Exception e) {
                if (length != 1) {
                    val = Integer.valueOf(position.substring(1, length));
                }

                if (first == ALT_MARK.charAt(0)) {
                    val += 100;
                }
            }
        }

        return val;
    }

    static String encodeLevel(int level) {
        final String encoded;
        if (level < 0) {
            encoded = REST_MARK;
        } else if (level > 100) {
            // 105 encodes as "s5", which decodeLevel turns back into 105; exactly 100 stays "100"
            // because the test is strictly greater.
            encoded = ALT_MARK + (level - 100);
        } else {
            encoded = "" + level;
        }
        return encoded;
    }

    static int parseNullable(String value) {
        return StringUtils.isEmpty(value) ? -1 : Integer.valueOf(value);
    }

    static String formatPositive(int value) {
        return value <= 0 ? "" : value + "";
    }

}
