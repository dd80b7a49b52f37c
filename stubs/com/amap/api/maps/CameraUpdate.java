// Stand-in for the AMap map SDK (com.amap.api.maps, a renderer with native code that cannot load here): not the real
// library; only the members the project calls. A camera move: to a place (keeping or setting the zoom) or to fit a box.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }
}
