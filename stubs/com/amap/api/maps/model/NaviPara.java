// Stand-in for the AMap map SDK (com.amap.api.maps, a renderer with native code that cannot load here): not the real
// library; only the members the project calls. Where navigation (the AMap app) should lead.
package com.amap.api.maps.model;

public class NaviPara {
    private LatLng target;
    private int style;

    public void setTargetPoint(LatLng target) {
        this.target = target;
    }

    public LatLng getTargetPoint() {
        return target;
    }

    public void setNaviStyle(int style) {
        this.style = style;
    }
}
