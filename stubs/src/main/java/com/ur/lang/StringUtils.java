// Stand-in for the host application's string helpers.
package com.ur.lang;

import java.math.BigDecimal;
import java.util.StringJoiner;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrOnlyWhitespace(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Joins the numbers in plain decimal notation (no exponent), as a script expects them.
     */
    public static String joinStringsWith(String separator, double[] values) {
        StringJoiner joiner = new StringJoiner(separator);
        for (double value : values) {
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                joiner.add(Double.toString(value));
            } else {
                joiner.add(BigDecimal.valueOf(value).toPlainString());
            }
        }
        return joiner.toString();
    }

    public static String joinStringsWith(String separator, String[] values) {
        return String.join(separator, values);
    }
}
