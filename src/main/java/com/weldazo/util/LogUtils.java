/*
 * Passes tag and message straight to Log.w.
 */
package com.weldazo.util;

import android.util.Log;

/**
 * Logging helpers.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void LOGW(String tag, String message) {
        Log.w(tag, message);
    }
}
