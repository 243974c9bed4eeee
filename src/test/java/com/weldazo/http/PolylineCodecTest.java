/*
 * Round-trips three points through PolylineCodec: encoding must give one fixed string, and
 * decoding must give the points back in millionths of a degree (E6). Decoding with the altitude
 * flag set reads one more value per point as its altitude.
 */
package com.weldazo.http;

import static org.junit.Assert.assertEquals;

import com.weldazo.util.GeoPoint;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class PolylineCodecTest {

    @Test
    public void encodesAndDecodesPointListsWithAltitudeOnDecode() {
        ArrayList<GeoPoint> points = new ArrayList<>(Arrays.asList(new GeoPoint(38.5, -120.2),
                new GeoPoint(40.7, -120.95), new GeoPoint(43.252, -126.453)));
        String encoded = PolylineCodec.encode(points, 10);
        assertEquals("_p~iF~ps|U_ulLnnqC_mqNvxq`@", encoded);
        // With false each point has two values, so the 43.252 and -126.453 of the third point come
        // back as 43252000 and -126453000.
        ArrayList<GeoPoint> decoded = PolylineCodec.decode(encoded, 10, false);
        assertEquals(3, decoded.size());
        assertEquals(43252000, decoded.get(2).getLatitudeE6());
        assertEquals(-126453000, decoded.get(2).getLongitudeE6());

        // a third value per point is the altitude, in hundredths
        GeoPoint withAltitude = PolylineCodec.decode("_p~iF~ps|U_ulL", 10, true).get(0);
        assertEquals(38500000, withAltitude.getLatitudeE6());
        assertEquals(-120200000, withAltitude.getLongitudeE6());
        assertEquals(2200, withAltitude.getAltitude());
    }
}
