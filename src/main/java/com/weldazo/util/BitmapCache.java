/*
 * A synchronized lazy singleton decodes the logo from the class loader's resources on the first
 * getInstance and keeps it; later calls ignore their Context.
 */
package com.weldazo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Process-wide holder of the attribution logo, decoded once from the SDK's classpath resource.
 */
public class BitmapCache {

    private static final String LOGO = "com/weldazo/util/logo.png";
    private static BitmapCache instance;

    private final Bitmap bitmap;

    private BitmapCache(Context context) {
        Bitmap logo = null;
        // A missing resource gives a null stream; try-with-resources skips closing it, and
        // decodeStream returns null for it.
        try (InputStream in = context.getClassLoader().getResourceAsStream(LOGO)) {
            logo = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtils.LOGW("BitmapCache", "Logo not readable: " + e);
        }
        // When decoding fails, bitmap stays null for the life of the process, because the instance
        // is never rebuilt.
        bitmap = logo;
    }

    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache(context);
        }
        return instance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
