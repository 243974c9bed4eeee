package com.weldazo.services.utils;

/**
 * Constants shared by the services.
 */
public final class Constants {

    /**
     * Sent as the User-Agent header value; changing it changes what servers see.
     */
    public static final String HEADER_USER_AGENT = "MapSDK-Services/1.0";

    private Constants() {
    }
}
