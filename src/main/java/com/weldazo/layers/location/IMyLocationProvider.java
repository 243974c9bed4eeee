package com.weldazo.layers.location;

import android.location.Location;

/**
 * Source of location fixes for one consumer at a time.
 */
public interface IMyLocationProvider {

    /**
     * Returns whether it started; UserLocationOverlay keeps this result as its enabled state.
     */
    boolean startLocationProvider(IMyLocationConsumer consumer);

    void stopLocationProvider();

    Location getLastKnownLocation();
}
