/*
 * Puts the map view in a bare Activity and checks its ready callback, its buttons, the zoom limits
 * and centring on the user's location, then checks the Android map resources' labels, density and
 * drawn icons. For the location part, the test grants fine-location permission, enables GPS and
 * feeds fixes through the LocationManager shadow into a UserLocationOverlay on the map. The
 * current-location button then centres on the last fix the overlay holds.
 */
package com.weldazo;

import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageButton;

import com.weldazo.layers.UserLocationOverlay;
import com.weldazo.layers.location.GpsLocationProvider;
import com.weldazo.util.MapResources.MapLabelType;
import com.weldazo.util.MapResources.MarkerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapmyIndiaMapViewTest {

    /**
     * Builds a fix for the given provider, stamped with the current wall-clock time.
     */
    public static Location fix(String provider, double lat, double lon) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void mapViewControlsZoomAndCentreOnUser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapmyIndiaMapView view = new MapmyIndiaMapView(activity);
        int[] ready = {0};
        view.setOnMapReadyCallback(() -> ready[0]++);
        activity.setContentView(view);
        // The first idle attaches and lays out the view; the forced second layout pass must not
        // run the ready callback again.
        shadowOf(Looper.getMainLooper()).idle();
        view.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ready[0]);
        // Child 1 is expected to be an ImageButton whose drawable is already a bitmap.
        assertNotNull(((BitmapDrawable) ((ImageButton) view.getChildAt(1)).getDrawable()).getBitmap());
        assertFalse(view.getZoomInButton().isShown());
        view.showZoomButtons(true);
        view.showCurrentLocationButton(true);
        assertTrue(view.getZoomInButton().isShown());
        assertTrue(view.getCurrentLocationButton().isShown());

        // starts at zoom 6; the minimum is 4
        view.getZoomOutButton().performClick();
        assertTrue(view.getZoomOutButton().isEnabled());
        view.getZoomOutButton().performClick();
        assertFalse(view.getZoomOutButton().isEnabled());
        view.getZoomInButton().performClick();
        assertTrue(view.getZoomOutButton().isEnabled());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, true);
        UserLocationOverlay overlay = new UserLocationOverlay(new GpsLocationProvider(activity));
        // Permission and provider are set up first, and only then is enableMyLocation expected to
        // return true.
        assertTrue(overlay.enableMyLocation());
        view.getMapView().getOverlays().add(overlay);
        shadowOf(lm).simulateLocation(fix(GPS_PROVIDER, 28.6139, 77.209));
        shadowOf(Looper.getMainLooper()).idle();
        view.getCurrentLocationButton().performClick();
        // E6 values are degrees times a million: 28.6139 gives 28613900 and 77.209 gives 77209000.
        assertEquals(28613900, view.getMapView().getCenter().getLatitudeE6());
        assertEquals(77209000, view.getMapView().getCenter().getLongitudeE6());

        // a fix outside the service area reaches the overlay as none: the centre stays
        shadowOf(lm).simulateLocation(fix(GPS_PROVIDER, 51.5, -0.12));
        shadowOf(Looper.getMainLooper()).idle();
        view.getCurrentLocationButton().performClick();
        // Only latitude is checked again; it must still hold the first fix.
        assertEquals(28613900, view.getMapView().getCenter().getLatitudeE6());
    }

    /** Native graphics, whose libraries ship for Linux on x86_64 and Arm, so the icons' pixels are drawn. */
    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mapResourcesLabelsAndIconsAtScreenDensity() {
        // The xxhdpi qualifier gives density 3.0, which getDensity must report.
        AndroidMapResources resources = new AndroidMapResources(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("MapVendor Indic", resources.getLabel(MapLabelType.mapvendor_indic));
        assertEquals("2.5 km", resources.formatLabel(MapLabelType.format_distance_kilometers, "2.5"));
        assertEquals("12 ft", resources.formatLabel(MapLabelType.format_distance_feet, 12));
        assertEquals(3.0f, resources.getDensity(), 0f);
        Bitmap marker = resources.getIcon(MarkerType.marker_default);
        assertEquals(144, marker.getWidth());   // 0.3 inch at 480 dpi
        Bitmap dot = resources.getIcon(MarkerType.current_location);
        assertEquals(67, dot.getHeight());
        // the whole 512 px drawing is scaled into the icon: the top of the marker's head (x 256,
        // y 39) and the middle of the dot's inner circle are filled, the corners are not
        int fill = Color.parseColor("#33b5e5");
        // The marker is scaled by 144/512 = 0.28125, so the drawing's point (256, 39) lands at
        // (72, 10.97), read as pixel (72, 11). A value of 0 is a fully transparent pixel.
        assertEquals(List.of(fill, 0, fill, 0), List.of(marker.getPixel(72, 11), marker.getPixel(5, 5),
                dot.getPixel(33, 33), dot.getPixel(2, 2)));
        assertNotNull(resources.getIconDrawable(MarkerType.direction_arrow));
    }
}
