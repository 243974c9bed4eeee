package com.weldazo.layers;

import android.location.Location;

import com.weldazo.layers.location.IMyLocationConsumer;
import com.weldazo.layers.location.IMyLocationProvider;
import com.weldazo.util.GeoPoint;

/**
 * Overlay holding the user's position, fed by a location provider once my-location is enabled.
 */
public class UserLocationOverlay extends MapOverlay implements IMyLocationConsumer {

    private final IMyLocationProvider locationProvider;
    private Location location;
    private boolean myLocationEnabled = false;

    public UserLocationOverlay(IMyLocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }

    /**
     * Starts the provider; returns false when it could not start, and my-location stays disabled.
     */
    public boolean enableMyLocation() {
        // A false result keeps my-location disabled, and no fixes are expected then.
        myLocationEnabled = locationProvider.startLocationProvider(this);
        return myLocationEnabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    @Override
    public void onLocationChanged(Location location, IMyLocationProvider source) {
        // A null location clears the last fix, so getMyLocation returns null afterwards.
        this.location = location;
    }

    /**
     * @return the last fix, or null when there is none or the provider reported none.
     */
    public GeoPoint getMyLocation() {
        // A new point on each call, rounded to micro-degrees with altitude 0.
        return location == null ? null : new GeoPoint(location.getLatitude(), location.getLongitude());
    }
}
