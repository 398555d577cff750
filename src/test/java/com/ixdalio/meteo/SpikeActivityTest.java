/*
 * Robolectric tests for SpikeActivity's location handling. Creating the activity asks for coarse
 * location, and a denied or empty permission result starts no updates. A granted result registers
 * network-provider updates every second with a 1 m minimum distance. A permission granted
 * beforehand starts updates without waiting for a result.
 */
package com.ixdalio.meteo;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;

import com.ixdalio.android.ad.AdFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SpikeActivityTest {

    /**
     * Shadow of the application's location manager, used to read the registered requests and to
     * inject a location.
     */
    private final ShadowLocationManager locationManager = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));

    @Test
    public void asksForPermissionAndStartsUpdatesOnlyWhenGranted() {
        SpikeActivity spike = Robolectric.setupActivity(SpikeActivity.class);
        PermissionsRequest request = shadowOf(spike).getLastRequestedPermission();
        assertEquals(SpikeActivity.PERMISSIONS_REQUEST_LOCATION, request.requestCode);
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION}, request.requestedPermissions);

        spike.onRequestPermissionsResult(SpikeActivity.PERMISSIONS_REQUEST_LOCATION, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // An empty grant array must be handled like a denial.
        spike.onRequestPermissionsResult(SpikeActivity.PERMISSIONS_REQUEST_LOCATION, request.requestedPermissions, new int[0]);
        assertTrue(locationManager.getLocationRequests(NETWORK_PROVIDER).isEmpty());

        // Once the permission is granted to the app, a granted result must register the first
        // network request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        spike.onRequestPermissionsResult(SpikeActivity.PERMISSIONS_REQUEST_LOCATION, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        LocationRequest update = locationManager.getLocationRequests(NETWORK_PROVIDER).get(0);
        assertEquals(1000L, update.getIntervalMillis());
        assertEquals(1f, update.getMinUpdateDistanceMeters(), 0f);
    }

    @Test
    public void grantedPermissionStartsUpdatesAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        // AdFactory.LOG is static, so it is switched on only to capture this activity's logs and
        // switched off again so it does not leak into other tests.
        AdFactory.LOG = true;
        // Recreating destroys the first instance and builds a second; the single expected log
        // entry shows that only one listener receives the simulated location.
        Robolectric.buildActivity(SpikeActivity.class).setup().recreate();
        locationManager.simulateLocation(new Location(NETWORK_PROVIDER));
        // Idling the main looper delivers the simulated location to the listener.
        shadowOf(Looper.getMainLooper()).idle();
        AdFactory.LOG = false;
        assertEquals(1, ShadowLog.getLogsForTag("IDMOBILE").stream().filter(item -> item.msg.startsWith("SpikeActivity.onLocationChanged")).count());
    }
}
