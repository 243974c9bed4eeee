/*
 * isAccessTokenValid checks only that the token is non-null and non-empty; it checks neither
 * expiry nor format.
 */
package com.weldazo.services.utils;

/**
 * Small checks shared by the services.
 */
public final class MapmyIndiaUtils {

    private MapmyIndiaUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isAccessTokenValid(String accessToken) {
        return !isEmpty(accessToken);
    }
}
