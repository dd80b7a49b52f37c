package com.bratetix.amap;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import org.greenrobot.eventbus.EventBus;

/**
 * Locates the device once per start: a fix from the system location service, turned into city and
 * district by AMap's reverse geocoding, posted as a LocationResult (a failed attempt posts one with
 * isSuccess false). The last good result is kept.
 */
public class LocationHelper implements LocationListener, GeocodeSearch.OnGeocodeSearchListener {
    private static LocationHelper instance;
    private static LocationResult lastLocation;
    private final Application application;
    private final LocationManager locationManager;
    private Location fix;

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
            locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
        } catch (Exception e) {// 没有权限或没有定位服务
            post(null);
        }
    }

    public void stop() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        fix = location;
        try {
            GeocodeSearch search = new GeocodeSearch(application);
            search.setOnGeocodeSearchListener(this);
            search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()), 200, GeocodeSearch.GPS));
        } catch (Exception e) {
            post(null);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        post(code == 1000 && result != null ? result.getRegeocodeAddress() : null);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
    }

    private void post(RegeocodeAddress address) {
        LocationResult result = new LocationResult();
        result.isSuccess = address != null;
        if (address != null) {
            result.cityCode = address.getCityCode();
            result.cityName = address.getCity();
            result.disName = address.getDistrict();
            result.lat = String.valueOf(fix.getLatitude());
            result.lng = String.valueOf(fix.getLongitude());
            lastLocation = result;
        }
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
