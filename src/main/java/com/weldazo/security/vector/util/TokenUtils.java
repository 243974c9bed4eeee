package com.weldazo.security.vector.util;

/**
 * Helpers for token encoding.
 */
public final class TokenUtils {

    private TokenUtils() {
    }

    public static boolean isNumeric(String text) {
        return text != null && !text.isEmpty() && text.chars().allMatch(Character::isDigit);
    }
}
