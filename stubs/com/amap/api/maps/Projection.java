// Stand-in for the AMap map SDK (com.amap.api.maps, a renderer with native code that cannot load here): not the real
// library; only the members the project calls. Between places and screen points: a plain equirectangular projection
// around the camera's target at the view's centre, 2^zoom * 256 pixels to 360 degrees.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/**
 * The SDK projects by Mercator; here latitude scales linearly, so distant points land elsewhere.
 */
public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private double pixelsPerDegree() {
        return Math.pow(2, map.zoom) * 256 / 360.0;
    }

    public Point center() {
        return new Point(map.view.getWidth() / 2, map.view.getHeight() / 2);
    }

    public Point toScreenLocation(LatLng place) {
        Point center = center();
        return new Point((int) Math.round(center.x + (place.longitude - map.target.longitude) * pixelsPerDegree()),
                (int) Math.round(center.y - (place.latitude - map.target.latitude) * pixelsPerDegree()));
    }

    public LatLng fromScreenLocation(Point point) {
        Point center = center();
        return new LatLng(map.target.latitude - (point.y - center.y) / pixelsPerDegree(),
                map.target.longitude + (point.x - center.x) / pixelsPerDegree());
    }
}
