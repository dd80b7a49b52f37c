// Stand-in for the AMap map SDK (com.amap.api.maps, a renderer with native code that cannot load here): not the real
// library; only the members the project calls. A marker's picture: the resource it is drawn from (0: the default pin).
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final int resource;
    final float hue;

    BitmapDescriptor(int resource, float hue) {
        this.resource = resource;
        this.hue = hue;
    }
}
