// Stand-in for the AMap search SDK (com.amap.api.services, a client of AMap's web service, which can't be had here):
// not the real library; only the members the project calls. A point's address: the nearest place's name
// (building) and address, its city, and the places around the point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public final class RegeocodeAddress {
    private final String formatAddress;
    private final String building;
    private final String city;
    private final List<PoiItem> pois;

    RegeocodeAddress(String formatAddress, String building, String city, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.building = building;
        this.city = city;
        this.pois = pois;
    }

    public final String getFormatAddress() {
        return formatAddress;
    }

    public final String getBuilding() {
        return building;
    }

    public final String getCity() {
        return city;
    }

    public final List<PoiItem> getPois() {
        return pois;
    }
}
