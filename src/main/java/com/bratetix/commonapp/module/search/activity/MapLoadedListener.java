package com.bratetix.commonapp.module.search.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;

/**
 * Once the map is drawn the markers are placed; a shown location (mode 3) is centred.
 */
class MapLoadedListener implements AMap.OnMapLoadedListener {
    final AmapGetLocationActivity activity;

    MapLoadedListener(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        // The camera moves only in mode 3 with a point given, at zoom 16. Other modes keep the
        // map's first view.
        if (activity.mode == 3 && activity.enableLatLng != null) {
            activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(activity.enableLatLng, 16));
        }
        // This runs in every mode, after any camera move.
        activity.resetMarkers();
    }
}
