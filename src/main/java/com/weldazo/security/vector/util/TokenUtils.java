/*
 * isNumeric is true only for a non-null, non-empty string whose every char passes
 * Character.isDigit, which also accepts digits from non-Latin scripts.
 */
package com.weldazo.security.vector.util;

/**
 * Helpers for token encoding.
 */
public final class TokenUtils {

    private TokenUtils() {
    }

    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
