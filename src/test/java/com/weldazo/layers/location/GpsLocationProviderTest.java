/*
 * Drives GpsLocationProvider through Robolectric's shadow LocationManager with GPS and network
 * enabled. Fixes are simulated and the main looper is idled so they reach the listeners. The test
 * then checks what the primary consumer and the secondary consumer receive, what the provider
 * keeps as last known, that nothing arrives after stop, and how getLastBestLocation chooses
 * between the stored fixes of the two providers.
 */
package com.weldazo.layers.location;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static com.weldazo.MapmyIndiaMapViewTest.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GpsLocationProviderTest {

    @Test
    public void feedsAreaFixesDropsNetworkAfterGpsAndPicksLastBest() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(GPS_PROVIDER, true);
        lm.setProviderEnabled(NETWORK_PROVIDER, true);
        lm.setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);   // it would repeat each fix
        GpsLocationProvider provider = new GpsLocationProvider(app);
        List<Location> primary = new ArrayList<>(), secondary = new ArrayList<>();
        // The secondary consumer is set before start, and at the end its list must equal the
        // primary one, including the null entry.
        provider.setSecondaryConsumer((location, source) -> secondary.add(location));
        // startLocationProvider reports success as a boolean, which is true here with both
        // providers enabled and fine location granted.
        assertTrue(provider.startLocationProvider((location, source) -> primary.add(location)));

        Location network = fix(NETWORK_PROVIDER, 19.076, 72.8777), gps = fix(GPS_PROVIDER, 28.6139, 77.209);
        lm.simulateLocation(network);
        lm.simulateLocation(gps);
        lm.simulateLocation(fix(NETWORK_PROVIDER, 19.08, 72.88));   // dropped: right after a GPS fix
        // The queued fixes are delivered only when the main looper runs, so the asserts must
        // follow idle().
        shadowOf(Looper.getMainLooper()).idle();
        // The last known location is the GPS fix, because the later network fix was dropped.
        assertEquals(gps.getLatitude(), provider.getLastKnownLocation().getLatitude(), 0);
        lm.simulateLocation(fix(GPS_PROVIDER, 51.5, -0.12));        // outside the supported area
        shadowOf(Looper.getMainLooper()).idle();
        // Three calls reach the consumer: the network fix, the GPS fix, and a null for the
        // out-of-area fix. The dropped network fix adds nothing.
        assertEquals(3, primary.size());
        assertEquals(NETWORK_PROVIDER, primary.get(0).getProvider());
        assertEquals(GPS_PROVIDER, primary.get(1).getProvider());
        assertNull(primary.get(2));
        assertEquals(primary, secondary);
        // An out-of-area fix both reaches the consumers as null and clears the last known
        // location.
        assertNull(provider.getLastKnownLocation());

        provider.stopLocationProvider();
        lm.simulateLocation(gps);
        shadowOf(Looper.getMainLooper()).idle();
        // After stopLocationProvider, a new GPS fix no longer reaches the consumer, so the count
        // stays at 3.
        assertEquals(3, primary.size());

        // newer than the limit: the most accurate wins; all older: the newest
        Location coarse = fix(NETWORK_PROVIDER, 19.0, 72.8), fine = fix(GPS_PROVIDER, 28.6, 77.2);
        coarse.setAccuracy(500);
        fine.setAccuracy(8);
        lm.setLastKnownLocation(NETWORK_PROVIDER, coarse);
        lm.setLastKnownLocation(GPS_PROVIDER, fine);
        // The limit is one minute before the GPS fix's time, so accuracy decides: 8 beats 500 and
        // the GPS fix is returned.
        assertEquals(GPS_PROVIDER, provider.getLastBestLocation(fine.getTime() - 60000).getProvider());
        coarse.setTime(fine.getTime() + 5);
        lm.setLastKnownLocation(NETWORK_PROVIDER, coarse);
        // The limit is now a minute after the GPS fix. The network fix, re-stored with a time 5 ms
        // later, is the newest and wins despite its accuracy of 500.
        assertEquals(NETWORK_PROVIDER, provider.getLastBestLocation(fine.getTime() + 60000).getProvider());
    }
}
