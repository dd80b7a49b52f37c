package com.bratetix.commonapp.module.home;

/**
 * Weather of the located city, posted after a successful weather request.
 */
public class CityWeatherData {
    /**
     * All three are text as received; no unit or format is applied here.
     */
    public String city;
    public String wea;
    public String tmp;
}
