// Stand-in for the AMap location SDK (com.amap.api.location, a device: the phone's positioning), which the map SDK
// uses for "my location": not the real library. It reports the position the platform's location service gives.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
