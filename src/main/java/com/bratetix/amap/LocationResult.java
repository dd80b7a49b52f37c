package com.bratetix.amap;

/**
 * A location fix with its city: cityCode is the city's code, disName the district. Posted on
 * EventBus after each attempt; isSuccess is false when no fix or no address was found.
 */
public class LocationResult {
    public boolean isSuccess;
    public String cityCode;
    public String cityName;
    public String disName;
    /**
     * Decimal strings from String.valueOf; left null when isSuccess is false.
     */
    public String lat;
    public String lng;
}
