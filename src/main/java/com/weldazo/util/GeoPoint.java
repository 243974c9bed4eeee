/*
 * An immutable point: the double constructor rounds degrees to the nearest micro-degree and sets
 * altitude to 0, so a latitude of 18.5204303 is stored as 18520430.
 */
package com.weldazo.util;

/**
 * A point in micro-degrees (E6) with an optional altitude.
 */
public class GeoPoint {

    private final int latitudeE6;
    private final int longitudeE6;
    private final int altitude;

    public GeoPoint(int latitudeE6, int longitudeE6, int altitude) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
        this.altitude = altitude;
    }

    public GeoPoint(double latitude, double longitude) {
        // Math.round returns a long that is cut to int; valid latitudes and longitudes, at most
        // 180000000 in E6, fit easily.
        this((int) Math.round(latitude * 1E6), (int) Math.round(longitude * 1E6), 0);
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    public int getAltitude() {
        return altitude;
    }
}
