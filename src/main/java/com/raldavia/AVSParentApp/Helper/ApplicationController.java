package com.raldavia.AVSParentApp.Helper;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.onesignal.OneSignal;

/**
 * The app's Application: keeps itself as the singleton the screens reach through getInstance()
 * and holds the one Volley queue their requests go through. It also starts the push service whose
 * player id the screens ask for.
 */
public class ApplicationController extends Application {

    private static ApplicationController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first, so getInstance() returns null only until this method has run.
        instance = this;
        OneSignal.startInit(this).unsubscribeWhenNotificationsAreDisabled(true).init();
    }

    public static synchronized ApplicationController getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The queue is built on first use with the application context, so it outlives any
            // single screen and is reused afterwards.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
