/*
 * Eagerly created singleton holding one shared Context; setContext stores it and getContext
 * returns it, which is null until something has been set.
 */
package com.weldazo;

import android.content.Context;

public class ContextHolder {
    private static ContextHolder INSTANCE = new ContextHolder();

    Context context;

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
