/*
 * Receives Android location updates, keeps only GPS and network fixes that lie inside the
 * supported area and pass the filter, caches the last accepted fix and pushes it to a primary and
 * a secondary consumer. startLocationProvider registers this object on every enabled provider
 * using the current minimum time and distance, so those setters must be called before it.
 * stopLocationProvider unregisters this object and clears only the primary consumer.
 * getLastBestLocation works apart from this flow and reads the system's cached fixes directly.
 */
package com.weldazo.layers.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.weldazo.util.BoundingBoxE6;
import com.weldazo.util.GeoPoint;
import com.weldazo.util.LocationFilter;

public class GpsLocationProvider implements IMyLocationProvider, LocationListener {

    /**
     * The primary consumer is set by start and cleared by stop; the secondary one changes only
     * through its setter, so stopping leaves it in place.
     */
    private IMyLocationConsumer primaryConsumer, secondaryConsumer;
    private Location lastLocation;
    private final LocationManager locationManager;

    private final LocationFilter locationFilter = new LocationFilter();

    /**
     * Both thresholds are read only when startLocationProvider registers listeners; zero asks for
     * every update the system has, and changing them takes effect only after a restart.
     */
    private long locationUpdateMinTime = 0;
    private float locationUpdateMinDistance = 0f;

    public GpsLocationProvider(final Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean startLocationProvider(IMyLocationConsumer consumer) {
        primaryConsumer = consumer;
        // Stays false when no provider is enabled; nothing is registered then, but the consumer is
        // still stored.
        boolean result = false;

        for (final String provider : this.locationManager.getProviders(true)) {
            this.locationManager.requestLocationUpdates(provider,
                    locationUpdateMinTime, locationUpdateMinDistance, this);
            result = true;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stopLocationProvider() {
        primaryConsumer = null;
        locationManager.removeUpdates(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Location getLastKnownLocation() {
        return lastLocation;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLocationChanged(final Location location) {
        // Null fixes and fixes from any provider other than GPS or network, such as passive, are
        // dropped before any state or consumer is touched.
        if (location == null) {
            return;
        } else if ((!location.getProvider().equalsIgnoreCase(LocationManager.GPS_PROVIDER))
                && (!location.getProvider().equalsIgnoreCase(LocationManager.NETWORK_PROVIDER))) {
            return;
        }

        final GeoPoint locAsGeoPoint = new GeoPoint(location.getLatitude(), location.getLongitude());
        // Locations outside the supported area are reported as no location
        if (!BoundingBoxE6.SUPPORTED_AREA.contains(locAsGeoPoint)) {
            // An out-of-area fix reaches both consumers as null and clears the cache, so
            // getLastKnownLocation returns null until an in-area fix is accepted; the filter is
            // never consulted for such fixes.
            if (primaryConsumer != null) {
                primaryConsumer.onLocationChanged(null, this);
            }
            if (secondaryConsumer != null) {
                secondaryConsumer.onLocationChanged(null, this);
            }
            lastLocation = null;
            return;
        } else if (locationFilter.shouldDiscard(location.getProvider(), System.currentTimeMillis())) {
            // A discarded fix leaves the cached location and both consumers unchanged.
            return;
        }

        // Cached before the consumers run, so a consumer that calls getLastKnownLocation sees the
        // new fix.
        lastLocation = location;

        if (primaryConsumer != null) {
            primaryConsumer.onLocationChanged(location, this);
        }
        if (secondaryConsumer != null) {
            // lastLocation is the same object just passed to the primary consumer.
            secondaryConsumer.onLocationChanged(lastLocation, this);
        }
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
    }

    @Override
    public void onProviderEnabled(final String provider) {
    }

    @Override
    public void onProviderDisabled(final String provider) {
    }

    public float getLocationUpdateMinDistance() {
        return locationUpdateMinDistance;
    }

    public void setLocationUpdateMinDistance(final float aLocationUpdateMinDistance) {
        locationUpdateMinDistance = aLocationUpdateMinDistance;
    }

    public long getLocationUpdateMinTime() {
        return locationUpdateMinTime;
    }

    public void setLocationUpdateMinTime(long locationUpdateMinTime) {
        this.locationUpdateMinTime = locationUpdateMinTime;
    }

    public IMyLocationConsumer getSecondaryConsumer() {
        return secondaryConsumer;
    }

    public void setSecondaryConsumer(IMyLocationConsumer secondaryConsumer) {
        this.secondaryConsumer = secondaryConsumer;
    }

    @SuppressWarnings("MissingPermission")
    public Location getLastBestLocation(long minimalTime) {

        // Float.MAX_VALUE also marks that no fix newer than minimalTime has been chosen, which
        // lets older fixes compete only until a newer one wins.
        float bestAccuracy = Float.MAX_VALUE;
        long bestTime = Long.MIN_VALUE;

        Location bestResult = null;

        // Covers all providers, disabled ones included, using only the fixes the system already
        // holds.
        for (final String provider : locationManager.getAllProviders()) {

            Location rawLocation = locationManager.getLastKnownLocation(provider);

            if (rawLocation != null) {
                float accuracy = rawLocation.getAccuracy();
                long time = rawLocation.getTime();

                // Example with minimalTime 1000: a GPS fix at 900 is taken first as the newest old
                // fix, then a network fix at 1200 with accuracy 30 replaces it, because any newer
                // fix beats every older one; a fix timed exactly 1000 matches neither branch and
                // is skipped.
                if (time > minimalTime && accuracy < bestAccuracy) {
                    bestResult = rawLocation;
                    bestAccuracy = accuracy;
                } else if (time < minimalTime && bestAccuracy == Float.MAX_VALUE && time > bestTime) {
                    bestResult = rawLocation;
                    bestTime = time;
                }
            }
        }
        // Null when no provider holds a cached fix.
        return bestResult;
    }
}
