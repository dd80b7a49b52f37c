// Stand-in for the AMap search SDK (com.amap.api.services, a client of AMap's web service, which can't be had here):
// not the real library; only the members the project calls. A place: its name (title), address (snippet) and point
// (its id, which nothing here reads, is not kept).
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint point;
    private final String title;
    private final String snippet;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
