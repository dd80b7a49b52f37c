// Stand-in for the AMap search SDK (com.amap.api.services, a client of AMap's web service, which can't be had here):
// not the real library; only the members the project calls. Reverse geocoding: the stand-in server's place
// service gives a point's address (the nearest place's) and the places within the query's radius, nearest first.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.WebService;

public final class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public final void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public final void getFromLocationAsyn(RegeocodeQuery query) {
        WebService.ask("v3/geocode/regeo", answer -> new RegeocodeAddress(answer.getString("formatted_address"),
                answer.getString("building"), answer.getString("city"), WebService.pois(answer.getJSONArray("pois"))),
                (address, code) -> {
                    if (listener != null) {
                        listener.onRegeocodeSearched(new RegeocodeResult(query, address), code);
                    }
                }, "location", query.point.getLongitude() + "," + query.point.getLatitude(), "radius", (int) query.radius);
    }
}
