// Stand-in for the AMap map SDK (com.amap.api.maps, a renderer with native code that cannot load here): not the real
// library; only the members the project calls. The map: it keeps the camera and the listeners it calls, and draws
// nothing. It reports itself loaded once its view is laid out; "my location" comes from the location client (the
// device), and the camera then moves there; a screenshot is a blank picture of the view's size.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    LatLng target = new LatLng(39.90923, 116.397428);// the SDK's default centre
    float zoom = 10;
    private boolean loaded;
    private AMapLocationClient locationClient;
    private OnMyLocationChangeListener myLocationListener;
    private OnMapLoadedListener loadedListener;
    private OnCameraChangeListener cameraListener;

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    /**
     * The style is ignored in this stub, whereas the SDK uses it to draw the location marker.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /** Turns "my location" on: the location client's fix moves the camera there and goes to the listener. */
    public void setMyLocationEnabled(boolean enabled) {
        if (!enabled) {
            if (locationClient != null) {
                locationClient.onDestroy();
                locationClient = null;
            }
            return;
        }
        if (locationClient == null) {
            locationClient = new AMapLocationClient(view.getContext());
            locationClient.setLocationListener(this::located);
            locationClient.startLocation();
        }
    }

    private void located(AMapLocation fix) {
        Bundle extras = new Bundle();
        extras.putInt("errorCode", fix.getErrorCode());
        extras.putString("errorInfo", fix.getErrorInfo());
        extras.putInt("locationType", fix.getLocationType());
        fix.setExtras(extras);
        if (fix.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(fix.getLatitude(), fix.getLongitude())));
        }
        if (myLocationListener != null) {
            myLocationListener.onMyLocationChange(fix);
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    /** The map is loaded once its view has a size: the listener hears it then (at once if it already has). */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
        view.post(this::checkLoaded);
    }

    void checkLoaded() {
        if (!loaded && loadedListener != null && view.getWidth() > 0) {
            loaded = true;
            loadedListener.onMapLoaded();
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /**
     * The listener is dropped, so marker taps never reach it, unlike in the SDK.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    /**
     * The adapter is dropped, so no info window is ever built from it, unlike in the SDK.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, projection);
    }

    /**
     * Does nothing here, whereas the SDK removes the markers and overlays from the map.
     */
    public void clear() {
    }

    /** Moves the camera at once; the camera listener hears the move and its end. */
    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        if (cameraListener != null) {
            final CameraPosition position = getCameraPosition();
            cameraListener.onCameraChange(position);
            main.post(() -> cameraListener.onCameraChangeFinish(position));
        }
    }

    /** The renderer draws nothing: the shot is a blank picture of the map's size, given on the main thread. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        Bitmap shot = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.LTGRAY);
        main.post(() -> {
            listener.onMapScreenShot(shot);
            listener.onMapScreenShot(shot, 1);
        });
    }

    void destroy() {
        setMyLocationEnabled(false);
    }
}
