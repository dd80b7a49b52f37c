package com.bratetix.commonapp.module.befriend;

import com.amap.api.services.core.LatLonPoint;

/**
 * A place near the chosen point, as the map's reverse geocoding lists it; isChecked marks the one
 * the user picked.
 */
public class AmapPoiItem {
    public String adress;
    public LatLonPoint latLonPoint;
    /**
     * PoiListAdapter shows this as the row's selected state.
     */
    public boolean isChecked;
}
