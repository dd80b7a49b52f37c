package com.bratetix.commonapp.pojo.home;

import java.io.Serializable;

public class CityWeather implements Serializable {
}
