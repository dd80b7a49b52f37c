/*
 * Adds one marker per POI, all hidden at first, then can fit the camera around the POIs and reveal
 * the markers. addToMap has to run before showMarkers, since showMarkers walks only the markers
 * that addToMap created. zoomToSpan works from the POI list, so it does not depend on the markers.
 */
package com.bratetix.amap.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks a list of POIs on the map with one pin picture.
 */
public class PoiMarkerOverlay {
    private final AMap aMap;
    private final List<PoiItem> pois;
    private final int pinRes;
    /**
     * Filled by addToMap in the same order as pois; calling addToMap twice adds a second set of
     * markers.
     */
    private final ArrayList<Marker> markers = new ArrayList<>();

    public PoiMarkerOverlay(AMap aMap, List<PoiItem> pois, int pinRes) {
        this.aMap = aMap;
        this.pois = pois;
        this.pinRes = pinRes;
    }

    private static LatLng latLng(PoiItem poi) {
        return new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
    }

    public void addToMap() {
        for (PoiItem poi : pois) {
            // Each marker is added hidden and appears only when showMarkers makes it visible.
            markers.add(aMap.addMarker(new MarkerOptions()
                    .position(latLng(poi))
                    .title(poi.getTitle())
                    .snippet(poi.getSnippet())
                    .icon(BitmapDescriptorFactory.fromResource(pinRes))
                    .visible(false)));
        }
    }

    /**
     * Moves the camera so that every POI is in view.
     */
    public void zoomToSpan() {
        // With no POIs there is nothing to bound, so the camera is left where it is.
        if (pois.isEmpty()) {
            return;
        }
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (PoiItem poi : pois) {
            bounds.include(latLng(poi));
        }
        // The 100 is the padding kept between the bounds and the map's edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
    }

    public void showMarkers() {
        for (Marker marker : markers) {
            marker.setVisible(true);
        }
    }
}
