package com.weldazo.layers.location;

import android.location.Location;

/**
 * Receives fixes from an IMyLocationProvider; a null location means no usable fix.
 */
public interface IMyLocationConsumer {

    /**
     * The location may be null; implementations must not dereference it blindly.
     */
    void onLocationChanged(Location location, IMyLocationProvider source);
}
