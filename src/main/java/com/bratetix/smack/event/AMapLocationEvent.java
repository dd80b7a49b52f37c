/*
 * Holder for a location chosen on the map, with its address, point name, coordinates and
 * screenshot path.
 */
package com.bratetix.smack.event;

import com.amap.api.maps.model.LatLng;

/**
 * 地图页选好的位置，idCode 是发起页面的 hashCode
 */
public class AMapLocationEvent {
    public int idCode;
    public String adress;
    public String poiName;
    public LatLng latLng;
    public String picPath;//地图截图
}
