/*
 * Requests coarse location permission on start and, once it is held, subscribes to
 * network-provider location updates whose callbacks only log. onCreate either calls
 * onPermissionGranted directly or asks for the permission. The answer arrives in
 * onRequestPermissionsResult and is routed to the granted or not-granted handler. The listener
 * created when subscribing is kept in a field so onDestroy can unregister it.
 */
package com.ixdalio.meteo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixdalio.android.ad.AdFactory;

public class SpikeActivity extends Activity {

    /**
     * Request code checked in onRequestPermissionsResult to recognise the answer to this
     * particular request.
     */
    public static final int PERMISSIONS_REQUEST_LOCATION = 29523;

    private LocationManager mLocationManager;
    private LocationListener mLocationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        boolean coarseLocationGranted = ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // This check only logs whether the network provider is on; the permission flow below runs
        // whether it is enabled or not.
        if (coarseLocationGranted && mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            if (AdFactory.LOG) Log.i("IDMOBILE", "SpikeActivity.getEnabledLocationProviders: NETWORK_PROVIDER is enabled");
        }

        if (AdFactory.LOG) Log.i("IDMOBILE", "SpikeActivity.requestLocationPermission: coarseLocationGranted=" + coarseLocationGranted);
        if (coarseLocationGranted) {
            onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSIONS_REQUEST_LOCATION);
        }
    }

    private void onPermissionGranted() {
        // Updates are requested at most every 1000 ms and after a move of at least 1 metre.
        // Assigning the listener inline stores it for removal in onDestroy.
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 1f, mLocationListener = new LocationListener() {

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                if (AdFactory.LOG) Log.i("IDMOBILE", "SpikeActivity.onStatusChanged");
            }

            @Override
            public void onProviderEnabled(String provider) {
                if (AdFactory.LOG) Log.i("IDMOBILE", "SpikeActivity.onProviderEnabled: provider=" + provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                if (AdFactory.LOG) Log.i("IDMOBILE", "SpikeActivity.onProviderDisabled: provider=" + provider);
            }

            @Override
            public void onLocationChanged(Location location) {
                if (AdFactory.LOG) Log.i("IDMOBILE", "SpikeActivity.onLocationChanged: location=" + location);
            }
        });
    }

    private void onPermissionNotGranted() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener stays null when permission was never granted, since nothing was registered
        // and there is nothing to remove.
        if (mLocationListener != null) mLocationManager.removeUpdates(mLocationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (AdFactory.LOG) Log.i("IDMOBILE", "BaseActivity.onRequestPermissionsResult: requestCode=" + requestCode);
        switch (requestCode) {
            case PERMISSIONS_REQUEST_LOCATION:
                boolean granted = false;
                // The request counts as granted if any single result is granted. An empty array,
                // as delivered when the request is interrupted, leaves granted false.
                for (int i=0; i<grantResults.length; i++) {
                    granted |= grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
                if (AdFactory.LOG) Log.i("IDMOBILE", "BaseActivity.onRequestPermissionsResult: granted="+granted);
                if (granted) {
                    onPermissionGranted();
                } else {
                    onPermissionNotGranted();
                }
        }
    }
}
