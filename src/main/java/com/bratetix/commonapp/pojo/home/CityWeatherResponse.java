/*
 * Reply holding one city's weather as a CityWeather.
 */
package com.bratetix.commonapp.pojo.home;

import com.bratetix.commonapp.pojo.ResponseResult;

public class CityWeatherResponse extends ResponseResult {
    public CityWeather data;
}
