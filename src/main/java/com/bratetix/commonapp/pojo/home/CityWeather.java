/*
 * Weather for a city: place, temperature and conditions, all as text.
 */
package com.bratetix.commonapp.pojo.home;

import java.io.Serializable;

public class CityWeather implements Serializable {
    public String address;// 城市
    public String tmp;// 温度
    public String wea;// 天气
}
