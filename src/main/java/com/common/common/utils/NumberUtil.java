/*
 * Parses integers without throwing.
 */
package com.common.common.utils;

public class NumberUtil {
    /**
     * Returns def when s is null or not a whole number.
     */
    public static int parseInt(String s, int def) {
        try {
            // Accepts a leading sign; " 1" or "1.5" return def.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
