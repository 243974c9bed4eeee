/*
 * Converts point lists to and from compact polyline strings. Each coordinate is divided by eCoord
 * and stored as a delta from the previous point's value. encodeSigned zigzag-encodes that delta,
 * and encodeValue writes it as 5-bit groups offset by 63. decode reverses every step and
 * multiplies back by eCoord.
 */
package com.weldazo.http;

import com.weldazo.util.GeoPoint;

import java.util.ArrayList;

/*
 * Encodes and decodes point lists in the polyline format.
 */
public class PolylineCodec {

    /**
     * Emits the low 5 bits first and sets 0x20 on every group but the last; for v = 34 that gives
     * (0x20 | 2) + 63 = 97, 'a', then 1 + 63 = 64, '@'.
     */
    private static StringBuffer encodeValue(int v) {
        StringBuffer result = new StringBuffer();
        while (v >= 0x20) {
            result.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        result.append((char) (v + 63));
        return result;
    }

    private static StringBuffer encodeSigned(int v) {
        // Zigzag step: doubles v and, for negatives, inverts the result so it is non-negative and
        // odd, e.g. 17 becomes 34 and -1 becomes 1.
        return encodeValue((v < 0) ? ~(v <<= 1) : (v <<= 1));
    }

    public static String encode(final ArrayList<GeoPoint> points, int eCoord) {
        StringBuffer result = new StringBuffer();
        int lon = 0, lat = 0;

        for (GeoPoint p : points) {
            // Integer division drops the remainder, so the decoded value, multiplied back by
            // eCoord, can differ by less than eCoord; only latitude and longitude are written,
            // matching decode with hasAltitude false.
            int to = p.getLatitudeE6() / eCoord;
            result.append(encodeSigned(to - lat));
            lat = to;

            to = p.getLongitudeE6() / eCoord;
            result.append(encodeSigned(to - lon));
            lon = to;
        }
        return result.toString();
    }

    /**
     * Reverses encode: pairs of deltas, plus a third altitude delta per point when hasAltitude is true.
     * Truncated input makes charAt throw. Altitude is divided by 100 when the point is built.
     */
    public static ArrayList<GeoPoint> decode(final String data, int eCoord, boolean hasAltitude) {
        ArrayList<GeoPoint> points = new ArrayList<GeoPoint>(data.length() / 3);
        int index = 0;
        int dataLength = data.length();
        int b, shift, resultint;
        int lLng = 0;
        int lLat = 0;
        int lalt = 0;
        while (index < dataLength) {
            shift = 0;
            resultint = 0;
            while (true) {
                b = data.charAt(index++) - 63;
                resultint |= (b & 0x1f) << shift;
                shift += 5;
                if (b < 0x20) {
                    break;
                }
            }
            // An odd result marks a negative delta: 34 decodes to 17, and 1 decodes to ~0 = -1.
            int dlat = ((resultint & 1) != 0 ? ~(resultint >> 1) : (resultint >> 1));
            lLat += dlat;
            shift = 0;
            resultint = 0;
            while (true) {
                b = data.charAt(index++) - 63;
                resultint |= (b & 0x1f) << shift;
                shift += 5;
                if (b < 0x20) {
                    break;
                }
            }

            int dlng = ((resultint & 1) != 0 ? ~(resultint >> 1) : (resultint >> 1));
            lLng += dlng;

            if (hasAltitude) {
                shift = 0;
                resultint = 0;
                while (true) {
                    b = data.charAt(index++) - 63;
                    resultint |= (b & 0x1f) << shift;
                    shift += 5;
                    if (b < 0x20) {
                        break;
                    }
                }
                int dalt = ((resultint & 1) != 0 ? ~(resultint >> 1) : (resultint >> 1));
                lalt += dalt;
            }
            GeoPoint p = new GeoPoint(lLat * eCoord, lLng * eCoord, lalt/100);
            points.add(p);
        }

        return points;
    }
}
