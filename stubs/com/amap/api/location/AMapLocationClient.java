// Stand-in for the AMap location SDK (com.amap.api.location, a device: the phone's positioning), which the map SDK
// uses for "my location": not the real library. It reports the position the platform's location service gives.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class AMapLocationClient implements LocationListener {
    private final LocationManager locationManager;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** One fix from the platform's location service; a refusal (no permission, no provider) is reported as an error. */
    public void startLocation() {
        try {
            String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            // One fix only, whereas the SDK's client by default keeps locating at intervals until
            // stopped.
            locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation("lbs", AMapLocation.ERROR_CODE_FAILURE_LOCATION, String.valueOf(e.getMessage())));
            }
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(this);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    @Override
    public void onLocationChanged(Location fix) {
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(fix));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
