package com.bratetix.amap;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Locates the device once per start: a fix from the system location service, turned into city and
 * district by the platform's Geocoder (off the main thread), posted as a LocationResult (a failed
 * attempt posts one with isSuccess false). The last good result is kept.
 */
public class LocationHelper implements LocationListener {
    private static LocationHelper instance;
    /**
     * Static, so it survives a new helper instance. It is written from the geocoding thread and
     * read from any thread.
     */
    private static LocationResult lastLocation;
    private final Application application;
    private final LocationManager locationManager;

    private LocationHelper(Application application) {
        this.application = application;
        locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationHelper getInstance(Application application) {
        if (instance == null) {
            instance = new LocationHelper(application);
        }
        return instance;
    }

    /**
     * Asks the app service to locate; the result comes as a LocationResult event.
     */
    public static void startLocation() {
        EventBus.getDefault().post(new LocationStatus());
    }

    /**
     * @return the last successful location, or null before the first one
     */
    public static LocationResult getLastLocation() {
        return lastLocation;
    }

    public void start() {
        try {
            String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            // A single update, so each start gives at most one fix. The main looper makes
            // onLocationChanged run on the main thread whichever thread called start.
            locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
        } catch (Exception e) {// 没有权限或没有定位服务
            // A missing permission or missing provider still posts a failed result, so subscribers
            // always get an answer to start.
            post(null, null);
        }
    }

    public void stop() {
        // Cancels a fix that has not arrived yet.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(final Location location) {
        // Geocoder lookups block, so they run on a new thread instead of the main thread that
        // delivers the fix.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                try {
                    List<Address> found = new Geocoder(application).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // Asks for at most one address; a null or empty list counts as not found.
                    address = found == null || found.isEmpty() ? null : found.get(0);
                } catch (Exception e) {// 没有地理编码服务
                }
                post(location, address);
            }
        }).start();
    }

    private void post(Location location, Address address) {
        LocationResult result = new LocationResult();
        // Success needs a city name. The postal code and district may still be null.
        result.isSuccess = address != null && address.getLocality() != null;
        if (result.isSuccess) {
            result.cityCode = address.getPostalCode();
            result.cityName = address.getLocality();
            result.disName = address.getSubLocality();
            result.lat = String.valueOf(location.getLatitude());
            result.lng = String.valueOf(location.getLongitude());
            // Only successes replace lastLocation, so a failed attempt keeps the previous good
            // one.
            lastLocation = result;
        }
        // Posted on the calling thread: the geocoding thread after a fix, or start's thread after
        // an error.
        EventBus.getDefault().post(result);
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
