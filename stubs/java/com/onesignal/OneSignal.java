package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the OneSignal push SDK (3.x line), which cannot be resolved here. It keeps the
 * calls the app makes: after startInit(..).init() it answers idsAvailable at once, on the
 * caller's thread, with this install's player id (a random UUID made on first use and kept in
 * the app's SharedPreferences) and no registration id. It delivers no pushes, and its permission
 * and subscription never change, so the observers it is given are never called.
 */
public class OneSignal {

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static Context appContext;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * The flag is ignored here; OneSignal uses it to unsubscribe the install while
         * notifications are disabled.
         */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
            appContext = context.getApplicationContext();
        }
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        SharedPreferences prefs = appContext.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        String playerId = prefs.getString("PLAYER_ID", null);
        if (playerId == null) {
            playerId = UUID.randomUUID().toString();
            prefs.edit().putString("PLAYER_ID", playerId).apply();
        }
        handler.idsAvailable(playerId, null);
    }

    public static void addPermissionObserver(OSPermissionObserver observer) {
    }

    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
    }

    /** Ends what addPermissionObserver began; the stand-in keeps no observers, so it does nothing. */
    public static void removePermissionObserver(OSPermissionObserver observer) {
    }

    /** Ends what addSubscriptionObserver began; the stand-in keeps no observers, so it does nothing. */
    public static void removeSubscriptionObserver(OSSubscriptionObserver observer) {
    }
}
