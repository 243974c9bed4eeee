package com.weldazo.util;

import android.location.LocationManager;

/**
 * Drops network fixes that arrive shortly after a GPS fix, so a coarse position does not replace a
 * fresh precise one.
 */
public class LocationFilter {

    static final long GPS_PRIORITY_MILLIS = 10000;

    /**
     * Long.MIN_VALUE means no GPS fix yet. Without that check, now minus it would overflow and
     * discard every network fix.
     */
    private long lastGpsFix = Long.MIN_VALUE;

    public boolean shouldDiscard(String provider, long now) {
        if (LocationManager.GPS_PROVIDER.equalsIgnoreCase(provider)) {
            lastGpsFix = now;
            return false;
        }
        // With GPS at 1000, a network fix at 10999 is dropped and one at 11000 is kept. Other or
        // null providers are never dropped.
        return LocationManager.NETWORK_PROVIDER.equalsIgnoreCase(provider)
                && lastGpsFix != Long.MIN_VALUE && now - lastGpsFix < GPS_PRIORITY_MILLIS;
    }
}
