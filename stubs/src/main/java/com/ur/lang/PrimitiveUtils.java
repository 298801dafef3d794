// Stand-in for the host application's primitive parsing helpers.
package com.ur.lang;

public final class PrimitiveUtils {

    private PrimitiveUtils() {
    }

    /**
     * The number in the text, or the default when the text is null or not a number.
     */
    public static double parseDouble(String text, double defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
