package com.bratetix.commonapp.module.city.cityjson;

import java.util.ArrayList;

/**
 * One province of the bundled assets file citys/citys.json.
 */
public class ProvinceJson {
    public String code;
    public String name;
    /**
     * Provinces hold cities and cities hold areas: these are the file's three levels.
     */
    public ArrayList<CityJson> cityList;
}
