// Stand-in for the AMap location SDK (com.amap.api.location, a device: the phone's positioning), which the map SDK
// uses for "my location": not the real library. It reports the position the platform's location service gives.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;
    public static final int LOCATION_TYPE_GPS = 1;
    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(Location fix) {
        super(fix);
    }

    public AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * Always GPS here; the SDK reports how each fix was obtained.
     */
    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }
}
