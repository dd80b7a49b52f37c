package com.bratetix.commonapp.module.city.cityjson;

/**
 * One area of the bundled assets file citys/citys.json.
 */
public class AreaJson {
    /**
     * The leaf level of the file, under CityJson.areaList; it has no children.
     */
    public String code;
    public String name;
}
