/*
 * An immutable box held as four E6 edges: contains compares a GeoPoint's E6 values against the
 * edges inclusively, and the spans and center come from integer arithmetic on them.
 */
package com.weldazo.util;

/**
 * A latitude/longitude box in micro-degrees, edges included.
 */
public class BoundingBoxE6 {

    /**
     * The area the SDK's maps serve (India); SERVICE_AREA is the same box.
     */
    public static final BoundingBoxE6 SUPPORTED_AREA = new BoundingBoxE6(37500000, 97500000, 6000000, 68000000);
    public static final BoundingBoxE6 SERVICE_AREA = SUPPORTED_AREA;

    private final int northE6, eastE6, southE6, westE6;

    public BoundingBoxE6(int northE6, int eastE6, int southE6, int westE6) {
        this.northE6 = northE6;
        this.eastE6 = eastE6;
        this.southE6 = southE6;
        this.westE6 = westE6;
    }

    /**
     * Plain numeric comparison with no wrap across the 180th meridian, so the point must lie
     * numerically between westE6 and eastE6.
     */
    public boolean contains(GeoPoint point) {
        return point.getLatitudeE6() <= northE6 && point.getLatitudeE6() >= southE6
                && point.getLongitudeE6() <= eastE6 && point.getLongitudeE6() >= westE6;
    }

    public int getLatitudeSpanE6() {
        return northE6 - southE6;
    }

    public int getLongitudeSpanE6() {
        return eastE6 - westE6;
    }

    /**
     * Integer division truncates; for SUPPORTED_AREA the center is (21750000, 82750000) at
     * altitude 0.
     */
    public GeoPoint getCenter() {
        return new GeoPoint((northE6 + southE6) / 2, (eastE6 + westE6) / 2, 0);
    }
}
